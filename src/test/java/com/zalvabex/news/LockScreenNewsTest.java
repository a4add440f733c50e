package com.zalvabex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.callback2.StatusCallback;
import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.util.XorBase64Codec;
import com.zalvabex.news.manager.DownloadHelper;
import com.zalvabex.news.manager.NewsCache;
import com.zalvabex.news.model.News;
import com.zalvabex.news.network.VolleyManager;
import com.zalvabex.news.ui.LockScreenNewsActivity;
import com.zalvabex.news.ui.LockScreenNewsDetailActivity;
import com.zalvabex.news.util.PrefUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.NewsRoutes;
import standin.server.StandInServer;

/** The lock-screen news, from the SDK init and a SCREEN_OFF broadcast, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenNewsTest {

    private Application app;

    @Before
    public void initSdk() throws Exception {
        StandInServer.start();
        StandInServer.clearHits();
        // the SDK's receiver sits on an earlier test's Application
        clear(ShareInstallManager.getInstance(), ShareInstallManager.class, "screenReceiver");
        freshNewsSingletons();
        app = RuntimeEnvironment.getApplication();
        // the user scrolls by touch: without touch mode the ListView keeps row 0 selected and jumps back to it
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        // SharedPrefs caches its SharedPreferences statically: start with no feed refresh yet
        PrefUtils.putLong(app, "key_last_full_refresh_time", 0);
        PrefUtils.putInt(app, "key_last_refresh_pgnum", -1);
        ShareInstallManager.getInstance().init(app, new StatusCallback() {
            public void onStart() {
            }

            public void onFinish(String message) {
            }
        });
    }

    /** This test's requests still on their way would land in the next test, even before its setup. */
    @After
    public void dropLateAnswers() throws Exception {
        freshNewsSingletons();
    }

    @Test
    public void screenOffWhenIdleOpensTheLockScreenNotDuringACallAndScreenOnKillsTheListedProcesses() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowOf(app).getNextStartedActivity());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("com.huaqian:bdservice_v1", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        broadcast(Intent.ACTION_SCREEN_OFF);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenNewsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void firstPageHoldsTheServersNewsWithAdsAndScrollingLoadsTheNextPageFromTheCache() throws Exception {
        ListView list = openLockScreen();
        waitFor(() -> list.getCount() == 13);
        // (10 - 2) / 3 + 1 ads asked for, then 5 prefetched with the passBack of that answer
        waitFor(() -> StandInServer.hits("/export/").size() == 2);
        List<StandInServer.Request> ads = StandInServer.hits("/export/");
        assertEquals("3", ads.get(0).param("mCount"));
        assertNull(ads.get(0).param("passBack"));
        assertEquals("5", ads.get(1).param("mCount"));
        assertEquals("pb3", ads.get(1).param("passBack"));

        List<String[]> rows = page(0, 0);
        scroll(list, 12, rows);
        waitFor(() -> list.getCount() == 26);
        StandInServer.Request next = StandInServer.hits("/NewsCenter/").get(1);
        assertEquals("k9", next.param("startkey"));
        assertEquals("k0", next.param("newkey"));
        assertEquals("1", next.param("pgnum"));
        // page 2's ads 3, 4, 5 came out of the prefetched cache, which is topped up again
        rows.addAll(page(10, 3));
        scroll(list, 25, rows);
        waitFor(() -> StandInServer.hits("/ad/report/show").stream().anyMatch(r -> r.query.equals("ad=4&pageNum=1&pageIndex=6")));
        waitFor(() -> StandInServer.hits("/export/").size() >= 3);
        assertEquals("3", StandInServer.hits("/export/").get(2).param("mCount"));
        assertEquals("pb8", StandInServer.hits("/export/").get(2).param("passBack"));
    }

    @Test
    public void reopeningWithinTheRefreshIntervalContinuesFromTheStoredKeysAndAfterItStartsOver() throws Exception {
        ListView first = openLockScreen();
        waitFor(() -> first.getCount() == 13);
        ListView again = openLockScreen();
        waitFor(() -> again.getCount() == 13);
        StandInServer.Request refresh = StandInServer.hits("/NewsCenter/").get(1);
        assertEquals("k9", refresh.param("startkey"));
        assertEquals("k0", refresh.param("newkey"));
        assertEquals("-1", refresh.param("pgnum"));
        assertEquals(item("news", 5).getString("topic"), ((News) again.getItemAtPosition(0)).getTopic());

        PrefUtils.putLong(app, "key_last_full_refresh_time", System.currentTimeMillis() - 91 * 60 * 1000);
        ListView later = openLockScreen();
        waitFor(() -> later.getCount() == 13);
        StandInServer.Request over = StandInServer.hits("/NewsCenter/").get(2);
        assertNull(over.param("startkey"));
        assertEquals("0", over.param("pgnum"));
        assertEquals(item("news", 0).getString("topic"), ((News) later.getItemAtPosition(0)).getTopic());
    }

    @Test
    public void tapsOpenTheDetailTheDeepLinkOrTheDownloadAndEveryAdReportReachesTheServer() throws Exception {
        ListView list = openLockScreen();
        waitFor(() -> list.getCount() == 13);
        scroll(list, 10, null);
        scroll(list, 0, null);

        list.performItemClick(list.getChildAt(0), 0, 0);
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        assertEquals("https://news.example/a/0001.html?mq=mp016&ime=" + AppConfig.getInstance().getImei(app)
                + "&pgnum=0&idx=0&fr=toutiao&ishot=1&suptop=0&batchid=&recommendtype=-1&appkey="
                + XorBase64Codec.encode("A6BKRE7B6KFEH6"), url);
        Intent detail = new Intent(app, LockScreenNewsDetailActivity.class).putExtra("url", url);
        WebView web = (WebView) content(Robolectric.buildActivity(LockScreenNewsDetailActivity.class, detail).setup().get());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        list.performItemClick(null, 2, 2); // ad 0, mType 0
        assertEquals("https://ads.example/ad/landing/0.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        list.performItemClick(null, 10, 10); // ad 2, mType 2: nothing opens its deep link yet
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("adapp://open?ad=2"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "adapp.browser";
        browser.activityInfo.name = "adapp.browser.Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        list.performItemClick(null, 10, 10);
        assertEquals("adapp://open?ad=2", shadowOf(app).getNextStartedActivity().getDataString());

        list.performItemClick(null, 6, 6); // ad 1, mType 1
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        assertEquals("https://ads.example/ad/download/1.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));

        String[][] reports = {{"show", "0", "2"}, {"show", "1", "6"}, {"show", "2", "10"}, {"inview", "0", "2"}, {"inview", "1", "6"}, {"inview", "2", "10"},
                {"click", "0", "2"}, {"click", "2", "10"}, {"click", "1", "6"}, {"startdown", "1", "6"}, {"enddown", "1", "6"}};
        for (String[] r : reports) {
            String query = "ad=" + r[1] + "&pageNum=0&pageIndex=" + r[2];
            waitFor(() -> StandInServer.hits("/ad/report/" + r[0]).stream().anyMatch(h -> h.query.equals(query)));
        }
        // the ad row bound again on scrolling back and on relayout is reported in view once
        assertEquals(1, StandInServer.hits("/ad/report/inview").stream().filter(h -> h.query.equals("ad=0&pageNum=0&pageIndex=2")).count());
    }

    @Test
    public void aFailedNewsRequestKeepsTheListAndTheNextScrollLoadsAgain() throws Exception {
        ListView list = openLockScreen();
        waitFor(() -> list.getCount() == 13);
        List<String[]> rows = page(0, 0);
        // the feed answers the next request with 503, then serves again
        StandInServer.route("/NewsCenter/locksc", request -> {
            NewsRoutes.install();
            return new StandInServer.Answer(503, "text/plain", new byte[0]);
        });
        try {
            scroll(list, 12, rows);
            waitFor(() -> StandInServer.hits("/NewsCenter/").size() == 2);
        } finally {
            NewsRoutes.install();
        }
        scroll(list, 0, rows);
        assertEquals(13, list.getCount());
        // once the failure is in, scrolling to the end again asks for the same page
        waitFor(() -> list.getCount() == 26 || scroll(list, 0, null) && scroll(list, 12, null) && false);
        assertEquals("k9", StandInServer.hits("/NewsCenter/").get(2).param("startkey"));
        scroll(list, 0, rows);
    }

    // ---- helpers ----

    private ListView openLockScreen() {
        broadcast(Intent.ACTION_SCREEN_OFF);
        Intent started = shadowOf(app).getNextStartedActivity();
        return (ListView) content(Robolectric.buildActivity(LockScreenNewsActivity.class, started).setup().get());
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View content(android.app.Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Expected rows of a page: the news from position `first` of the data file, ads n0.. at 2, 6 and 10. */
    private static List<String[]> page(int first, int n0) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            JSONObject news = item("news", first + i);
            JSONArray mini = news.optJSONArray("miniimg");
            String holder = news.has("lbimg") ? "Big" : mini.length() >= 3 ? "Three" : "Single";
            rows.add(new String[]{holder, news.getString("topic"), news.getString("source") + " " + news.getString("comment_count") + "评论"});
        }
        String[] adHolders = {"Big", "Single", "Three"}; // styles 001, 002, 003 in turn
        for (int k = 0; k < 3; k++) {
            int n = n0 + k;
            rows.add(2 + 4 * k, new String[]{adHolders[n % 3], item("ads", n).getString("title"), "广告"});
        }
        return rows;
    }

    private static JSONObject item(String kind, int i) throws Exception {
        JSONArray all = new JSONObject(StandInServer.data("news.json")).getJSONArray(kind);
        return all.getJSONObject(Math.floorMod(i, all.length()));
    }

    /** Scrolls until row `target` is on screen; with `rows`, checks the holder, title and source line of every row shown. */
    private static boolean scroll(ListView list, int target, List<String[]> rows) {
        for (int steps = 0; steps < 200; steps++) {
            for (int k = 0; rows != null && k < list.getChildCount(); k++) {
                String[] row = rows.get(list.getFirstVisiblePosition() + k);
                View view = list.getChildAt(k);
                assertEquals(row[0] + "ImgItemHolder", view.getTag().getClass().getSimpleName());
                assertEquals(row[1], ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
                assertEquals(row[2], ((TextView) view.findViewById(R.id.tv_source)).getText().toString());
            }
            if (list.getFirstVisiblePosition() <= target && target <= list.getLastVisiblePosition()) return true;
            list.scrollListBy(target > list.getFirstVisiblePosition() ? 150 : -150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("row " + target + " not reached");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The news module's singletons outlive a test: the ad cache and the download receiver belong to an
     * earlier run, and Volley's queue may hold a request whose answer went with an earlier test's main
     * looper, which keeps every later request to the same URL waiting behind it.
     */
    static void freshNewsSingletons() throws Exception {
        Field volley = VolleyManager.class.getDeclaredField("instance");
        volley.setAccessible(true);
        if (volley.get(null) != null) {
            Field queue = VolleyManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            RequestQueue old = (RequestQueue) queue.get(volley.get(null));
            old.cancelAll(request -> true); // an answer still on its way is dropped when it lands
            old.stop();
        }
        volley.set(null, null);
        clear(null, NewsCache.class, "instance");
        clear(null, DownloadHelper.class, "instance");
    }

    static void clear(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, null);
    }
}
