/*
 * A process-wide singleton that loads a configuration once through a three-step chain and passes
 * the outcome to every registered SimpleCacheCallback. register stores the listener and replays
 * the cached config if a load already finished; otherwise it starts ChannelChecker. A non-empty
 * channel result goes to onConfigChanged and is kept in config, then ConfigFetcher decides whether
 * AppKeyChecker runs. AppKeyChecker's onStart marks the config loaded and calls onConfig on all
 * listeners. Any failure along the way clears both flags and calls onFailure on all of them.
 */
package com.sh.sdk.shareinstall.notification;

import android.content.Context;

import com.sh.sdk.shareinstall.callback2.StatusCallback;
import com.sh.sdk.shareinstall.model.ApiResult;
import com.sh.sdk.shareinstall.cache.callback.SimpleCacheCallback;
import com.sh.sdk.shareinstall.request.AppKeyChecker;
import com.sh.sdk.shareinstall.request.ChannelChecker;
import com.sh.sdk.shareinstall.request.ConfigFetcher;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.ValueChecks;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cache Manager
 */

public class CacheManager {

    private static CacheManager instance;
    /**
     * Keyed by getKey, so registering the same listener twice keeps one entry; entries stay until
     * unregister, including after failures.
     */
    private ConcurrentHashMap<String, SimpleCacheCallback> listeners = new ConcurrentHashMap<>();
    /**
     * True once AppKeyChecker reports onStart; lets later registrations receive the cached config
     * at once.
     */
    protected AtomicBoolean configLoaded;
    /**
     * True from the start of a load until reset; a successful load leaves it true, so later
     * registrations start no new load.
     */
    protected AtomicBoolean fetching;
    /**
     * Last ChannelChecker result that passed isConfigEmpty; starts as an empty ApiResult, and
     * reset does not clear it.
     */
    private ApiResult config = new ApiResult();

    /**
     * 单例
     */
    private CacheManager() {
        initFlags();
    }

