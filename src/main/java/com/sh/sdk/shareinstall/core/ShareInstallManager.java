package com.sh.sdk.shareinstall.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.sh.sdk.shareinstall.cache.callback.SimpleCacheCallback;
import com.sh.sdk.shareinstall.callback2.MessageCallback;
import com.sh.sdk.shareinstall.callback2.StatusCallback;
import com.sh.sdk.shareinstall.callback2.StringCallback;
import com.sh.sdk.shareinstall.config.cache.ShareCache;
import com.sh.sdk.shareinstall.config.protocol.ProtocolLoader;
import com.sh.sdk.shareinstall.config.registry.NetworkRegistry;
import com.sh.sdk.shareinstall.device.ModuleChecker;
import com.sh.sdk.shareinstall.model.ApiResult;
import com.sh.sdk.shareinstall.network.HttpClient;
import com.sh.sdk.shareinstall.network.NetworkProviderHolder;
import com.sh.sdk.shareinstall.notification.ActivityTracker;
import com.sh.sdk.shareinstall.notification.CacheManager;
import com.sh.sdk.shareinstall.notification.LocationHelper;
import com.sh.sdk.shareinstall.notification.NotificationHelper;
import com.sh.sdk.shareinstall.notification.RefreshScheduler;
import com.sh.sdk.shareinstall.statistics.StatisticsProviderHolder;
import com.sh.sdk.shareinstall.statistics.StatisticsStore;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.ClipboardHelper;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.ValueChecks;
import com.zalvabex.news.model.LockScreenConfig;
import com.zalvabex.news.receiver.ScreenReceiver;

import org.json.JSONObject;

/**
 * SDK入口：初始化、安装参数、唤醒参数
 */
public class ShareInstallManager {
    private static ShareInstallManager instance;
    private Context context;
    private ScreenReceiver screenReceiver;

    public static ShareInstallManager getInstance() {
        if (instance == null) {
            synchronized (ShareInstallManager.class) {
                if (instance == null) {
                    instance = new ShareInstallManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 初始化：配置加载成功回调 onStart，失败回调 onFinish
     */
    public void init(Context context, final StatusCallback callback) {
        this.context = context.getApplicationContext();
        StatisticsProviderHolder.getInstance().setProvider(ShareCache.getInstance().<StatisticsStore>getOrCreate("1"));
        NetworkProviderHolder.getInstance().setClient(NetworkRegistry.getInstance().<HttpClient>getOrCreate("1"));
        ClipboardHelper.getInstance().init(this.context);
        ModuleChecker.getInstance().setChecker(new ProtocolLoader());
        if (!ModuleChecker.getInstance().checkAvailable(this.context)) {
            callback.onFinish("a newer ShareInstall SDK module is present");
            return;
        }
        ActivityTracker.register(this.context);
        NotificationHelper.getInstance().register(this.context);
        LocationHelper.getInstance().startUpdates(this.context);
        registerScreenReceiver();
        CacheManager.getInstance().register(this.context, new SimpleCacheCallback() {
            @Override
            public void onFailure() {
                callback.onFinish("ShareInstall config failed");
            }

            @Override
            public void onConfig(ApiResult conf) {
                RefreshScheduler.getInstance().start(ShareInstallManager.this.context);
                callback.onStart();
            }
        });
    }

    // 锁屏新闻：灭屏时显示
    private void registerScreenReceiver() {
        if (!ValueChecks.isNull(screenReceiver)) {
            return;
        }
        LockScreenConfig config = new LockScreenConfig();
        config.setAppKey(AppInfo.getAppKey(context));
        config.setImei(AppInfo.getImei(context));
        screenReceiver = new ScreenReceiver();
        screenReceiver.setParams(config, "", "");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * 安装参数：剪切板中的扩量字段
     */
    public void getInstallParams(StringCallback callback) {
        callback.onResult(ClipboardHelper.getInstance().parseClipboardParams());
    }

    /**
     * 唤醒参数：拉起应用的链接的参数，JSON字符串
     */
    public void getWakeUpParams(Intent intent, MessageCallback callback) {
        Uri data = ValueChecks.isNull(intent) ? null : intent.getData();
        JSONObject params = new JSONObject();
        try {
            if (!ValueChecks.isNull(data) && !ValueChecks.isNull(data.getQuery())) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        callback.onMessage(params.length() == 0 ? "" : params.toString());
    }
}
