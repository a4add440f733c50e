/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdSdk: init keeps the config and hands
 * out the one ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName
                + " package=" + context.getPackageName());
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
