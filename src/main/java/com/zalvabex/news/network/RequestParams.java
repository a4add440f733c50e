/*
 * Builds the parameter maps sent with network requests. buildBaseParams mixes fixed app
 * identifiers with version and device ids. buildDeviceParams describes the device, its network,
 * its screen and its carrier. Each call returns a new HashMap, so callers can add entries freely.
 */
package com.zalvabex.news.network;

import android.content.Context;

import com.zalvabex.news.AppConfig;
import com.sh.sdk.shareinstall.util.XorBase64Codec;
import com.zalvabex.news.util.DeviceInfo;
import com.sh.sdk.shareinstall.util.ScreenInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    /**
     * 创建基础网络请求参数
     */
    public static Map<String, String> buildBaseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("softtype", "xinwen");
        params.put("softname", "suoping");
        // The same IMEI value is sent here without encoding, under the key ime.
        params.put("ime", AppConfig.getInstance().getImei(context));
        params.put("apptypeid", "suopingsdk");
        params.put("ver", DeviceInfo.getVersionName(context));
        params.put("os", DeviceInfo.getOsName());
        params.put("appver", DeviceInfo.getAppVersion(context));
        params.put("deviceid", DeviceInfo.getDeviceId(context));

        params.put("isHttps", "1");// 是否使用https



        return params;
    }


    /**
     * 创建设备信息参数
     */

    public static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("clientIp", DeviceInfo.getClientIp());
        params.put("apid", "YOUR_APID");
        params.put("packageName", context.getPackageName());
        params.put("appVer", DeviceInfo.getVersionName(context));
        // The IMEI passes through XorBase64Codec before sending, and imei2 carries the same
        // encoded value.
        params.put("imei", XorBase64Codec.encode(AppConfig.getInstance().getImei(context)));
        params.put("imei2", XorBase64Codec.encode(AppConfig.getInstance().getImei(context)));
        params.put("deviceId", DeviceInfo.getDeviceId(context));
        params.put("mac", DeviceInfo.getMacAddress(context));
        params.put("os", "android");
        params.put("osVersion", DeviceInfo.getOsVersion());
        params.put("network", DeviceInfo.getNetworkType(context));
        params.put("vendor", DeviceInfo.getVendor(context));
        params.put("model", DeviceInfo.getModel());
        params.put("operater", DeviceInfo.getOperator(context));
        // Screen sizes become strings by concatenation with an empty string, since the map holds
        // only strings.
        params.put("screenWidth", "" + ScreenInfo.getScreenWidth(context));
        params.put("screenHeight", "" + ScreenInfo.getScreenHeight(context));
        params.put("platform", "1");
        return params;
    }
}
