package com.zalvabex.news;

import android.content.Context;
import android.content.Intent;

import com.zalvabex.news.model.LockScreenConfig;
import com.zalvabex.news.ui.LockScreenNewsActivity;
import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.device.DeviceIds;
import com.sh.sdk.shareinstall.util.AppInfo;

/**
 * 锁屏新闻的全局配置
 */
public class AppConfig {

    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LockScreenConfig lockScreenConfig;

    public String getAppKey() {
        return AppInfo.getAppKey(ShareInstallManager.getInstance().getContext());
    }

    public String getImei(Context context) {
        return DeviceIds.getImei(context);
    }

    public LockScreenConfig getLockScreenConfig() {
        return lockScreenConfig;
    }

    /**
     * 保存配置并打开锁屏新闻页
     */
    public void showLockScreen(Context context, LockScreenConfig config, String pageId, String extra) {
        lockScreenConfig = config;
        Intent intent = new Intent(context, LockScreenNewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static class InstanceHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
}
