/*
 * Follows the app's activity lifecycle through one registered callback set. It keeps a weak
 * reference to the resumed activity and a foreground flag. Resume stores the activity under a
 * single key and marks the app as foreground, pause removes that key, and stop clears the flag if
 * nothing is stored by then. The first stop also attaches a network listener that clears the flag
 * when the device goes offline. A listener set through setListener is told of each resume and
 * destroy.
 */
package com.sh.sdk.shareinstall.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.ValueChecks;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTracker {

    private static ActivityListener listener;
    /**
     * Set true on any resume. Set false on a stop with no stored top activity, or when the network
     * listener reports offline.
     */
    private static AtomicBoolean foreground = new AtomicBoolean(false);
    private static AtomicBoolean listening = new AtomicBoolean(false);
    /**
     * Only one key is ever used, so the map holds at most one entry, the latest resumed activity.
     */
    private static ConcurrentHashMap<String, WeakReference<Activity>> topActivities = new ConcurrentHashMap();//缓存顶部Activity的弱引用

    /**
     * The cast needs a context whose application context is an Application. A null context returns
     * without registering anything.
     */
    public static void register(final Context context) {
        if (ValueChecks.isNull(context)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.log("onActivityResumed =" + activity);
                // The static listener is read at event time, so one set later through setListener
                // still receives later events.
                notifyResumed(new WeakReference<Activity>(activity), listener);
                if (null == topActivities) {
                    topActivities = new ConcurrentHashMap<>();
                }
                // Putting under the same key replaces the previous activity. When moving from A to
                // B, A is paused before B resumes, so the map is briefly empty and then holds only
                // B.
                topActivities.put("top_activity_key", new WeakReference<Activity>(activity));
                if (!foreground.get()) {
                    foreground.set(true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (null == topActivities) {
                    topActivities = new ConcurrentHashMap<>();
                }
                if (!ValueChecks.isEmptyMap(topActivities)) {
                    topActivities.remove("top_activity_key");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When moving from A to B, A stops after B has resumed, so a top activity exists
                // and the flag stays true. When the app leaves the screen entirely, the map is
                // empty at stop and the flag is cleared.
                if (ValueChecks.isNull(getTopActivity())) foreground.set(false);
                // compareAndSet lets only the first stop install the network listener, however
                // many stops follow.
                if (!listening.compareAndSet(false, true)) return;
                AppInfo.addNetworkStateListener(context.getApplicationContext(), new AppInfo.NetworkStateListener() {
                    @Override
                    public void onStateChanged(boolean online) {
                        if (!online) {
                            foreground.set(false);
                        }
                    }
                });
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // topActivities is not touched here because pause has already removed the entry.
                notifyDestroyed(new WeakReference<Activity>(activity), listener);
            }
        });
    }

    public static void setListener(ActivityListener listener) {
        ActivityTracker.listener = listener;
    }

    public static boolean isForeground() {
        return foreground.get();
    }

    /**
     * Returns null when nothing is stored (between a pause and the next resume) or when the weakly
     * held activity has already been collected.
     */
    public static Activity getTopActivity() {
        Activity activity = null;
        if (ValueChecks.isEmptyMap(topActivities)) {
            return activity;
        }
        WeakReference<Activity> weakReference = topActivities.get("top_activity_key");
        if (ValueChecks.isNull(weakReference)) {
            return activity;
        }
        activity = weakReference.get();
        return activity;
    }

    private static void notifyResumed(WeakReference<Activity> activityWeakReference, ActivityListener listener) {
        if (ValueChecks.isNull(listener)) return;
        listener.onActivityResumed(activityWeakReference);
    }

    private static void notifyDestroyed(WeakReference<Activity> weakReference, ActivityListener listener) {
        if (ValueChecks.isNull(listener)) return;
        listener.onActivityDestroyed(weakReference);
    }

    public interface ActivityListener {
        void onActivityResumed(WeakReference<Activity> weakReference);

        void onActivityDestroyed(WeakReference<Activity> weakReference);
    }
}
