/*
 * Static entry point that forwards each request to the HttpClient from NetworkProviderHolder,
 * looked up fresh on every call.
 */
package com.sh.sdk.shareinstall.network;

import java.util.Map;

public class NetworkFacade
{
    /**
     * Null when no holder or no client is registered.
     */
    private static HttpClient getClient()
    {
        NetworkProviderHolder holder = NetworkProviderHolder.getInstance();
        if (holder == null) return null;

        return holder.getClient();
    }

    /**
     * With no client the request is dropped silently and the callback is never invoked, so the
     * caller gets no failure notice.
     */
    public static void send(String method, String url, Map<String, String> params, ResponseCallback callback)
    {
        HttpClient client = getClient();
        if (client == null) return;

        client.send(method, url, params, callback);
    }

    public static void get(String url, Map<String, String> params, ResponseCallback callback)
    {
        HttpClient client = getClient();
        if (client == null) return;

        client.get(url, params, callback);
    }

    public static void post(String url, Map<String, String> params, ResponseCallback callback)
    {
        HttpClient client = getClient();
        if (client == null) return;

        client.post(url, params, callback);
    }
}
