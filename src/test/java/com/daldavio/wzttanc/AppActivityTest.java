package com.daldavio.wzttanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bun.miitmdid.core.JLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandInServer;
import uSDK.SDKManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startInitsEverySdkFromTheSettingsAssetAndShowsTheSplash() throws Exception {
        StandInServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // values of src/main/assets/sdk_config.json
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").get(0).msg.startsWith("init appId=5063187 "));
        assertEquals("mode false", ShadowLog.getLogsForTag("Tracking").get(0).msg);
        assertEquals("encrypt true", ShadowLog.getLogsForTag("Tracking").get(1).msg);
        assertEquals(activity.getPackageName(), JLibrary.initializedFor);
        assertEquals("XXXX", ShadowLog.getLogsForTag("ShareInstall init").get(0).msg);

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(SDKManager.getDataInfo("ExpressContainer"), root.getChildAt(0));
        assertEquals(SDKManager.getDataInfo("FeedContainer"), root.getChildAt(1));
        ViewGroup splash = (ViewGroup) root.getChildAt(2);
        assertEquals(1, splash.getChildCount());
        assertEquals(1920, splash.getChildAt(0).getLayoutParams().height);
    }
}
