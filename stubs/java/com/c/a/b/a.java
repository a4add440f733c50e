/*
 * Stand-in for the tracking SDK's entry class com.c.a.b.a (an obfuscated name kept as the code uses
 * it): sends nothing; it records what it is handed in the public static fields below (readable by a
 * test) and logs it. a(boolean) sets the mode flag, b(boolean) the encrypt flag, a(context, appId,
 * channel) initialises tracking for the app.
 */
package com.c.a.b;

import android.content.Context;
import android.util.Log;

public class a {
    private static final String TAG = "Tracking";
    public static boolean mode;
    public static boolean encrypt;
    public static String appId;
    public static String channel;

    public static void a(boolean mode) {
        a.mode = mode;
        Log.i(TAG, "mode " + mode);
    }

    public static void b(boolean encrypt) {
        a.encrypt = encrypt;
        Log.i(TAG, "encrypt " + encrypt);
    }

    public static void a(Context context, String appId, String channel) {
        a.appId = appId;
        a.channel = channel;
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " package=" + context.getPackageName());
    }
}
