package com.sh.sdk.shareinstall;

import static com.sh.sdk.shareinstall.SdkTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.sdk.shareinstall.cache.callback.SimpleCacheCallback;
import com.sh.sdk.shareinstall.model.ApiResult;
import com.sh.sdk.shareinstall.network.http.HttpApi;
import com.sh.sdk.shareinstall.network.http.ResponseCallback;
import com.sh.sdk.shareinstall.notification.ActivityTracker;
import com.sh.sdk.shareinstall.notification.CacheManager;
import com.sh.sdk.shareinstall.notification.NotificationHelper;
import com.sh.sdk.shareinstall.notification.RefreshScheduler;
import com.sh.sdk.shareinstall.statistics.StatisticsKeys;
import com.sh.sdk.shareinstall.util.SharedPrefs;
import com.sh.sdk.shareinstall.util2.TaskManager;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import standin.server.StandInServer;
import uSDK.apis.openInstall.OpenIns;

/** ShareInstall, started by the SDK init as the app calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareInstallSdkTest {

    @Test
    public void initChecksChannelConfigAndAppKeyInOrderAndSavesTheChannel() throws Exception {
        Application app = freshSdk();
        assertEquals("onSuccess", initSdk(app));
        assertEquals(asList("/signal/channel", "/signal/config", "/signal/appkey"), paths("/signal/").subList(0, 3));
        assertEquals("wzttanc_push", SharedPrefs.getString(app, "sp_si_channel", ""));
        assertEquals("wzttanc_push", SharedPrefs.getString(app, StatisticsKeys.COMMON_KEY, "sp_si_channel", ""));
    }

    @Test
    public void unknownKeyConfigOffAndNoNetworkFailThenTheSdkRegistersAgain() throws Exception {
        Application app = freshSdk();
        setAppKey(app, "NO0SUCH0KEY");
        assertEquals("onError = ShareInstall config failed", initSdk(app));
        assertEquals(asList("/signal/channel"), paths("/signal/"));

        StandInServer.clearHits();
        setAppKey(app, "OFF0CONFIG0KEY");
        assertEquals("onError = ShareInstall config failed", initSdk(app));
        assertEquals(asList("/signal/channel", "/signal/config"), paths("/signal/"));

        StandInServer.clearHits();
        setAppKey(app, APP_KEY);
        setOnline(app, false);
        assertEquals("onError = ShareInstall config failed", initSdk(app));
        assertEquals(Collections.emptyList(), paths("/"));

        setOnline(app, true);
        assertEquals("onSuccess", initSdk(app));
    }

    @Test
    public void listenersRegisteredWhileTheCheckRunsGetTheConfigOfOneCheck() throws Exception {
        Application app = freshSdk();
        OpenIns.init(app, null);
        Listener during = new Listener();
        CacheManager.getInstance().register(app, during);
        await("the config", () -> during.config != null);
        assertEquals(1, StandInServer.hits("/signal/channel").size());
        assertTrue(during.config.getMsg().matches("[0-9a-f]{32}"));

        Listener after = new Listener();
        CacheManager.getInstance().register(app, after);
        assertEquals(during.config, after.config);
        assertEquals(1, StandInServer.hits("/signal/channel").size());
    }

    @Test
    public void refreshShowsEachTaskOfTheServerOnce() throws Exception {
        Application app = freshSdk();
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("onSuccess", initSdk(app));
        NotificationManager nm = notifications(app);
        await("the three tasks of the brand", () -> shadowOf(nm).size() == 3);

        Notification plain = shown(nm, "今日金币已到账");
        assertEquals("点开领取你的每日奖励", plain.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.xiaomi, plain.getSmallIcon().getResId());
        assertEquals(R.drawable.xiaomi, shown(nm, "小米用户专享").getSmallIcon().getResId());

        Notification custom = shown(nm, null);
        assertEquals(R.layout.remote_notification, custom.contentView.getLayoutId());
        View view = custom.contentView.apply(app, new FrameLayout(app));
        assertEquals("皇帝上朝啦", ((TextView) view.findViewById(R.id.text_title)).getText().toString());
        assertEquals("新的关卡已经开放", ((TextView) view.findViewById(R.id.text_subtitle)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(360, image.getWidth());
        assertEquals(asList("/img/push/1002_360x120.png"), paths("/img/"));

        nm.cancelAll();
        RefreshScheduler.getInstance().start(app);
        await("the second fetch", () -> StandInServer.hits("/signal/task").size() == 2);
        settle();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void tapOpensTheLinkCancelsResetsTheBadgeAndReportsTheTask() throws Exception {
        Application app = freshSdk();
        assertEquals("onSuccess", initSdk(app));
        NotificationManager nm = notifications(app);
        await("the two tasks for every brand", () -> shadowOf(nm).size() == 2);

        // the tap goes to this app only, and only this app's signers may send it to the receiver
        assertEquals(app.getPackageName(), shadowOf(shown(nm, "今日金币已到账").contentIntent).getSavedIntent().getPackage());
        for (ShadowApplication.Wrapper r : shadowOf(app).getRegisteredReceivers())
            if (r.intentFilter.hasAction("shareinstall_notification"))
                assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(r.broadcastPermission, 0).protectionLevel);
        shown(nm, "今日金币已到账").contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/daily", opened.getDataString());
        assertNull(opened.getComponent());
        assertEquals(1, shadowOf(nm).size());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals("com.daldavio.wzttanc.AppActivity", badge.getStringExtra("badge_count_class_name"));
        JSONObject report = awaitReport(1);
        assertEquals("1001/501/1/https://www.example.com/daily/2020-06-01 09:00:00/2/1/" + APP_KEY, fields(report));
        assertTrue(StandInServer.hits("/logs_act/activity").get(0).headers.get("content-encoding").contains("gzip"));

        // open mode 2: the custom view opens the named activity
        View view = shown(nm, null).contentView.apply(app, new FrameLayout(app));
        view.findViewById(R.id.root_view).performClick();
        idle();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.daldavio.wzttanc.AppActivity", opened.getComponent().getClassName());
        assertEquals("wzttanc://open?page=level", opened.getDataString());
        assertEquals(0, shadowOf(nm).size());
        assertEquals("1002/502/2/wzttanc://open?page=level/2020-06-01 12:00:00/2/2/" + APP_KEY, fields(awaitReport(2)));

        // a task without a link that nothing can open: the tap still cancels and reports it
        shadowOf(app).checkActivities(true);
        NotificationHelper.getInstance().showNotification(app, "t", "s", "1", null, "", "", "", "", "1003", "");
        shown(nm, "t").contentIntent.send();
        idle();
        assertEquals(0, shadowOf(nm).size());
        assertEquals("1003", awaitReport(3).optString("taskid"));
    }

    @Test
    public void leavingTheAppClearsForegroundAndStopsAddNoNetworkListeners() throws Exception {
        Application app = freshSdk();
        initSdk(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ActivityTracker.isForeground());
        activity.pause().stop();
        assertFalse(ActivityTracker.isForeground());
        int listeners = networkListeners(app);
        activity.restart().resume().pause().stop();
        assertEquals(listeners, networkListeners(app));
    }

    private static int networkListeners(Application app) {
        int n = 0;
        for (ShadowApplication.Wrapper r : shadowOf(app).getRegisteredReceivers())
            if (r.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) n++;
        return n;
    }

    private static JSONObject awaitReport(int n) throws Exception {
        await("report " + n, () -> StandInServer.hits("/logs_act/activity").size() == n);
        return new JSONObject(StandInServer.hits("/logs_act/activity").get(n - 1).bodyText());
    }

    private static String fields(JSONObject report) {
        String fields = "";
        for (String key : new String[]{"taskid", "generaltaskid", "openmode", "openurl", "pushtime", "action", "touchtype"})
            fields += report.optString(key) + "/";
        return fields + report.optString("appkey");
    }

    // HttpRequest: gzip only for the activity log, HTTP failures and no network reach onFailure
    @Test
    public void httpRequestGzipsTheActivityLogAndReportsFailuresAndNoNetwork() throws Exception {
        Application app = freshSdk();
        assertEquals("onSuccess", initSdk(app));
        settle();
        StandInServer.clearHits();

        Result log = new Result();
        HttpApi.request("https://statlog.sdkvendor.example/logs_act/activity", "{\"a\":\"1\"}", null, log);
        Result json = new Result();
        HttpApi.request("https://config.sdkvendor.example/signal/task", "{\"a\":\"1\"}", null, json);
        await("both answers", () -> log.code != null && json.code != null);
        assertEquals("200 {\"code\":1,\"msg\":\"bad report\"}", log.code + " " + log.data.trim());
        StandInServer.Request gz = StandInServer.hits("/logs_act/activity").get(0);
        assertEquals("compress,gzip {\"a\":\"1\"}", gz.headers.get("content-encoding") + " " + gz.bodyText());
        StandInServer.Request plain = StandInServer.hits("/signal/task").get(0);
        assertEquals("null {\"a\":\"1\"}", plain.headers.get("content-encoding") + " " + plain.bodyText());

        Result missing = new Result();
        HttpApi.get("https://config.sdkvendor.example/signal/none", Collections.singletonMap("k", "v w&é"), missing);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Result refused = new Result();
        HttpApi.post("http://127.0.0.1:" + closedPort + "/x", Collections.singletonMap("k", "v"), refused);
        await("both failures", () -> missing.code != null && refused.code != null);
        assertEquals("404 ", missing.code + " " + missing.data);
        assertEquals("k=v%20w%26%C3%A9", StandInServer.hits("/signal/none").get(0).query);
        assertEquals(0, (int) refused.code);
        assertTrue(refused.data, refused.data.contains("refused"));

        setOnline(app, false);
        Result offline = new Result();
        HttpApi.post("https://config.sdkvendor.example/signal/channel", Collections.singletonMap("k", "v"), offline);
        assertNull(offline.code);
        idle();
        assertEquals("0 ", offline.code + " " + offline.data);
        assertEquals(0, StandInServer.hits("/signal/channel").size());

        // cancelAllTasks stops every task still running
        CountDownLatch started = new CountDownLatch(2);
        AtomicInteger stopped = new AtomicInteger();
        Runnable block = () -> {
            started.countDown();
            try {
                Thread.sleep(60_000);
            } catch (InterruptedException e) {
                stopped.incrementAndGet();
            }
        };
        TaskManager.submitTask(block);
        TaskManager.submitTask(block);
        started.await();
        TaskManager.cancelAllTasks();
        await("both tasks to stop", () -> stopped.get() == 2);
    }

    static final class Result extends ResponseCallback.StringCallback {
        volatile Integer code;
        volatile String data;

        @Override
        public void onSuccess(String s) {
            data = s;
            code = 200;
        }

        @Override
        public void onFailure(int statusCode, String s) {
            data = s;
            code = statusCode;
        }
    }

    static final class Listener extends SimpleCacheCallback {
        ApiResult config;

        @Override
        public void onFailure() {
        }

        @Override
        public void onConfig(ApiResult conf) {
            config = conf;
        }
    }
}
