/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTFeedAd: only the image mode the code
 * reads (the stand-in loads feeds as express ads, so it makes no TTFeedAd).
 */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
    int getImageMode();
}
