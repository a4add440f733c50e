/*
 * Stand-in for TalkingData's ad-tracking SDK com.tendcloud.appcpa.TalkingDataAppCpa: sends nothing;
 * it records what it is handed in the public static fields below (readable by a test) and logs it.
 */
package com.tendcloud.appcpa;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";
    public static String appId;
    public static String channel;
    public static final List<String> resumed = new ArrayList<>();
    public static final List<String> logins = new ArrayList<>();
    public static final List<String> registers = new ArrayList<>();

    public static void init(Context context, String appId, String channel) {
        TalkingDataAppCpa.appId = appId;
        TalkingDataAppCpa.channel = channel;
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void onResume(Activity activity) {
        resumed.add(activity.getClass().getName());
        Log.i(TAG, "onResume " + activity.getClass().getName());
    }

    public static void onLogin(String uid) {
        logins.add(uid);
        Log.i(TAG, "onLogin " + uid);
    }

    public static void onRegister(String uid) {
        registers.add(uid);
        Log.i(TAG, "onRegister " + uid);
    }
}
