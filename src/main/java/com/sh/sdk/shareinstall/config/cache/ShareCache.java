/*
 * Keeps one lazily built object for each known key, "1" or "2", in a process-wide singleton and
 * hands the same object back on later calls. getOrCreate turns any other key away with null and
 * returns a cached object if one exists. Otherwise it builds the object and, for key "1", runs the
 * legacy preference migration with the ShareInstallManager context before storing it. contains
 * goes through getOrCreate, so checking a key also creates and caches its object.
 */
package com.sh.sdk.shareinstall.config.cache;

import com.zalvabex.news.util.NewsUtils;
import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例缓存：按标识创建实现类并复用。<br>
 * 标识 "1" 对应 {@link StatisticsBridge}，"2" 对应 {@link EmptyStub}
 */
public class ShareCache {
    private static ShareCache instance;
    private ConcurrentHashMap<String, Object> cacheMap = new ConcurrentHashMap<>();

    private ShareCache() {
    }

    public static ShareCache getInstance() {
        if (instance == null) {
            synchronized (ShareCache.class) {
                if (instance == null) {
                    instance = new ShareCache();
                }
            }
        }
        return instance;
    }


    /**
     * 判断{@code code}是否无效
     *
     * @param code 类型
     * @return true:{@code code} 为空或不是已知标识
     */
    private boolean isInvalidKey(String code) {
        return NewsUtils.isNull(code)
                || (!StringUtils.equalsCharSequence(code, "1")
                && !StringUtils.equalsCharSequence(code, "2"));
    }

    public boolean contains(String code) {
        // Not a pure lookup: for a valid key this builds and caches the object if it is absent.
        return !isInvalidKey(code) && !NewsUtils.isNull(getOrCreate(code));
    }


    /**
     * 获取对象.
     * 当存在于缓存中时，直接返回缓存对象.
     * 当不存在于缓存中时，按标识创建对象，不为空则放入缓存.
     *
     * @param <T>      该参数代表要获取对象的实际类型
     * @param shareId 唯一标识
     * @return 实际类型为T的实例，标识无效时为null
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getOrCreate(String shareId) {
        if (isInvalidKey(shareId)) {
            return null;
        }
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<>();
        }
        Object shareObj = cacheMap.get(shareId);
        if (!NewsUtils.isNull(shareObj)) {
            return (T) shareObj;
        }
        switch (shareId) {
            case "1":
                // The migration runs before the object is cached and returned, so no caller
                // receives a StatisticsBridge from this cache that skipped it.
                shareObj = new StatisticsBridge();
                if(!NewsUtils.isNull(shareObj)){
                    ((StatisticsBridge)shareObj).migrateLegacyPrefs(ShareInstallManager.getInstance().getContext());
                }
                break;
            case "2":
                shareObj = new EmptyStub();
                break;
            default:
                break;
        }
        if (!NewsUtils.isNull(shareObj)) {
            cacheMap.put(shareId, shareObj);
        }
        return (T) shareObj;
    }
}
