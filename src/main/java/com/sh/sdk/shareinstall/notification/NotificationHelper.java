/*
 * Shows SDK push notifications and handles taps on them. showNotification builds a standard
 * notification with an icon chosen by device brand. showNotificationWithImage first downloads an
 * image, falls back to none on failure, and builds a RemoteViews layout. Both attach a broadcast
 * PendingIntent carrying the push's fields. NotificationReceiver, added by register, receives it,
 * opens the URL or a named component, cancels the notification, resets the badge and reports the
 * tap. notifyId is one counter shared by both paths.
 */
package com.sh.sdk.shareinstall.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.network.http.HttpApi;
import com.sh.sdk.shareinstall.network.http.ResponseCallback;
import com.sh.sdk.shareinstall.request.NoticeReporter;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.BrandNameResolver;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.ValueChecks;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationHelper {
    private static NotificationHelper instance;
    /**
     * Once a register call has run, later calls return early instead of adding another receiver.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Starts at 0 and is incremented before each notify, so the first notification id is 1. The
     * same value is the PendingIntent request code, which keeps each notification's extras
     * separate.
     */
    private int notifyId;
    /**
     * The order matters: showNotification maps indices 0 to 3 to fixed brand name strings.
     */
    private int[] brandIcons = new int[] {
            R.drawable.xiaomi, R.drawable.huawei,
            R.drawable.oppo, R.drawable.vivo
    };

    public static NotificationHelper getInstance() {
        if (null == instance) {
            synchronized (NotificationHelper.class) {
                if (null == instance) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The receiver is registered with a broadcast permission built from the package name. Only
     * senders holding that permission can deliver to it.
     */
    public void register(Context context) {
        if (ValueChecks.isNull(context)) return;
        if (registered.get()) return;
        registered.set(true);
        NotificationReceiver notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareinstall_notification");
        context.getApplicationContext().registerReceiver(notificationReceiver, intentFilter, context.getPackageName() + ".permission.SHAREINSTALL_NOTIFICATION", null);
    }

    /**
     * Reads notifyId as it stands, so callers must increment it first for extra_notify_id to match
     * the id passed to notify. setPackage limits the broadcast to this app. FLAG_UPDATE_CURRENT
     * replaces the extras of an existing PendingIntent with the same request code.
     */
    private PendingIntent createPendingIntent(Context context, String openMode, String openUrl, String pushTime,
                                              String generalTaskId, String taskId, String touchType, String bwPack, String bwClass) {
        if (ValueChecks.isNull(context))
            return null;
        Intent intent = new Intent("shareinstall_notification");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_notify_id", notifyId);
        intent.putExtra("extra_open_mode", openMode);
        intent.putExtra("extra_open_url", openUrl);
        intent.putExtra("extra_push_time", pushTime);
        intent.putExtra("extra_general_taskid", generalTaskId);

        intent.putExtra("extra_taskid", taskId);
        intent.putExtra("extra_touchtype", touchType);
        intent.putExtra("extra_bwpack", bwPack);
        intent.putExtra("extra_bwclass", bwClass);
        return PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the image notification. A null context falls back to the manager's context, and the
     * method returns quietly when no context or no builder is available.
     */
    private void showCustomNotification(Context context, String title, String subtitle,
                                        Bitmap bitmap, String openMode, String openUrl, String bwPack, String bwClass,
                                        String pushTime, String generalTaskId, String taskId, String touchType) {
        Context appContext = context;
        if (ValueChecks.isNull(appContext))
            appContext = ShareInstallManager.getInstance().getContext();

        if (ValueChecks.isNull(appContext))
            return;

        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = com.sh.sdk.shareinstall.util.NotificationHelper.getNotificationBuilder(appContext, notificationManager);
        if (ValueChecks.isNull(notificationBuilder))
            return;

        // Incremented before createPendingIntent, so the tap intent carries the same id used in
        // notify, and the receiver can cancel the right notification.
        notifyId++;

        try {
            RemoteViews remoteView = new RemoteViews(appContext.getPackageName(), R.layout.remote_notification);
            if (!TextUtils.isEmpty(title))
                remoteView.setTextViewText(R.id.text_title, title);
            if (!TextUtils.isEmpty(subtitle))
                remoteView.setTextViewText(R.id.text_subtitle, subtitle);
            // A failed or undecodable download arrives as null, so the layout shows the fixed
            // drawable instead.
            if (bitmap != null)
                remoteView.setImageViewBitmap(R.id.image, bitmap);
            else
                remoteView.setImageViewResource(R.id.image, R.drawable.xiaomi);
            PendingIntent pendingIntent = createPendingIntent(appContext, openMode, openUrl, pushTime,
                    generalTaskId, taskId, touchType, bwPack, bwClass);
            if (!ValueChecks.isNull(pendingIntent))
                remoteView.setOnClickPendingIntent(R.id.root_view, pendingIntent);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.xiaomi)
                    .setOngoing(false).setAutoCancel(true).setContent(remoteView);
            notificationManager.notify(notifyId, notificationBuilder.build());
        } catch (Exception e) { LogUtils.log(e.getMessage()); }
    }

    /** 取消通知 */
    public void cancelNotification(Context context, int notifyId) {
        // A null context falls back to the manager's context. The id is the extra_notify_id
        // carried by the tapped notification's intent.
        Context appContext = context;
        if (ValueChecks.isNull(context))
            appContext = ShareInstallManager.getInstance().getContext();

        if (ValueChecks.isNull(appContext))
            return;

        NotificationManager notificationManager =
                (NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    /**
     * Builds a plain notification with the title, the text and an icon picked by device brand. Any
     * exception while building or posting is logged and dropped.
     */
    public void showNotification(Context context, String title, String subtitle, String openMode,
                                 String openUrl, String bwPack, String bwClass, String pushTime,
                                 String generalTaskId, String taskId, String touchType) {
        Context appContext = context;
        if (ValueChecks.isNull(appContext))
            appContext = ShareInstallManager.getInstance().getContext();

        if (ValueChecks.isNull(appContext))
            return;

        try {
            appContext = appContext.getApplicationContext();
            NotificationManager notificationManager
                    = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = com.sh.sdk.shareinstall.util.NotificationHelper.getNotificationBuilder(appContext, notificationManager);
            if (notificationBuilder == null)
                return;
            int iconId = R.drawable.huawei;
            // The length check protects the four fixed indices used below. A brand name that
            // matches none of the four strings gets a random one of the four icons, so the icon
            // may differ between notifications on such devices.
            if (brandIcons != null && brandIcons.length >= 4) {
                String brandName = BrandNameResolver.getInstance().getBrandName();
                if ("小米".equals(brandName))
                    iconId = brandIcons[0];
                else if ("华为".equals(brandName))
                    iconId = brandIcons[1];
                else if ("OPPO".equals(brandName))
                    iconId = brandIcons[2];
                else if ("VIVO".equals(brandName))
                    iconId = brandIcons[3];
                else {
                    Random random = new Random();
                    int index = random.nextInt(4);
                    iconId = brandIcons[index];
                }
            }
            // Bumped before createPendingIntent so the intent's extra_notify_id equals the id
            // posted below.
            ++notifyId;
            PendingIntent pendingIntent = createPendingIntent(appContext, openMode, openUrl, pushTime,
                    generalTaskId, taskId, touchType, bwPack, bwClass);
            notificationBuilder.setContentTitle(title)
                    .setContentText(subtitle)
                    .setSmallIcon(iconId)
                    .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), iconId))
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setOngoing(false)
                    .setAutoCancel(true);
            if (!ValueChecks.isNull(pendingIntent))
                notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(notifyId, notificationBuilder.build());
        } catch (Exception e) { LogUtils.log(e.getMessage()); }
    }

    /** 自定义下载通知 */
    public void showNotificationWithImage(final Context context, final String title,
                                          final String subtitle, String imageUrl, final String openMode,
                                          final String openUrl, final String bwPack, final String bwClass,
                                          final String pushTime, final String generalTaskId, final String taskId,
                                          final String touchType) {
        // The request runs on a worker, and either outcome arrives on the main thread, where the
        // notification is built. Offline, a non-200 status or a request error all reach onFailure,
        // so the notification is still shown, only without the image.
        HttpApi.getBitmap(imageUrl, new ResponseCallback.BitmapCallback(){
            @Override
            public void onSuccess(Bitmap bitmap) {
                showCustomNotification(context, title, subtitle, bitmap, openMode, openUrl,
                        bwPack, bwClass, pushTime, generalTaskId, taskId, touchType);
            }

            @Override
            public void onFailure(int code, String msg) {
                showCustomNotification(context, title, subtitle, null, openMode, openUrl,
                        bwPack, bwClass, pushTime, generalTaskId, taskId, touchType);
            }
        });
    }

    /**
     * An inner, non-static class, so each receiver keeps a reference to the helper that registered
     * it.
     */
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValueChecks.isNull(context) || ValueChecks.isNull(intent))
                return;
            String action = intent.getAction();
            // The action is checked again here even though the intent filter only matches this one
            // action.
            if (!"shareinstall_notification".equals(action)) return;
            // Defaults to -1 when the extra is missing, and cancel is then called with -1.
            int extraNotifyId = intent.getIntExtra("extra_notify_id", -1);
            String openMode = intent.getStringExtra("extra_open_mode");
            String openUrl = intent.getStringExtra("extra_open_url");
            String pushTime = intent.getStringExtra("extra_push_time");
            String generalTaskId = intent.getStringExtra("extra_general_taskid");
            String taskId = intent.getStringExtra("extra_taskid");
            String touchType = intent.getStringExtra("extra_touchtype");
            String bwPack = intent.getStringExtra("extra_bwpack");
            String bwClass = intent.getStringExtra("extra_bwclass");

            // An empty URL leaves the intent with no data. For modes other than "2", "3" and "4",
            // or when either name is empty, the system picks the handler for the ACTION_VIEW.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, TextUtils.isEmpty(openUrl) ? null : Uri.parse(openUrl));
            // 指定打开方式时使用给定的包名和类名
            if ("2".equals(openMode) || "3".equals(openMode) || "4".equals(openMode)) {
                if (!TextUtils.isEmpty(bwPack) && !TextUtils.isEmpty(bwClass)) {
                    webIntent.setClassName(bwPack, bwClass);
                }
            }
            // NEW_TASK is needed because the activity is started from a receiver's context, not
            // from an Activity.
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed start is only logged, so the cancel, the badge reset and the report below
            // still run.
            try { context.startActivity(webIntent); } catch (Exception e) { LogUtils.log(e.getMessage()); }
            NotificationHelper.getInstance().cancelNotification(context, extraNotifyId);
            AppInfo.resetBadge(context);
            // Missing extras are sent as empty strings, and the fixed "2" goes in as one of the
            // report's fields.
            NoticeReporter.reportNotice(context, TextUtils.isEmpty(openMode) ?"":openMode, TextUtils.isEmpty(openUrl)?"":openUrl, TextUtils.isEmpty(pushTime)?"":pushTime, TextUtils.isEmpty(generalTaskId)?"":generalTaskId, TextUtils.isEmpty(taskId)?"":taskId, "2", TextUtils.isEmpty(touchType)?"":touchType);
        }
    }
}
