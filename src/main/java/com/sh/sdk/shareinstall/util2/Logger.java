/*
 * Writes error and debug messages to the Android log, but only when the SDK config enables it.
 */
package com.sh.sdk.shareinstall.util2;

import android.util.Log;

import com.sh.sdk.shareinstall.config.SdkConfig;

public class Logger {

    private static final String TAG = "i";

    /**
     * Read once at class load, so later config changes do not affect logging.
     */
    private static final boolean debugEnabled = SdkConfig.getInstance().isEnabled();

    public static void error(String str) {
        logError(TAG, str);
    }

    public static void logError(String tag, String str) {
        if (debugEnabled) {
            Log.e(tag, str);
        }
    }

    public static void debug(String str) {
        logDebug(TAG, str);
    }

    public static void logDebug(String tag, String str) {
        if (debugEnabled) {
            Log.d(tag, str);
        }
    }
}
