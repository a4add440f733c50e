/*
 * Gives callers one static entry point for HTTP calls, and each call only builds an HttpRequest.
 * That constructor checks the network and starts the request at once, so every method returns
 * immediately. The ResponseCallback then receives the outcome on the main thread. Simple GET and
 * POST calls pass null headers, and the image helpers reuse the GET path with a BitmapCallback.
 */
package com.sh.sdk.shareinstall.network.http;

import java.util.Map;

public class HttpApi {
    /**
     * Sends data as a POST body with no params. HttpRequest then labels a non-empty string as
     * JSON, and a null or empty one goes out with no body.
     */
    public static void request(String urlString, String data, Map<String, String> headers, final ResponseCallback callback) {
        new HttpRequest(urlString, data, headers, callback);
    }

    public static void send(String method, String url, Map<String, String> params, ResponseCallback callback) {
        new HttpRequest(method, url, params, null, callback);
    }

    public static void get(String url, Map<String, String> params, ResponseCallback callback) {
        getWithHeaders(url, params, null, callback);
    }

    public static void post(String url, Map<String, String> params, ResponseCallback callback) {
        postWithHeaders(url, params, null, callback);
    }

    public static void getWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        new HttpRequest("GET", url, params, headers, callback);
    }

    public static void postWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        new HttpRequest("POST", url, params, headers, callback);
    }

    public static void getBitmap(String url, ResponseCallback.BitmapCallback callback) {
        getBitmap(url, null, callback);
    }

    public static void getBitmap(String url, Map<String, String> params, ResponseCallback.BitmapCallback callback) {
        // A BitmapCallback is a ResponseCallback, so the image is fetched as a plain GET and
        // decoded later in its parseResponse.
        getWithHeaders(url, params, null, callback);
    }

}
