/*
 * Static helpers that assemble the device and app parameters sent with requests, sign and encrypt
 * them, and persist the channel id. buildParams gathers Wi-Fi, screen, network, version, account
 * and location values into one map. sign turns such a map into an MD5 of its values in key order,
 * and buildSignedInfo joins device fields with "|" and AES-encrypts them. Channel id, batch id and
 * version code live in static fields shared by every caller in the process; batch id and version
 * code are cached after their first non-blank value.
 */
package com.sh.sdk.shareinstall.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;

import com.sh.sdk.shareinstall.SdkSettings;
import com.sh.sdk.shareinstall.device.DeviceIds;
import com.sh.sdk.shareinstall.notification.LocationHelper;
import com.sh.sdk.shareinstall.statistics.StatisticsKeys;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 工具类
 */
public class AppUtils {
    /**
     * Null until setChannelId is called; getChannelId maps null or blank to "".
     */
    private static String channelId = null;
    private static String batchId = "";
    private static String appVersionCode = "";

    public static String getChannelId() {
        if (ValueChecks.isBlankOrNull(channelId)) {
            return "";
        }
        return channelId;
    }

    public static void setChannelId(String channelId) {
        AppUtils.channelId = channelId;
    }

    /**
     * Returns the same map as buildParams, without URL-encoding appinfo and brand.
     */
    public static Map<String, String> buildDefaultParams(Context context) {
        return buildParams(context, false);
    }


    /**
     * 访问服务器附带参数数据
     *
     * @return 参数数据
     */
    public static Map<String, String> buildParams(Context context, boolean encode) {
        Map<String, String> infoMap = new HashMap<>();

        String brand = BrandNameResolver.getInstance().getBrandName();

        // Wi-Fi JSON or ""; stored raw here and replaced with its URL-encoded form below when
        // encode is set.
        String appInfo = AppUtils.getWifiInfo(context);
        infoMap.put("appinfo", appInfo);
        infoMap.put("position", "");
        infoMap.put("deviceid", AppInfo.getDeviceId(context));
        infoMap.put("pixel", ScreenInfo.getScreenWidth(context) + "*" + ScreenInfo.getScreenHeight(context));
        infoMap.put("network", NetworkUtils.getNetworkType(context));
        infoMap.put("obatchid", getBatchId(context));
        infoMap.put("isyueyu", "0");
        infoMap.put("brand", brand);
        infoMap.put("appver", AppInfo.getAppVersion(context));
        infoMap.put("appverint", AppUtils.getAppVersionCode(context));
        infoMap.put("device", AppInfo.getDeviceModel());
        infoMap.put("sdktypeid", "sisdk");

        String channelId = getChannelId();
        // appqid is the channel id followed by the timestamp id, or "" when no channel is set;
        // appcqid carries the bare channel id.
        if (ValueChecks.isBlankOrNull(channelId)) {
            infoMap.put("appqid", "");
        } else {
            infoMap.put("appqid", channelId + AppUtils.getTimestampId(context));
        }
        infoMap.put("appcqid", AppUtils.getChannelId());
        infoMap.put("apptypeid", AppInfo.getAppType(context));
        String accId = SdkSettings.getInstance().getAccId();
        infoMap.put("accid", TextUtils.isEmpty(accId) ? "" : accId);
        String muid = SdkSettings.getInstance().getMuid();
        infoMap.put("muid", TextUtils.isEmpty(muid) ? "" : muid);
        String tourist = SdkSettings.getInstance().getTourist();
        infoMap.put("istourist", TextUtils.isEmpty(tourist) ? "" : tourist);
        infoMap.put("gps", LocationHelper.getInstance().getLocationJson());
        // A stored sp_imei value takes precedence; AppInfo.getAdId is used only when it is blank.
        String imei = SharedPrefs.getString(context, "sp_imei", "");
        infoMap.put("adId", ValueChecks.isBlankOrNull(imei) ? AppInfo.getAdId(context) : imei);

        // Only appinfo and brand are encoded; if encoding throws, a value already replaced stays
        // encoded and the rest keep their raw values.
        if (encode) {
            try {
                infoMap.put("appinfo", URLEncoder.encode(appInfo, "utf-8"));
                infoMap.put("brand", URLEncoder.encode(brand, "utf-8"));
            } catch (Exception ignored) {
            }
        }
        return infoMap;
    }


    /**
     * Turns the version name into digits by replacing each dot with 0 and prefixing a 0, so
     * "1.2.3" becomes "10203" and then "010203". The result is cached after the first non-blank
     * value, so a later version change within the process is not seen.
     */
    public static String getAppVersionCode(Context context) {
        String ver = AppInfo.getAppVersion(context);
        if (ValueChecks.isBlankOrNull(appVersionCode) && !ValueChecks.isBlankOrNull(ver)) {
            appVersionCode = ver.replace(".", "0");
            appVersionCode = "0" + appVersionCode;
        }
        return appVersionCode;
    }

    public static String getSdkName() {
        return "sisdk";
    }

    public static String getTimestampId(Context context) {
        return DeviceIds.getTimestampId(context);
    }

    /**
     * 生成签名
     */
    public static String sign(Map<String, String> paramsMap) {
        // The signature is md5 of concatValues; keys only set the order, so {b="2", a="1"} hashes
        // the string "12".
        return md5(concatValues(paramsMap));
    }

