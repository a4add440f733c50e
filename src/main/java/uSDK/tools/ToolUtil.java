/*
 * Static helpers that let a Cocos2d-x game read device and package details and call back into its
 * JavaScript side. Methods that read sActivity (getIMEI, getUniqueIdentifier, getVersionName,
 * setClipboard, vibrate) need init to have run first, while the package-lookup and launch helpers
 * use Cocos2dxActivity.getContext() instead. Scripts are stored by key with registerCall, turned
 * into a call expression by joinCall, and run on the GL thread by onCallJS. Device identifiers are
 * built from telephony ids, ANDROID_ID and the wlan0 hardware address.
 */
package uSDK.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ToolUtil {
    /**
     * Set only by init; any method that dereferences it throws NullPointerException if called
     * before init.
     */
    public static Activity sActivity;

    /**
     * Maps a key to a JS function expression. A second registerCall with the same key replaces the
     * earlier script, and access is not synchronized.
     */
    private static HashMap<String, String> call_map = new HashMap<>();

    /**
     * A null or empty name returns false without a lookup. NameNotFoundException leaves
     * packageInfo null, which maps to false.
     */
    public static boolean checkAppInstalled(String pkgName) {

        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo = null;

        try {

            packageInfo = Cocos2dxActivity.getContext().getPackageManager().getPackageInfo(pkgName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        if (packageInfo == null) {

            return false;
        } else {

            return true;
        }
    }

    public static String getCall(String key) {
        // Returns null for a key that was never registered.
        return call_map.get(key);
    }

    public static int getChannelID() {

        return 1001;
    }

    public static String getDeviceId() {
        // Identifier and MAC are joined with no separator, e.g. "abc" and "0a1b2c3d4e5f" give
        // "abc0a1b2c3d4e5f".
        String deviceId = String.format("%s%s", getUniqueIdentifier(), getMacAddress());

        Log.println(Log.INFO, "deviceid", deviceId);

        return deviceId;
    }

    /**
     * On API 23 and up, tries each SIM slot in order and returns the first non-empty id,
     * URL-encoded as UTF-8. Otherwise it falls back to getUniqueIdentifier.
     */
    public static String getIMEI() {

        TelephonyManager tm = (TelephonyManager) (ToolUtil.sActivity.getSystemService(Context.TELEPHONY_SERVICE));
        PackageManager pm = ToolUtil.sActivity.getPackageManager();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (int i = 0; i < tm.getPhoneCount(); ++i) {
                // The permission check runs on every slot, so when it is denied all slots are
                // skipped and the method reaches the fallback.
                if (pm.checkPermission(
                        Manifest.permission.READ_PHONE_STATE,
                        ToolUtil.sActivity.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                    continue;

                String devid = null;
                try {
                    // A SecurityException leaves devid null, so the empty check below skips the
                    // slot.
                    devid = tm.getDeviceId(i);
                } catch (SecurityException e) {
                }

                if (devid != null)
                    Log.e("getIMEI", devid);

                if (TextUtils.isEmpty(devid)) {
                    continue;
                }

                StringBuilder sb = new StringBuilder();

                // If encoding throws, the builder stays empty and an empty string is returned
                // rather than the fallback.
                try {
                    sb.append(URLEncoder.encode(devid, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return sb.toString();
            }
        }

        return getUniqueIdentifier();
    }

    /**
     * Only the interface named wlan0 (case-insensitive) is read. If no such interface exists or
     * anything throws, the fixed string at the end is returned.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();

                // A wlan0 interface with no hardware address returns an empty string, not the
                // fixed string.
                if (macBytes == null) {

                    return "";
                }

                StringBuilder mac = new StringBuilder();

                for (byte b : macBytes) {

                    // Formatting a byte with %02X gives its unsigned value, so -1 becomes "FF".
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {

                    mac.deleteCharAt(mac.length() - 1);
                }

                // The trailing colon is removed above, then the text is lowercased and the colons
                // stripped: bytes 0A 1B 2C 3D 4E 5F give "0a1b2c3d4e5f".
                return mac.toString().toLowerCase().replace(":", "");
            }
        } catch (Exception e) {
        }

        return "02:00:00:00:00:00";
    }

    public static String[] getManifestPermissions(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;

        } catch (PackageManager.NameNotFoundException e) {

            // An empty array is returned only when this app's own package lookup fails.
            return new String[0];
        }
    }

    /**
     * Values are returned through toString, so numeric or boolean meta-data comes back as text.
     * The result is null when there is no meta-data bundle, the key is absent, or the lookup
     * fails.
     */
    public static String getMetadata(Context context, String key) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;

            Object value = bundle == null ? null : bundle.get(key);

            return value == null ? null : value.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Prefers the telephony device id. A SecurityException, or a null or empty id, falls back to
     * ANDROID_ID. The annotation only silences lint, and the try block handles denial at runtime.
     */
    @SuppressLint("MissingPermission")
    public static String getUniqueIdentifier() {
        final TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = null;

        try {

            tmDevice = tm.getDeviceId();

            if (tmDevice != null)
                Log.e("getUniqueIdentifier", tmDevice);

        } catch (SecurityException e) {

        }

        if (tmDevice != null && tmDevice.length() > 0)
            return tmDevice;
        else
            return Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName() {
        // Stays "1.0" only when the package lookup throws.
        String mVer = "1.0";

        try {
            mVer = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mVer;
    }

    public static void init(Activity app) {
        sActivity = app;
    }

    /**
     * Returns null when no script is registered for the key. Script "cb" with args (5, "it's")
     * gives "cb('5','it\'s') ". A null argument becomes 'null'. Backslashes are escaped first so
     * the backslashes added by the later replacements are not doubled.
     */
    public static String joinCall(String strKey, Object... args) {
        String script = getCall(strKey);
        if (script == null) {
            return null;
        }

        script += "(";

        for (int i = 0; i < args.length; ++i) {
            // each argument as a JS string literal: the script gets back the same string
            String arg = String.valueOf(args[i]).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                    .replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");

            // The first argument has no leading comma.
            if (i == 0) {
                script += ("'" + arg + "'");
            } else {

                script += (",'" + arg + "'");
            }
        }

        return script + ") ";
    }

    /**
     * A missing key is logged and nothing runs. The script is evaluated on the GL thread, and
     * evaluation exceptions are printed rather than propagated to the caller.
     */
    public static void onCallJS(String strKey, Object... args) {

        final String script = joinCall(strKey, args);
        if (script == null) {
            Log.e("onCallJS error ", String.valueOf(strKey));
            return;
        }

        // Assumes the Cocos context is a Cocos2dxActivity; any other context causes a
        // ClassCastException here.
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {

                    Cocos2dxJavascriptJavaBridge.evalString(script);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void openApp(String pkgName) {
        Intent LaunchIntent = Cocos2dxActivity.getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
        // Returns silently when the package has no launch intent.
        if (LaunchIntent == null) {
            return;
        }
        // NEW_TASK is set because the start call goes through a context, which may not be an
        // Activity.
        LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Cocos2dxActivity.getContext().startActivity(LaunchIntent);
    }

    public static void registerCall(String strKey, String script) {

        // Overwrites any script already stored under the key.
        call_map.put(strKey, script);
    }

    public static void setClipboard(final String text) {
        Log.e("setClipboard", text);
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        // The clipboard is written on the UI thread. The service comes from sActivity, so init
        // must have run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    ClipboardManager clip = (ClipboardManager) ToolUtil.sActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    clip.setPrimaryClip(ClipData.newPlainText("Label", text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Zero maps to 1000 ms; any other value, e.g. 200, is passed through unchanged.
        vibrator.vibrate(milliseconds == 0 ? 1000 : milliseconds);
    }

}
