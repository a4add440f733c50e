package com.sh.sdk.shareinstall.statistics;

/**
 * 持有统计层的实现，由SDK初始化时设置
 */
public class StatisticsProviderHolder {
    private static StatisticsProviderHolder instance;
    private StatisticsStore provider;

    public static StatisticsProviderHolder getInstance() {
        if (instance == null) {
            synchronized (StatisticsProviderHolder.class) {
                if (instance == null) {
                    instance = new StatisticsProviderHolder();
                }
            }
        }
        return instance;
    }

    public void setProvider(StatisticsStore provider) {
        this.provider = provider;
    }

    public StatisticsStore getProvider() {
        return provider;
    }
}