    /**
     * 提取出params所有的值
     *
     * @param params 参数
     * @return 所有的值
     */
    public static String concatValues(Map<String, String> params) {
        String buff = "";
        if (params != null && params.size() > 0) {
            // Sorting a copy of the entries by key gives the same string whatever the map's
            // iteration order. Values are joined with no separator, and a null value appends
            // "null"; a null or empty map gives "".
            List<Map.Entry<String, String>> entrys = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            Collections.sort(entrys, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
                    return obj1.getKey().compareTo(obj2.getKey());
                }
            });
            for (Map.Entry<String, String> stringEntry : entrys) {
                buff += stringEntry.getValue();
            }
        }
        return buff;
    }

    /**
     * 字符串的MD5摘要
     */
    public static String md5(String in) {
        // Hashes the GBK bytes of the input; a null input or any exception returns null instead of
        // a hash.
        try {
            java.security.MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(in.getBytes("GBK"));
            byte[] bytes = digest.digest();
            StringBuffer hex = new StringBuffer();
            for (byte value : bytes) {
                // Masking with 255 turns the signed byte into 0–255, so each byte prints as
                // exactly two lowercase hex digits, 32 in all.
                hex.append(String.format("%02x", 255 & value));
            }
            return hex.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 标准AES加密
     *
     * @param data 要加密的数据
     * @param key  加密的key
     * @return 加密的结果
     */
    public static String aesEncrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // ECB mode with PKCS5 padding; the key's UTF-8 bytes must be 16, 24 or 32 long, or
            // init throws and the method returns null.
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] enCodeFormat = key.getBytes("utf-8");
            SecretKeySpec seckey = new SecretKeySpec(enCodeFormat, "AES");
            c.init(Cipher.ENCRYPT_MODE, seckey);
            byte[] raw = c.doFinal(data.getBytes("utf-8"));
            // Base64 without line breaks, so the result stays on one line.
            return new String(Base64.encode(raw, Base64.NO_WRAP));
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 保存渠道id，保存到sp和共享sp当中
     *
     * @param context    上下文对象
     * @param jsonResult json字符串
     */
    public static void saveChannel(Context context, String jsonResult) {
        if (ValueChecks.isBlankOrNull(jsonResult)) {
            return;
        }
        // Malformed JSON or a preference failure is ignored and nothing is saved.
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            String newChannel = jsonObject.optString("channel");
            String oldChannel = SharedPrefs.getString(context, "sp_si_channel", "");
            // The first non-blank channel wins, and a stored value is never overwritten. The copy
            // under StatisticsKeys.COMMON_KEY is read back from the preference just written.
            if (!ValueChecks.isBlankOrNull(newChannel) && ValueChecks.isBlankOrNull(oldChannel)) {
                SharedPrefs.putString(context, "sp_si_channel", newChannel);
                SharedPrefs.putString(context, StatisticsKeys.COMMON_KEY, "sp_si_channel", SharedPrefs.getString(context, "sp_si_channel", ""));
            }
        } catch (Exception ignored) {
        }
    }

    public static String buildSignedInfo(Context context) {
        // 设备信息用“|”拼接后AES加密
        String imei = AppInfo.getImei(context);
        String deviceID = AppInfo.getDeviceId(context);
        String time = String.valueOf(System.currentTimeMillis());
        // Keeps the last six digits of the millisecond clock behind "gf", so 1700000123456 becomes
        // "gf123456".
        if (!ValueChecks.isBlankOrNull(time) && time.length() >= 6) {
            time = "gf" + time.substring(time.length() - 6);
        } else {
            time = "gf";
        }
        String packageName = AppInfo.getPackageName(context);
        String osVersion = "Android " + AppInfo.getOsVersion();
        String appVersion = AppInfo.getAppVersion(context);
        String deviceModel = AppInfo.getDeviceModel();

        // Fields are joined in a fixed order with "|", and a null field appears as the text
        // "null".
        String rawData = "si|" + imei + "|" + deviceID + "|" + time + "|" + packageName + "|si|" + appVersion + "|" + osVersion + "|" + deviceModel;
        // Returns null if encryption fails.
        return aesEncrypt(rawData, "AES_KEY_16_BYTES");
    }

    /**
     * @param context 上下文对象
     * @return Wi-Fi信息
     */
    public static String getWifiInfo(Context context) {

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        // Returns "" when there is no Wi-Fi service, no connection info, or Wi-Fi is not enabled.
        if (null == wifiManager) {
            return "";
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null == wifiInfo) {
            return "";
        }
        int wifiState = wifiManager.getWifiState();
        if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            return "";
        }

        String macAddress = NetworkUtils.getMacAddress();
        String ssid = wifiInfo.getSSID();
        String bssid = wifiInfo.getBSSID();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", macAddress);
            // The SSID loses its surrounding double quotes; a blank SSID or BSSID is stored as the
            // text "null".
            jsonObject.put("ssid", ValueChecks.isBlankOrNull(ssid) ? "null" : StringUtils.removeSurrounding(ssid, "\""));
            jsonObject.put("bssid", ValueChecks.isBlankOrNull(bssid) ? "null" : bssid);
            return jsonObject.toString();
        } catch (Exception ignored) {
        }
        // A JSON failure yields "".
        return "";
    }

    /**
     * Generated once per process from the current time, IMEI and device id through md5Short, then
     * reused, so every request in one run shares the batch id.
     */
    public static String getBatchId(Context context) {
        if (ValueChecks.isBlankOrNull(batchId)) {
            batchId = Md5Utils.md5Short(System.currentTimeMillis() + AppInfo.getImei(context) + AppInfo.getDeviceId(context));
        }
        return batchId;
    }

}
