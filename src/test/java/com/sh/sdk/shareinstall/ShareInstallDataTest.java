package com.sh.sdk.shareinstall;

import static com.sh.sdk.shareinstall.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sh.sdk.shareinstall.config.cache.ShareCache;
import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.device.DeviceIds;
import com.sh.sdk.shareinstall.statistics.StatisticsFacade;
import com.sh.sdk.shareinstall.statistics.StatisticsKeys;
import com.sh.sdk.shareinstall.util.AppUtils;
import com.sh.sdk.shareinstall.util.Md5Utils;
import com.sh.sdk.shareinstall.util.SharedPrefs;
import com.sh.sdk.shareinstall.util.XorBase64Codec;
import com.sh.sdk.shareinstall.util2.HexXorEncoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

/** ShareInstall's statistics, request parameters and install parameters, on the SDK its init sets up. */
@RunWith(RobolectricTestRunner.class)
public class ShareInstallDataTest {

    @Test
    public void statisticsGoThroughTheBridgeByGroupAndLegacyKeysMoveOnce() throws Exception {
        Application app = freshSdk();
        SharedPrefs.putString(app, "sp_si_last_version", "0.9");
        SharedPrefs.putBoolean(app, "sp_install", true);
        SharedPrefs.putLong(app, "sp_si_new_user_time", 42L);
        SharedPrefs.putString(app, "activity_report", "sp_report_string", "r1");
        assertEquals("onSuccess", initSdk(app));

        assertEquals("0.9", StatisticsFacade.getString(app, "last_version", ""));
        assertTrue(StatisticsFacade.getBoolean(app, "install", false));
        assertTrue(StatisticsFacade.containsKey(app, "install"));
        assertEquals(42L, StatisticsFacade.getLong(app, "new_user_time", 0));
        assertEquals("r1", StatisticsFacade.getStringValue(app, StatisticsKeys.ACTIVITY_REPORT_KEY, "sp_report_string", ""));
        StatisticsFacade.putString(app, "group_a", "k", "v");
        StatisticsFacade.putLong(app, "n", 7L);
        assertEquals("v", SharedPrefs.getString(app, "group_a", "k", ""));
        assertEquals(7L, SharedPrefs.getLong(app, StatisticsKeys.COMMON_KEY, "n", 0));

        // the next start of the app (a new bridge) does not migrate again
        SharedPrefs.putString(app, "sp_si_last_version", "1.0");
        set(ShareCache.class, "instance", null);
        initSdk(app);
        assertEquals("0.9", StatisticsFacade.getString(app, "last_version", ""));
    }

