/*
 * Stand-in for the device-id library (MSA) com.bun.miitmdid.core.JLibrary: loads no native code;
 * InitEntry records the package it was started for in `initializedFor` (readable by a test) and logs it.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static String initializedFor;

    public static void InitEntry(Context context) {
        initializedFor = context.getPackageName();
        Log.i("JLibrary", "InitEntry " + initializedFor);
    }
}
