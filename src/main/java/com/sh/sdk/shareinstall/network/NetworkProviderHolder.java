package com.sh.sdk.shareinstall.network;

/**
 * 持有网络层的实现，由SDK初始化时设置
 */
public class NetworkProviderHolder {
    private static NetworkProviderHolder instance;
    private HttpClient client;

    public static NetworkProviderHolder getInstance() {
        if (instance == null) {
            synchronized (NetworkProviderHolder.class) {
                if (instance == null) {
                    instance = new NetworkProviderHolder();
                }
            }
        }
        return instance;
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    public HttpClient getClient() {
        return client;
    }
}
