package com.sh.sdk.shareinstall.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.sh.sdk.shareinstall.device.DeviceIds;
import com.sh.sdk.shareinstall.util2.AndroidUtils;
import com.zalvabex.news.util.NewsUtils;

/**
 * 应用与设备信息
 */
public class AppInfo {

    public interface NetworkStateListener {
        void onStateChanged(boolean online);
    }

    /**
     * 清单文件 meta-data 中的 ShareInstall_APPKEY
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object appKey = info.metaData == null ? null : info.metaData.get("ShareInstall_APPKEY");
            return appKey == null ? "" : String.valueOf(appKey);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
            return "";
        }
    }

    public static String getAppType(Context context) {
        return getAppKey(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        String versionName = AndroidUtils.getCurrentVersionName(context);
        return versionName == null ? "" : versionName;
    }

    public static String getOsVersion() {
        return AndroidUtils.getOsVersion();
    }

    public static String getDeviceModel() {
        return AndroidUtils.getDeviceModel();
    }

    public static String getPlatform(Context context) {
        return "android";
    }

    public static String getImei(Context context) {
        return DeviceIds.getImei(context);
    }

    public static String getDeviceId(Context context) {
        String androidId = AndroidUtils.getAndroidId(context);
        return androidId == null ? "" : androidId;
    }

    public static String getSecureId(Context context) {
        return AndroidUtils.getAndroidId(context);
    }

    /**
     * 本地生成并保存的设备标识，没有imei时使用
     */
    public static String getAdId(Context context) {
        return DeviceIds.getLocalImei(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return !ValueChecks.isNull(context) && NewsUtils.isNetworkConnected(context);
    }

    /**
     * 网络连接变化时回调是否联网
     */
    public static void addNetworkStateListener(Context context, final NetworkStateListener listener) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onStateChanged(isNetworkAvailable(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 清除桌面图标上的角标
     */
    public static void resetBadge(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (ValueChecks.isNull(launchIntent) || ValueChecks.isNull(launchIntent.getComponent())) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
