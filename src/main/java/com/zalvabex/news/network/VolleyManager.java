/*
 * Wraps one shared Volley request queue and one image loader. sendGet and sendPost build
 * StringRequests whose success and error listeners translate into the project's Callback;
 * addToRequestQueue then tags and enqueues them. The image loader keeps decoded bitmaps in an
 * in-memory LruCache keyed by URL. The first getInstance call fixes the context, and only its
 * application context is kept, so the singleton holds no Activity.
 */
package com.zalvabex.news.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.sh.sdk.shareinstall.util.LogUtils;
import com.zalvabex.news.util.NewsUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class VolleyManager {
    private static VolleyManager instance;
    private RequestQueue requestQueue;
    private Context appContext;
    private ImageLoader imageLoader;

    private VolleyManager(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so this holds up to 45 bitmaps whatever their
            // byte size, evicting the least recently used first.
            private final LruCache<String, Bitmap>
                    cache = new LruCache<String, Bitmap>(45);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap b) {
                cache.put(url, b);
            }
        });
    }

    public static VolleyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleyManager.class) {
                if (instance == null) {
                    instance = new VolleyManager(context);
                }
            }

        }
        return instance;
    }


    private RequestQueue getRequestQueue() {
        // Created lazily; the constructor calls this before building the image loader, so the
        // loader gets a live queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }


    public ImageLoader getImageLoader() {
        return imageLoader;
    }


    /**
     * Joins entries as key=value& without URL encoding and leaves a trailing ampersand: {a=1,b=2}
     * gives a=1&b=2& in whatever order the map iterates. An empty map gives an empty string.
     */
    public String buildQueryString(Map<String, String> params) {
        if (NewsUtils.isEmpty(params)) {
            return "";
        }

        StringBuffer value = new StringBuffer();
        for (String key : params.keySet()) {
            value.append(key + "=" + params.get(key) + "&");
        }

        return value.toString();
    }

    public <T> void addToRequestQueue(Request<T> req, Object tag) {
        // Requests without a tag share the tag VolleyManager; RequestQueue.cancelAll with a tag
        // cancels every request carrying it.
        req.setTag(tag == null ? "VolleyManager" : tag);
        getRequestQueue().add(req);
    }

    public void sendGet(Object tag, String url, final Callback<String> callback) {
        // An empty or null URL fails at once with a null status, and no request is queued.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(null, "url is empty");
            }
            return;
        }

        StringRequest jsonStringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        // StringRequest delivers a String, so the cast holds.
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {

                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback == null) {
                    return;
                }

                if (volleyError == null) {
                    callback.onFailure(null, null);
                    return;
                }

                // Without a networkResponse, as on a timeout or no connection, both status and
                // message are null. Otherwise the status code becomes a string and the body is
                // decoded with the platform default charset.
                NetworkResponse response = volleyError.networkResponse;
                if (response == null) {
                    callback.onFailure(null, null);
                    return;
                }

                String errMsg = NewsUtils.isEmpty(response.data) ? "" : new String(response.data);
                callback.onFailure(response.statusCode + "", errMsg);
            }
        }
        );

        addToRequestQueue(jsonStringRequest, tag);
    }

    public void sendPost(Object tag, String url, final Map<String, String> params, final Callback<String> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(null, "url is empty");
            }
            return;
        }


        StringRequest jsonStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        // The raw response body is logged before the callback runs.
                        LogUtils.log("data", response);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback == null) {
                    return;
                }

                if (volleyError == null) {
                    callback.onFailure(null, null);
                    return;
                }

                NetworkResponse response = volleyError.networkResponse;
                if (response == null) {
                    callback.onFailure(null, null);
                    return;
                }

                String errMsg = NewsUtils.isEmpty(response.data) ? "" : new String(response.data);
                callback.onFailure(response.statusCode + "", errMsg);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                LogUtils.log("params", buildQueryString(params));
                return params;
            }

        };

        addToRequestQueue(jsonStringRequest, tag);
    }
}
