/*
 * Decides whether this app may show notifications, choosing the check by Android version. From O,
 * the app-level switch and the given channel must both be on. On N and N_MR1 only the app-level
 * switch counts. From KitKat through M the notification app op is queried through reflection, and
 * below KitKat the answer is false.
 */
package com.sh.sdk.shareinstall.util2;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * The OP_POST_NOTIFICATION constant and the int-based checkOpNoThrow overload are not public
     * SDK members, so both are reached through reflection. Any reflection failure is logged
     * through Logger and the method returns false.
     */
    public static boolean isNotificationOpAllowed(Context context) {
        boolean isOpAllowed = false;
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                int result = (Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg);
                isOpAllowed = (result == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return isOpAllowed;
    }

    /**
     * On O and later an empty channelId returns false even when the app-level switch is on,
     * because the channel check then fails.
     */
    public static boolean isNotificationEnabled(Context context, String channelId) {
        boolean isNotificationEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (areNotificationsEnabled(context)) {
                isNotificationEnabled = isChannelEnabled(context, channelId);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isNotificationEnabled = areNotificationsEnabled(context);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    isNotificationEnabled = isNotificationOpAllowed(context);
                }
            }
        }
        return isNotificationEnabled;
    }

    /**
     * Below N this returns false whatever the real settings are.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            if(notificationManager != null) {
                return notificationManager.areNotificationsEnabled();
            }
        }
        return false;
    }

    public static boolean isChannelEnabled  (Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return false;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                return false;
            }
            // A channel with importance NONE or UNSPECIFIED counts as blocked, and so does a
            // channel that is not found.
            return (channel.getImportance() != NotificationManager.IMPORTANCE_NONE && channel.getImportance() != NotificationManager.IMPORTANCE_UNSPECIFIED);
        }
        return false;
    }
}
