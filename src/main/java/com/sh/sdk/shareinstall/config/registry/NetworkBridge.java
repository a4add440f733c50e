/*
 * Adapts the HttpClient interface onto the static HttpApi calls. Each of send, get and post hands
 * HttpApi an anonymous StringCallback. That callback forwards a failure code and message to
 * notifyResult, and a success body to notifyMessage, which pass them to the caller's
 * ResponseCallback. A null caller callback is allowed: the request is still made and its result is
 * dropped.
 */
package com.sh.sdk.shareinstall.config.registry;

import com.zalvabex.news.util.NewsUtils;
import com.sh.sdk.shareinstall.network.HttpClient;
import com.sh.sdk.shareinstall.network.ResponseCallback;
import com.sh.sdk.shareinstall.network.http.HttpApi;

import java.util.Map;

/**
 * 网络请求接口实现类<br>
 * 包含：
 * <p>1.{@link HttpClient} 接口定义的接口</p>
 */
class NetworkBridge implements HttpClient {

    /**
     * 请求失败时回调.
     *
     * @param responseCode 请求失败对应的错误码
     */
    private void notifyResult(int responseCode, String message, final ResponseCallback callback) {
        if (NewsUtils.isNull(callback)) {
            return;
        }
        // The response code and message reach the caller unchanged; no mapping or retry happens
        // here.
        callback.onFailure(responseCode, message);
    }

    /**
     * 请求成功
     */
    private void notifyMessage(String message, final ResponseCallback callback) {
        if (NewsUtils.isNull(callback)) {
            return;
        }
        callback.onSuccess(message);
    }

    @Override
    public void send(String method, String url, Map paramMap, final ResponseCallback callback) {
        // Each request gets its own adapter object, which captures the caller's final callback.
        HttpApi.send(method, url, paramMap,
                new com.sh.sdk.shareinstall.network.http.ResponseCallback.StringCallback() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        notifyResult(responseCode, message, callback);
                    }

                    @Override
                    public void onSuccess(String message) {
                        notifyMessage(message, callback);
                    }
                });
    }

    @Override
    public void get(String url, Map param, final ResponseCallback callback) {
        // get and post differ from send only in which HttpApi entry point they call; the
        // forwarding is identical.
        HttpApi.get(url, param,
                new com.sh.sdk.shareinstall.network.http.ResponseCallback.StringCallback() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        notifyResult(responseCode, message, callback);
                    }

                    @Override
                    public void onSuccess(String message) {
                        notifyMessage(message, callback);
                    }
                });
    }

    @Override
    public void post(String url, Map param, final ResponseCallback callback) {
        HttpApi.post(url, param,
                new com.sh.sdk.shareinstall.network.http.ResponseCallback.StringCallback() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        notifyResult(responseCode, message, callback);
                    }

                    @Override
                    public void onSuccess(String message) {
                        notifyMessage(message, callback);
                    }
                });
    }
}
