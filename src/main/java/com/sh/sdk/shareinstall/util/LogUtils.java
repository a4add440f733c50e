/*
 * Logging entry points whose two-argument form discards its input, so nothing is ever written.
 */
package com.sh.sdk.shareinstall.util;

public class LogUtils {

    private static final String TAG = "m";

    public static void log(String text) {
        log(TAG, text);
    }

    public static void log(String tag, String text) {
        // 不输出日志
    }
}
