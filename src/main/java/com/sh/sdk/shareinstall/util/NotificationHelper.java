/*
 * Builds notification builders and checks whether the app may post notifications, choosing a code
 * path by Android version. The channel-aware builder constructor is used only on API 26 and later,
 * and only when the support library exposes it; a high-importance channel with id "notify" is
 * created first. Otherwise, or on any failure, the older context-only constructor is used. The
 * enabled checks combine an app-wide switch, a per-channel importance test on API 26+, and a
 * reflective AppOps query on API 19–23.
 */
package com.sh.sdk.shareinstall.util;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    /**
     * Delegates unchanged to buildNotificationBuilder.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, NotificationManager
            notificationManager) {
        return buildNotificationBuilder(context, notificationManager);
    }

    // 检查是否存在带渠道ID的Builder构造方法
    public static boolean supportsChannels() {
        boolean flag;
        try {
            Class c = Class.forName("android.support.v4.app.NotificationCompat$Builder");
            Constructor localConstructor = c.getConstructor(Context.class, String.class);
            flag = ValueChecks.isNull(localConstructor);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
            return false;
        }
        return !flag;
    }

    /**
     * On API 19 and later, reads the OP_POST_NOTIFICATION constant and calls checkOpNoThrow by
     * reflection, returning true only for MODE_ALLOWED. Any reflection failure, or an API below
     * 19, gives false.
     */
    public static boolean isNotificationEnabledByAppOps(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        new Class[] { Integer.TYPE, Integer.TYPE, String.class });
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(appOpsManager, new Object[] { value, uid, pkg }) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
        }
        return false;
    }

    /**
     * On API 26+, the app-wide switch must be on and the given channel enabled. On API 24–25 only
     * the app-wide switch counts. On API 19–23 AppOps decides, and below that the result is false.
     */
    public static boolean areNotificationsEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isNotificationEnabledCompat(context)) {
                return isChannelEnabled(context, channelId);
            }
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isNotificationEnabledCompat(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return isNotificationEnabledByAppOps(context);
        }
        return false;
    }

    /**
     * Returns null when context or manager is null. On API 26+ with channel support it delegates
     * to buildNotificationBuilderWithChannel, and any Throwable there falls back to a builder
     * without a channel.
     */
    public static NotificationCompat.Builder buildNotificationBuilder(Context context,
            NotificationManager notificationManager) {
        if (ValueChecks.isNull(context) || ValueChecks.isNull(notificationManager)) {
            return null;
        }
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context);
        } else {
            if (!supportsChannels()) {
                notificationBuilder = new NotificationCompat.Builder(context);
            } else {
                try {
                    notificationBuilder = buildNotificationBuilderWithChannel(context, notificationManager);
                } catch (Throwable t) {
                    LogUtils.log(t.getMessage());
                    notificationBuilder = new NotificationCompat.Builder(context);
                }
            }
        }
        return notificationBuilder;
    }

    /**
     * Only queried on API 24 and later; below that the result is always false.
     */
    public static boolean isNotificationEnabledCompat(Context context) {
        boolean enabled = false;
        NotificationManagerCompat notificationManagerCompat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationManagerCompat = NotificationManagerCompat.from(context);
            if (null != notificationManagerCompat) {
                enabled = notificationManagerCompat.areNotificationsEnabled();
            }
        }
        return enabled;
    }

    /**
     * A channel counts as enabled when it exists and its importance is neither IMPORTANCE_NONE nor
     * IMPORTANCE_UNSPECIFIED. An empty id, a missing channel or an API below 26 gives false.
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        boolean isEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return isEnabled;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if (notificationChannel == null) {
                return isEnabled;
            } else {
                if (notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE
                        && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_UNSPECIFIED) {
                    isEnabled = true;
                }
            }
        }
        return isEnabled;
    }

    /**
     * Repeats the null and version checks so the method also behaves correctly when called
     * directly rather than through buildNotificationBuilder.
     */
    public static NotificationCompat.Builder buildNotificationBuilderWithChannel(
            Context context,
            NotificationManager notificationManager) {
        if (ValueChecks.isNull(context) || ValueChecks.isNull(notificationManager)) {
            return null;
        }
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context);
        } else {
            if (!supportsChannels()) {
                notificationBuilder = new NotificationCompat.Builder(context);
            } else {
                try {
                    // The channel id "notify" must match the id passed to the builder below, or
                    // notifications built from it have no registered channel.
                    NotificationChannel notificationChannel = new NotificationChannel("notify", "未分类", NotificationManager.IMPORTANCE_HIGH);
                    //设置通知出现时的闪灯（如果 android 设备支持的话）
                    notificationChannel.enableLights(true);
                    //设置灯颜色
                    notificationChannel.setLightColor(Color.RED);
                    //设置是否显示角标
                    notificationChannel.setShowBadge(false);
                    //设置是否应该振动
                    notificationChannel.enableVibration(true);
                    //设置振动模式
                    notificationChannel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });

                    // Registering the channel before constructing the builder lets notifications
                    // built with id "notify" be posted on API 26+.
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationBuilder = new NotificationCompat.Builder(context, "notify");
                } catch (Throwable t) {
                    // Any failure while creating the channel falls back to a builder with no
                    // channel id.
                    LogUtils.log(t.getMessage());
                    notificationBuilder = new NotificationCompat.Builder(context);
                }
            }
        }
        return notificationBuilder;
    }

}
