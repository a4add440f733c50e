/*
 * Keeps one lazily built object per key in a process-wide singleton. Key "1" yields a
 * NetworkBridge, "2" a Reserved placeholder, and any other key, including null, yields null.
 * Objects are stored after first creation and returned as they are later; unlike ShareCache,
 * creation runs no extra setup step.
 */
package com.sh.sdk.shareinstall.config.registry;

import com.zalvabex.news.util.NewsUtils;
import com.sh.sdk.shareinstall.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例缓存：按标识创建实现类并复用。<br>
 * 标识 "1" 对应 {@link NetworkBridge}，"2" 对应 {@link Reserved}
 */
public class NetworkRegistry {
    private static NetworkRegistry instance;
    private ConcurrentHashMap<String, Object> registryMap = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    public static NetworkRegistry getInstance() {
        if (instance == null) {
            synchronized (NetworkRegistry.class) {
                if (instance == null) {
                    instance = new NetworkRegistry();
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
        // Not a pure lookup: for "1" or "2" this builds and caches the object as a side effect.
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
    public <T> T getOrCreate(String shareId) {
        if (isInvalidKey(shareId)) {
            return null;
        }
        if (registryMap == null) {
            registryMap = new ConcurrentHashMap<>();
        }
        Object shareObj = registryMap.get(shareId);
        if (!NewsUtils.isNull(shareObj)) {
            // The cast is unchecked, so asking for "1" while assigning to a type NetworkBridge
            // does not implement fails with a ClassCastException at the caller.
            return (T) shareObj;
        }
        switch (shareId) {
            case "1":
                shareObj = new NetworkBridge();
                break;
            case "2":
                shareObj = new Reserved();
                break;
            default:
                break;
        }
        if (!NewsUtils.isNull(shareObj)) {
            registryMap.put(shareId, shareObj);
        }
        return (T) shareObj;
    }
}
