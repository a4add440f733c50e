package com.sh.sdk.shareinstall.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.request.NoticeReporter;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.ValueChecks;

import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationHelper {
    private static NotificationHelper instance;
    private AtomicBoolean registered = new AtomicBoolean(false);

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

    public void register(Context context) {
        if (ValueChecks.isNull(context)) return;
        if (registered.get()) return;
        registered.set(true);
        NotificationReceiver notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareinstall_notification");
        context.getApplicationContext().registerReceiver(notificationReceiver, intentFilter, context.getPackageName() + ".permission.SHAREINSTALL_NOTIFICATION", null);
    }

    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValueChecks.isNull(context) || ValueChecks.isNull(intent))
                return;
            String action = intent.getAction();
            if (!"shareinstall_notification".equals(action)) return;
            int extraNotifyId = intent.getIntExtra("extra_notify_id", -1);
            String openMode = intent.getStringExtra("extra_open_mode");
            String openUrl = intent.getStringExtra("extra_open_url");
            String pushTime = intent.getStringExtra("extra_push_time");
            String generalTaskId = intent.getStringExtra("extra_general_taskid");
            String taskId = intent.getStringExtra("extra_taskid");
            String touchType = intent.getStringExtra("extra_touchtype");
            String bwPack = intent.getStringExtra("extra_bwpack");
            String bwClass = intent.getStringExtra("extra_bwclass");

            Intent webIntent = new Intent(Intent.ACTION_VIEW, TextUtils.isEmpty(openUrl) ? null : Uri.parse(openUrl));
            // 指定打开方式时使用给定的包名和类名
            if ("2".equals(openMode) || "3".equals(openMode) || "4".equals(openMode)) {
                if (!TextUtils.isEmpty(bwPack) && !TextUtils.isEmpty(bwClass)) {
                    webIntent.setClassName(bwPack, bwClass);
                }
            }
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try { context.startActivity(webIntent); } catch (Exception e) { LogUtils.log(e.getMessage()); }
            NotificationHelper2.getInstance().cancelNotification(context, extraNotifyId);
            AppInfo.resetBadge(context);
            NoticeReporter.reportNotice(context, TextUtils.isEmpty(openMode) ?"":openMode, TextUtils.isEmpty(openUrl)?"":openUrl, TextUtils.isEmpty(pushTime)?"":pushTime, TextUtils.isEmpty(generalTaskId)?"":generalTaskId, TextUtils.isEmpty(taskId)?"":taskId, "2", TextUtils.isEmpty(touchType)?"":touchType);
        }
    }
}
