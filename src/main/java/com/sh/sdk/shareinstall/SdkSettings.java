package com.sh.sdk.shareinstall;

import com.sh.sdk.shareinstall.util.SharedPrefs;

/**
 * 接入方保存的用户信息（账号id、muid、是否游客），随请求参数上报
 */
public class SdkSettings {
    private static SdkSettings instance;

    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    public String getAccId() {
        return SharedPrefs.getString(null, "sp_si_accid", "");
    }

    public String getMuid() {
        return SharedPrefs.getString(null, "sp_si_muid", "");
    }

    public String getTourist() {
        return SharedPrefs.getString(null, "sp_si_istourist", "");
    }
}
