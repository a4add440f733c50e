/*
 * Starts each request as soon as it is constructed. It checks network availability, then submits a
 * background task that runs HttpClient and hands the result to the callback. Without network, the
 * callback gets an empty HttpResponse with status 0 through deliverFailure. Params are appended to
 * the URL for GET and sent as a URL-encoded body for POST, while a raw data string is sent as
 * JSON. Only status 200 counts as success; every other code, including other 2xx codes, goes to
 * deliverFailure.
 */
package com.sh.sdk.shareinstall.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.zalvabex.news.util.NewsUtils;
import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.util2.TaskManager;
import com.sh.sdk.shareinstall.util.AppInfo;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

class HttpRequest {
    HttpRequest(final String urlString, final String data, final Map<String, String> headers, final ResponseCallback callback) {
        if (!AppInfo.isNetworkAvailable(ShareInstallManager.getInstance().getContext())) {
            deliverOffline(callback);
            return;
        }
        postAsync(urlString, null, data, headers, callback);
    }

    /**
     * A method other than exactly "POST" or "GET" matches no case, so nothing is sent and the
     * callback is never called.
     */
    HttpRequest(String method, String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        if (!AppInfo.isNetworkAvailable(ShareInstallManager.getInstance().getContext())) {
            deliverOffline(callback);
            return;
        }
        switch (method) {
            case "POST":
                postAsync(url, params, null, headers, callback);
                break;
            case "GET":
                getAsync(url, params, headers, callback);
                break;
        }
    }

    /**
     * Builds url?k1=v1&k2=v2 using Uri.encode, for example url "a" with {q: "x y"} gives
     * "a?q=x%20y". The last character is always cut off: normally that is the trailing '&', and
     * for an empty map it is the '?' just added, leaving the url unchanged.
     */
    private String appendQuery(String url, Map<String, String> paramsMap) {
        String newUrl = url;
        if (paramsMap != null) {
            newUrl += "?";
            Iterator<?> it = paramsMap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                newUrl += Uri.encode(key) + "=" + Uri.encode(paramsMap.get(key)) + "&";
            }
            newUrl = newUrl.substring(0, newUrl.length() - 1);
        }
        return newUrl;
    }

    /**
     * Encodes the map as form data with URLEncoder, which turns a space into '+', unlike
     * Uri.encode in appendQuery. A null value becomes empty, so {a: null, b: "1 2"} gives
     * "a=&b=1+2", in the map's iteration order. An encoding error returns null, and the POST then
     * sends no body.
     */
    private String buildQueryString(Map<String, String> paramsMap) {
        StringBuilder queryStringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
        boolean first = true;
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                if (first)
                    first = false;
                else
                    queryStringBuilder.append("&");
                queryStringBuilder.append(URLEncoder.encode(item.getKey(), "UTF-8"));
                queryStringBuilder.append("=");
                queryStringBuilder.append(URLEncoder.encode(item.getValue() == null ? "" : item.getValue(), "UTF-8"));
            }
            return queryStringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Params take priority: when a map is given, data is ignored even if it is non-empty.
     */
    private String buildBody(Map<String, String> paramsMap, String data) {
        String body = null;
        if (paramsMap != null) {
            body = buildQueryString(paramsMap);
        } else if (!TextUtils.isEmpty(data)) {
            body = data;
        }
        return body;
    }


    /**
     * A form body gets no Content-Type here, and only a non-empty raw data string is labelled
     * JSON. The result follows the same params-then-data rule as buildBody, so the type and the
     * body always agree.
     */
    private String contentTypeFor(Map<String, String> paramsMap, String data) {
        String contentType = null;
        if (paramsMap != null) {
            contentType = null;
        } else if (!TextUtils.isEmpty(data)) {
            contentType = "application/json;charset=utf-8";
        }
        return contentType;
    }

    /**
     * Runs on the calling thread, but deliverFailure still posts onFailure to the main thread.
     */
    private void deliverOffline(final ResponseCallback callback) {
        if (NewsUtils.isNull(callback)) return;
        callback.deliverFailure(new HttpResponse());
    }

    /**
     * Runs the blocking HttpClient call on a TaskManager worker, where the callback also parses
     * the response. Only the final onSuccess or onFailure moves to the main thread.
     */
    private void getAsync(final String url, final Map<String, String> params, final Map<String, String> headers, final ResponseCallback callback) {
        TaskManager.submitTask(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpClient().get(appendQuery(url, params), headers);
                if (response.statusCode == 200) {
                    callback.deliverSuccess(response);
                } else {
                    callback.deliverFailure(response);
                }
            }
        });
    }

    /**
     * Builds the body and the content type from the same params and data pair inside the worker
     * task, so no network work happens on the caller's thread.
     */
    private void postAsync(final String url, final Map<String, String> params, final String data, final Map<String, String> headers, final ResponseCallback callback) {
        TaskManager.submitTask(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpClient().post(url, buildBody(params, data), contentTypeFor(params, data), headers);
                if (response.statusCode == 200) {
                    callback.deliverSuccess(response);
                } else {
                    callback.deliverFailure(response);
                }
            }
        });
    }
}
