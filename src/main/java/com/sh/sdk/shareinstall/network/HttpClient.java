/*
 * Generic transport contract: send with an explicit method, or use the get/post shortcuts,
 * delivering typed results to a ResponseCallback.
 */
package com.sh.sdk.shareinstall.network;

import java.util.Map;

public interface HttpClient<T> {

    void send(String method, String url, Map<String, String> params, ResponseCallback<T> callback);

    void get(String url, Map<String, String> params, ResponseCallback<T> callback);

    void post(String url, Map<String, String> params, ResponseCallback<T> callback);

}
