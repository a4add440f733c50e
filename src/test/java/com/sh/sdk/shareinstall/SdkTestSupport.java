package com.sh.sdk.shareinstall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sh.sdk.shareinstall.config.cache.ShareCache;
import com.sh.sdk.shareinstall.notification.CacheManager;
import com.sh.sdk.shareinstall.notification.LocationHelper;
import com.sh.sdk.shareinstall.notification.NotificationHelper;
import com.sh.sdk.shareinstall.util.SharedPrefs;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;
import uSDK.apis.openInstall.OpenIns;

/** What the ShareInstall tests share: a new process's SDK, the SDK init, bounded waits. */
final class SdkTestSupport {
    static final String APP_KEY = "A6BKRE7B6KFEH6";

    private SdkTestSupport() {
    }

    /**
     * Lets the requests an earlier test left in flight end (their callbacks would reach this test),
     * then drops the SDK singletons that a new process would not have and a second init keeps:
     * CacheManager's listeners (never removed), the tap receiver registered once on an earlier
     * Application, the location manager of an earlier Application, the statistics bridge (it
     * migrates on creation only) and the cached SharedPreferences of an earlier Application.
     */
    static Application freshSdk() throws Exception {
        StandInServer.start();
        settle();
        for (Class<?> c : new Class<?>[]{CacheManager.class, LocationHelper.class, ShareCache.class})
            set(c, "instance", null);
        Field registered = NotificationHelper.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(NotificationHelper.getInstance(), new AtomicBoolean(false));
        set(SharedPrefs.class, "prefsCache", new ConcurrentHashMap<>());
        StandInServer.clearHits();
        ShadowLog.clear();
        Application app = RuntimeEnvironment.getApplication();
        notifications(app).cancelAll();
        return app;
    }

    /** Idles the main looper until the server has had no new request for 300 ms (10 s at most). */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0, n = -1; quiet < 10 && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(30);
            quiet = n == (n = StandInServer.hits("/").size()) ? quiet + 1 : 0;
        }
    }

    static void set(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("waited 10 s for " + what, System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    /** OpenIns.init as the app calls it; returns what its callback logged first. */
    static String initSdk(Application app) throws InterruptedException {
        int before = ShadowLog.getLogsForTag("ShareInstall init").size();
        OpenIns.init(app, null);
        await("the init callback", () -> ShadowLog.getLogsForTag("ShareInstall init").size() > before + 1);
        return ShadowLog.getLogsForTag("ShareInstall init").get(before + 1).msg;
    }

    static void setAppKey(Application app, String key) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ShareInstall_APPKEY", key);
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static void setOnline(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The notification showing the title, or the custom-view one for null. */
    static Notification shown(NotificationManager nm, String title) {
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title == null ? n.contentView != null : title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        return null;
    }

    /** The paths of the server hits whose path starts with the prefix. */
    static List<String> paths(String prefix) {
        List<String> paths = new java.util.ArrayList<>();
        for (StandInServer.Request r : StandInServer.hits(prefix)) paths.add(r.path);
        return paths;
    }
}
