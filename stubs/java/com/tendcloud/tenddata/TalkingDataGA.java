/*
 * Stand-in for TalkingData's game analytics SDK com.tendcloud.tenddata.TalkingDataGA: sends nothing;
 * init records the app id and channel in public static fields (readable by a test) and logs them.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
    public static String appId;
    public static String channel;

    public static void init(Context context, String appId, String channel) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channel = channel;
        Log.i("TalkingDataGA", "init appId=" + appId + " channel=" + channel);
    }
}