    @Test
    public void requestParametersComeFromTheDeviceSignedAndEncrypted() throws Exception {
        Application app = freshSdk();
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setModel("P30");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        setOnline(app, true);
        SharedPrefs.putString(app, "sp_si_accid", "u7");
        assertEquals("onSuccess", initSdk(app));

        Map<String, String> params = new TreeMap<>(AppUtils.buildParams(app, false));
        JSONObject appInfo = new JSONObject(params.remove("appinfo"));
        assertEquals("home 02:00:00:00:00:01 true", appInfo.getString("ssid") + " " + appInfo.getString("bssid") + " " + appInfo.has("mac"));
        assertTrue(params.remove("obatchid").matches("[0-9a-f]{16}"));
        String stamp = SharedPrefs.getString(app, "sp_si_appqid_timestamp", "");
        assertTrue(stamp.matches("\\d{6}"));
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        assertEquals("{accid=u7, adId=" + DeviceIds.getLocalImei(app) + ", appcqid=wzttanc_push, appqid=wzttanc_push" + stamp
                + ", apptypeid=" + APP_KEY + ", appver=1.0.0, appverint=010000, brand=华为, device=P30, deviceid=a1b2c3d4e5f6,"
                + " gps={\"lat\":30.5,\"lng\":114.25}, istourist=, isyueyu=0, muid=, network=wifi, pixel=" + w + "*" + h
                + ", position=, sdktypeid=sisdk}", params.toString());

        params.put("appinfo", appInfo.toString());
        StringBuilder values = new StringBuilder();
        for (String value : params.values()) values.append(value);
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(values.toString().getBytes("GBK"))), AppUtils.sign(params));

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"));
        String info = new String(aes.doFinal(Base64.getDecoder().decode(StatisticsFacade.getDeviceToken(app))), StandardCharsets.UTF_8);
        assertTrue(info, Pattern.matches(Pattern.quote("si|861234567890123|a1b2c3d4e5f6|gf") + "\\d{6}"
                + Pattern.quote("|com.daldavio.wzttanc|si|1.0.0|Android " + Build.VERSION.RELEASE + "|P30"), info));
    }

    @Test
    public void deviceIdsKeepOneValuePerInstallAndRejectRepeatedDigits() throws Exception {
        Application app = freshSdk();
        initSdk(app);
        assertEquals("", DeviceIds.getImei(app));
        assertEquals("", DeviceIds.getTrueImei(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("000000000000000");
        String generated = DeviceIds.getImei(app);
        assertTrue(generated, generated.matches("\\d{16}"));
        DeviceIds.getTrueImei(app);
        shadowOf(tm).setDeviceId("861234567890123");
        assertEquals(generated, DeviceIds.getImei(app));
        assertEquals("861234567890123", DeviceIds.getTrueImei(app));
        shadowOf(tm).setDeviceId("869876543210987");
        assertEquals("861234567890123", DeviceIds.getTrueImei(app));
        String local = DeviceIds.getLocalImei(app);
        assertTrue(local.matches("\\d{16}"));
        assertEquals(local, DeviceIds.getLocalImei(app));
        assertFalse(DeviceIds.isValidImei("7777777"));
        assertFalse(DeviceIds.isValidImei("12"));
        assertTrue(DeviceIds.isValidImei("776"));
    }

    @Test
    public void codecsGiveTheirKnownOutputs() throws Exception {
        for (String text : new String[]{"", "a", "ab", "abc", "appkey=A6BKRE7B6KFEH6&x=1", "赚钱当皇帝", "é ok 皇"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) bytes[i] ^= (byte) 150;
            assertEquals(Base64.getUrlEncoder().encodeToString(bytes), XorBase64Codec.encode(text));
            assertEquals(text, XorBase64Codec.decode(XorBase64Codec.encode(text)));
        }
        assertEquals("001213", HexXorEncoder.xorEncode("abc"));
        assertEquals("0000000000000039", HexXorEncoder.xorEncode("appinfoX"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("3cd24fb0d6963f7d", Md5Utils.md5Short("abc"));
    }

    // install parameters
    @Test
    public void installParamsComeOnlyFromAFreshHtmlClipOfThisAppKey() throws Exception {
        Application app = freshSdk();
        initSdk(app);
        long now = System.currentTimeMillis() / 1000;
        assertEquals("{\"uid\":\"42\"}", installParams(app, htmlClip(APP_KEY, now - 7000)));
        assertEquals("", installParams(app, htmlClip(APP_KEY, now - 7300)));
        assertEquals("", installParams(app, htmlClip("OTHER0KEY", now)));
        assertEquals("", installParams(app, ClipData.newPlainText("l", htmlClip(APP_KEY, now).getItemAt(0).getHtmlText())));
        String noCode = Base64.getEncoder().encodeToString("{\"uid\":\"42\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("", installParams(app, ClipData.newHtmlText("l", "t", "<a value=\"" + noCode + "\" class=\"si\">t</a>")));
    }

    private static ClipData htmlClip(String appKey, long timestamp) throws Exception {
        JSONObject params = new JSONObject().put("uid", "42").put("shareInstallCode",
                new JSONObject().put("appkey", appKey).put("timestamp", String.valueOf(timestamp)));
        String value = Base64.getEncoder().encodeToString(params.toString().getBytes(StandardCharsets.UTF_8));
        return ClipData.newHtmlText("l", "t", "<a value=\"" + value + "\" class=\"si\">t</a>");
    }

    private static String installParams(Application app, ClipData clip) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
        String[] result = new String[1];
        ShareInstallManager.getInstance().getInstallParams(s -> result[0] = s);
        return result[0];
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b & 255));
        return hex.toString();
    }
}
