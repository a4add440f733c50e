/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdConstant: the show scene the code
 * passes, and what a tap on the stand-in's ads does.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** The stand-in's ads open a landing page; none is a download ad (the code's type 4). */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
