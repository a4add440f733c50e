/*
 * Holds mutable static SDK settings. ProtocolLoader checks basePackage and modelConfigClass
 * against this class's real package and name, and sdkVersion is read from StatisticsFacade when
 * the class is initialized.
 */
package com.sh.sdk.shareinstall.config2;

import com.sh.sdk.shareinstall.statistics.StatisticsFacade;

public class SdkConfig {
    /**
     * base package name
     */
    public static String basePackage = "com.sh.sdk.shareinstall";
    /**
     * 模块接口配置类路径
     */
    public static String modelConfigClass = "com.sh.sdk.shareinstall.config2.SdkConfig";
    /**
     * SDK版本号，取自统计模块
     */
    public static int sdkVersion = StatisticsFacade.getVersionCode();

    public static int timeoutMillis = 1000;

    public static boolean enabled = true;

}
