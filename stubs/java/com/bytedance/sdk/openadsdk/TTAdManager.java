/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdManager: creates the ad loaders. It
 * asks the user for no permission; it logs the ones the app lacks.
 */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class TTAdManager {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    TTAdManager() {
    }

    public void requestPermissionIfNecessary(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.i("TTAdManager", "not granted: " + permission);
            }
        }
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