    /**
     * Clears both flags so the next register starts a new load; listeners and the cached config
     * are kept.
     */
    public void reset() {
        if (!ValueChecks.isNull(configLoaded)) {
            configLoaded.set(false);
        }
        if (!ValueChecks.isNull(fetching)) {
            fetching.set(false);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 回调注册监听
     *
     * @param listener
     */
    public void register(Context context, SimpleCacheCallback listener) {
        // Uses the app key that AppInfo reads for this context.
        register(context, AppInfo.getAppKey(context), listener);
    }

    public void register(final Context context, final String appKey, SimpleCacheCallback listener) {
        if (ValueChecks.isNull(listener)) {
            return;
        }
        // A null context, a blank app key or a blank key for the listener fails only this
        // listener, without storing it or touching the flags.
        if (ValueChecks.isNull(context)) {
            notifyCallback(listener);
            return;
        }
        if (ValueChecks.isBlankOrNull(appKey)) {
            notifyCallback(listener);
            return;
        }
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }
        String key = getKey(listener);
        if (ValueChecks.isBlankOrNull(key)) {
            notifyCallback(listener);
            return;
        }
        listeners.put(key, listener);
        // 如果已经加载配置，先把配置通知给所有listener
        initFlags();
        if (configLoaded.get()) {
            deliverAll(config);
        }
        // 是否正在请求配置，如果是，直接返回。否则请求配置文件
        if (fetching.get()) {
            return;
        }
        ChannelChecker checker = new ChannelChecker();
        checker.checkChannel(appKey, new ChannelChecker.CheckCallback() {
            @Override
            public void onFailure() {
                reset();
                failAll();
            }

            @Override
            public void onSuccess(ApiResult result) {
                if (isConfigEmpty(result)) {
                    onFailure();
                    return;
                }
                // Listeners see the channel result through onConfigChanged before the remote
                // check; onConfig only follows if AppKeyChecker later calls onStart.
                sendAll(result);
                config = result;
                checkConfig(context, appKey, result);
            }
        });
        fetching.set(true);
    }

    /**
     * Second step: ConfigFetcher's onEnabled continues to fetchRemote, while onDisabled resets the
     * flags and fails all listeners.
     */
    private void checkConfig(final Context context, final String appKey, final ApiResult result) {
        ConfigFetcher fetcher = new ConfigFetcher();
        fetcher.fetchConfig(context, new ConfigFetcher.ConfigCallback() {
            @Override
            public void onEnabled() {
                fetchRemote(context, appKey, result);
            }

            @Override
            public void onDisabled() {
                reset();
                failAll();
            }
        });
    }

    /**
     * For example, a result whose msg is "" counts as empty even when its other fields are set.
     */
    private boolean isConfigEmpty(ApiResult result) {
        return ValueChecks.isNull(result) || ValueChecks.isBlankOrNull(result.getMsg());
    }

    /**
     * Third step: verifies the app key together with the msg of the channel result.
     */
    private void fetchRemote(final Context context, final String appKey, final ApiResult result) {
        initFlags();
        if (ValueChecks.isNull(result)) {
            reset();
            failAll();
            return;
        }
        AppKeyChecker keyChecker = new AppKeyChecker();
        keyChecker.verifyAppKey(context, appKey, result.getMsg(), new StatusCallback() {
            @Override
            public void onStart() {
                // onStart is the success signal here; setting the flag first lets later
                // registrations replay config, which already holds this result.
                configLoaded.set(true);
                deliverAll(result);
            }

            @Override
            public void onFinish(String error) {
                reset();
                failAll();
            }
        });
    }

    /**
     * Calls onFailure on every stored listener; they stay registered afterwards.
     */
    private void failAll() {
        if (ValueChecks.isNull(listeners)) {
            return;
        }
        Set<Map.Entry<String, SimpleCacheCallback>> set = listeners.entrySet();
        for (Map.Entry<String, SimpleCacheCallback> entry : set) {
            if (ValueChecks.isNull(entry)) {
                continue;
            }
            notifyCallback(entry.getValue());
        }
    }

    /**
     * Passes the channel result to every listener through onConfigChanged.
     */
    private void sendAll(ApiResult result) {
        if (ValueChecks.isNull(listeners)) {
            return;
        }
        Set<Map.Entry<String, SimpleCacheCallback>> set = listeners.entrySet();
        for (Map.Entry<String, SimpleCacheCallback> entry : set) {
            if (ValueChecks.isNull(entry)) {
                continue;
            }
            sendConfig(entry.getValue(), result);
        }
    }

    private void notifyCallback(SimpleCacheCallback cb) {
        if (ValueChecks.isNull(cb)) {
            return;
        }
        cb.onFailure();
    }

    /**
     * Passes the final config to every listener through onConfig.
     */
    private void deliverAll(ApiResult result) {
        if (ValueChecks.isNull(listeners)) {
            return;
        }
        Set<Map.Entry<String, SimpleCacheCallback>> set = listeners.entrySet();
        for (Map.Entry<String, SimpleCacheCallback> entry : set) {
            if (ValueChecks.isNull(entry)) {
                continue;
            }
            deliver(entry.getValue(), result);
        }
    }

    private void sendConfig(SimpleCacheCallback cb, ApiResult result) {
        if (ValueChecks.isNull(cb)) {
            return;
        }
        cb.onConfigChanged(result);
    }

    private void deliver(SimpleCacheCallback cb, ApiResult result) {
        if (ValueChecks.isNull(cb)) {
            return;
        }
        cb.onConfig(result);
    }

    /**
     * Lazily creates the flags; both the constructor and the load path call this so the fields are
     * non-null before get or set.
     */
    private void initFlags() {
        if (ValueChecks.isNull(configLoaded)) {
            configLoaded = new AtomicBoolean(false);
        }
        if (ValueChecks.isNull(fetching)) {
            fetching = new AtomicBoolean(false);
        }
    }

    /**
     * 消除回调
     *
     * @param callback
     */
    public void unregister(SimpleCacheCallback callback) {
        // Removes by the same derived key that register used; a listener that was never stored is
        // ignored.
        if (ValueChecks.isNull(listeners)) {
            return;
        }
        if (ValueChecks.isNull(callback)) {
            return;
        }
        String key = getKey(callback);
        if (ValueChecks.isBlankOrNull(key)) {
            return;
        }
        listeners.remove(key);
    }

    /**
     * The key is the runtime class name plus hashCode, for example "com.app.MyCb_12345". Two
     * distinct listeners of one class with equal hashCode share a key, and the later one replaces
     * the earlier.
     */
    public static <T> String getKey(T callback) {
        if (ValueChecks.isNull(callback)) {
            return "";
        }
        return callback.getClass().getName() + "_" + callback.hashCode();
    }

}
