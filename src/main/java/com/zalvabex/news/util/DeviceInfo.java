package com.zalvabex.news.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.NetworkUtils;
import com.sh.sdk.shareinstall.util2.AndroidUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 请求参数用到的设备信息
 */
public class DeviceInfo {

    public static String getVersionName(Context context) {
        return AndroidUtils.getCurrentVersionName(context);
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getAppVersion(Context context) {
        return AppInfo.getAppVersion(context);
    }

    public static String getDeviceId(Context context) {
        return AppInfo.getDeviceId(context);
    }

    /**
     * 本机的IPv4地址
     */
    public static String getClientIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        return NetworkUtils.getMacAddress();
    }

    public static String getOsVersion() {
        return AndroidUtils.getOsVersion();
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getVendor(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return AndroidUtils.getDeviceModel();
    }

    /**
     * 运营商（MCC+MNC）
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperator();
    }
}
