package com.sh.sdk.shareinstall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * 网络类型与Wi-Fi网卡地址
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ValueChecks.isNull(manager) ? null : manager.getActiveNetworkInfo();
        if (ValueChecks.isNull(info) || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            default:
                return "3g";
        }
    }

    /**
     * wlan0 的MAC地址，取不到时为空
     */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = ValueChecks.isNull(wlan) ? null : wlan.getHardwareAddress();
            if (ValueChecks.isNull(address)) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
            return "";
        }
    }
}
