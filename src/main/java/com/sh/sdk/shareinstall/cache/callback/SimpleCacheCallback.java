/*
 * Base adapter for CacheCallback that adds an optional onConfigChanged hook; by default the hook
 * does nothing.
 */
package com.sh.sdk.shareinstall.cache.callback;

import com.sh.sdk.shareinstall.model.ApiResult;

/**
 * 加载配置文件的回调
 */
public abstract class SimpleCacheCallback implements CacheCallback {

    public void onConfigChanged(ApiResult nativeConfig) {
    }
}
