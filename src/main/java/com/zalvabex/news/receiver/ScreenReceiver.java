package com.zalvabex.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zalvabex.news.AppConfig;
import com.zalvabex.news.model.LockScreenConfig;
import com.zalvabex.news.util.NewsUtils;

/**
 * Shows the lock screen when the screen goes off, using the values stored by setParams. Every
 * other action it receives kills the listed background processes.
 */
public class ScreenReceiver extends BroadcastReceiver {

    private LockScreenConfig config;
    private String pageId;
    private String extra;

    /**
     * Call this before the first screen-off broadcast, or showLockScreen receives null values.
     */
    public void setParams(LockScreenConfig config, String pageId, String extra) {
        this.config = config;
        this.pageId = pageId;
        this.extra = extra;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 仅在未通话时显示锁屏
            if (tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                AppConfig.getInstance().showLockScreen(context, config, pageId, extra);
            }
        } else {
            // Reached for any action other than screen-off, not only screen-on.
            NewsUtils.killBackgroundProcesses(context);
        }
    }
}
