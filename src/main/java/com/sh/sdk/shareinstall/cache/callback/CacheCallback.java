package com.sh.sdk.shareinstall.cache.callback;

import com.sh.sdk.shareinstall.model.ApiResult;

/**
 * 数据回调
 */
public interface CacheCallback {
    /**
     * 获取不到配置文件，加载配置项失败
     */
    void onFailure();

    /**
     * 加载配置成功
     *
     * @param conf 配置
     */
    void onConfig(ApiResult conf);
}
