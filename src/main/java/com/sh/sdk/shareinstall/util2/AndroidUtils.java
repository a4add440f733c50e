/*
 * Static helpers that read device and app facts from Android: OS version, model, Android ID,
 * version names, non-system installed packages, usage-stats access and whether this app is in the
 * foreground. The foreground check is asynchronous. On Lollipop and later it queries running
 * processes on a shared single-thread executor. Every outcome reaches the caller's SimpleCallback
 * through a main-looper Handler, so callbacks run on the main thread. The executor and handler are
 * static and are recreated if found null.
 */
package com.sh.sdk.shareinstall.util2;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AndroidUtils {

    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * checkAppForeground calls onComplete instead of onResult when the context is null; by default
     * onComplete does nothing.
     */
    public static abstract class SimpleCallback implements ResultCallback {
        public void onComplete() {}
    }

    /**
     * With a single thread, overlapping foreground checks run one after another in submission
     * order.
     */
    private static Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCurrentVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Returns null for a blank package name or a null PackageInfo. It also returns null when the
     * lookup throws, for example when the package is not installed; the exception is only printed.
     */
    public static String getVersionName(Context context, String locationAppPackageName) {
        if (StringUtils.isBlank(locationAppPackageName)) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(locationAppPackageName, 0);
            return (pi == null) ? null : pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Nothing is returned; the answer arrives only through callback. Below Lollipop the check runs
     * on the calling thread via isAppInForeground, and only the result is posted.
     */
    public static void checkAppForeground(final Context context, final SimpleCallback callback) {
        if (CommonUtils.isNull(context)) {
            invokeOnMainThread(callback);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            postResultOnMain(callback, isAppInForeground(context));
            return;
        }
        if (CommonUtils.isNull(backgroundExecutor)) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

                if(!CommonUtils.isEmptyCollection(appProcesses)) {
                    for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (CommonUtils.isNull(appProcess)) {
                            continue;
                        }

                        // Matches this app by its main process name, so another process of the
                        // same app is ignored. FOREGROUND or VISIBLE importance gives true and
                        // anything else false; the first match ends the loop.
                        if(appProcess.processName.equals(context.getApplicationInfo().processName)) {
                            if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                postResultOnMain(callback, true);
                            } else {
                                postResultOnMain(callback, false);
                            }
                            return;
                        }
                    }
                }

                // Reached when the list is null or empty or nothing matches, so the callback still
                // gets one answer.
                postResultOnMain(callback, false);
            }
        });
    }

    private static void invokeOnMainThread(final SimpleCallback callback) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        if (CommonUtils.isNull(mainHandler)) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

    /**
     * A null callback means nothing is posted; otherwise the result is delivered later on the main
     * thread.
     */
    private static void postResultOnMain(final SimpleCallback callback, final boolean result) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        if (CommonUtils.isNull(mainHandler)) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /**
     * Collects installed packages whose FLAG_SYSTEM bit is clear. If the query throws, the
     * exception is printed and whatever was gathered so far, possibly an empty list, is returned.
     */
    public static List<PackageInfo> getUserPackages(Context mContext) {
        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
        final List<PackageInfo> packages = new ArrayList<>();
        try {
            for(PackageInfo installedPackage : packageManager.getInstalledPackages(0)) {
                // The masked value is either 0 (kept) or the flag itself (skipped), so <= 0 acts
                // as == 0.
                if ((installedPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    packages.add(installedPackage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packages;
    }

    /**
     * Below Lollipop this is always false. Otherwise it is true only for MODE_ALLOWED, so
     * MODE_DEFAULT counts as not granted.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @SuppressWarnings("deprecation")
    private static boolean isAppInForeground(Context context) {
        if (CommonUtils.isNull(context)) {
            return false;
        }
        boolean isInForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (CommonUtils.isEmptyCollection(appProcesses)) {
                return false;
            }

            for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (CommonUtils.isNull(appProcess) ||
                        CommonUtils.isEmptyArray(appProcess.pkgList)) {
                    continue;
                }
                if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String packageName: appProcess.pkgList) {
                        if(StringUtils.isEqualText(packageName, context.getPackageName())) {
                            isInForeground = true;
                        }
                    }
                }
            }
        } else {
            // Only the most recent task is fetched, and its top activity's package is compared
            // with this app's package.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            if (CommonUtils.isEmptyCollection(taskInfos)) {
                return false;
            }
            ComponentName componentInfo = taskInfos.get(0).topActivity;
            if(StringUtils.isEqualText(componentInfo.getPackageName(), context.getPackageName()))
                isInForeground = true;
        }
        return isInForeground;
    }
}
