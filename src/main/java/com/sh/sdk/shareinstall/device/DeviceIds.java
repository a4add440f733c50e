/*
 * Supplies device identifiers, preferring values cached in the statistics store under group
 * "shareinstall" and otherwise using the telephony device id or a generated millis-plus-random
 * string. Each getter reads through getStoredValue and persists new values through storeValue.
 * With no store provider registered, reads return the given fallback and writes are dropped, so
 * generated ids differ on every call. Subclasses must supply the ClassProbe check.
 */
package com.sh.sdk.shareinstall.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.statistics.StatisticsProviderHolder;
import com.sh.sdk.shareinstall.statistics.StatisticsStore;
import com.sh.sdk.shareinstall.util2.CommonUtils;

public abstract class DeviceIds implements ClassProbe {

    /**
     * Returns the fallback when no provider is registered; otherwise the provider decides what a
     * missing key gives.
     */
    private static String getStoredValue(Context context, String key, String fallback) {
        StatisticsStore provider = StatisticsProviderHolder.getInstance().getProvider();
        if (CommonUtils.isNull(provider)) return fallback;
        return provider.getString(context, "shareinstall", key, fallback);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        // A null context counts as permitted; getImei and getTrueImei reject null before calling
        // this.
        if (CommonUtils.isNull(context)) return true;

        Context appContext = context.getApplicationContext();
        return CommonUtils.hasPermission(appContext, "android.permission.READ_PHONE_STATE");
    }

    /**
     * Rejects empty ids, ids shorter than three characters and ids made of one repeated character:
     * "1111" has 3 equal adjacent pairs, which equals length-1, so it gives false; "1121" has 2
     * pairs, so it gives true.
     */
    public static boolean isValidImei(String imei) {
        if (TextUtils.isEmpty(imei) || imei.length() < 3) return false;

        int repeated = 0;
        for (int i = 0; i < imei.length() - 1; i++) {
            if (imei.charAt(i) == imei.charAt(i + 1)) repeated++;
        }

        return repeated != imei.length() - 1;
    }

    /**
     * Creates the id lazily from the last six digits of the current millis (a value ending in
     * 654321 gives "654321") and returns the stored copy on later calls.
     */
    public static String getTimestampId(Context context) {
        String stored = getStoredValue(context, "sp_si_appqid_timestamp", "");
        String current = String.valueOf(System.currentTimeMillis());

        if (CommonUtils.isEmptyString(stored) && !CommonUtils.isEmptyString(current) && current.length() >= 6) {
            stored = current.substring(current.length() - 6);
            storeValue(context, "sp_si_appqid_timestamp", stored);
        }

        return stored;
    }

    private static void storeValue(Context context, String key, String value) {
        StatisticsStore provider = StatisticsProviderHolder.getInstance().getProvider();
        if (CommonUtils.isNull(provider)) return;
        provider.setString(context, "shareinstall", key, value);
    }

    /**
     * Returns a cached id if present; otherwise asks the telephony service. An invalid answer is
     * replaced by millis plus a three-digit random number (100 to 999), which is stored. A valid
     * device id is returned without being stored, so the next call queries the service again.
     */
    public static String getImei(Context context) {
        if (CommonUtils.isNull(context) || !hasPhoneStatePermission(context)) return "";

        String imei = getStoredValue(context, "sp_imei", null);
        String candidate = imei;

        if (TextUtils.isEmpty(candidate)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                candidate = CommonUtils.isNull(telephonyManager) ? "" : telephonyManager.getDeviceId();
            } catch (Exception e) {
                // ignore and fallback to stored/random
            }

            // A thrown exception leaves the candidate empty, so isValidImei rejects it and the
            // generated fallback is used.
            if (!isValidImei(candidate)) {
                candidate = new StringBuffer().append(System.currentTimeMillis())
                        .append((int) (Math.random() * 900) + 100).toString();
                storeValue(context, "sp_imei", candidate);
            }

            imei = candidate;
        }

        return imei;
    }

    /**
     * Returns the cached true id, or else the raw telephony id; only a valid id is cached.
     * Failures return an empty string, because the cached value must be empty to reach the query.
     */
    public static String getTrueImei(Context context) {
        if (CommonUtils.isNull(context) || !hasPhoneStatePermission(context)) return "";

        String original = getStoredValue(context, "sp_si_true_imei", "");
        if (!TextUtils.isEmpty(original)) return original;

        String candidate;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            candidate = CommonUtils.isNull(telephonyManager) ? "" : telephonyManager.getDeviceId();
        } catch (Exception e) {
            if (isValidImei(original)) storeValue(context, "sp_si_true_imei", original);
            return TextUtils.isEmpty(original) ? "" : original;
        } catch (Throwable t) {
            if (isValidImei(original)) storeValue(context, "sp_si_true_imei", original);
            return TextUtils.isEmpty(original) ? "" : original;
        }

        if (isValidImei(candidate)) storeValue(context, "sp_si_true_imei", candidate);

        return TextUtils.isEmpty(candidate) ? "" : candidate;
    }

    /**
     * A generated-only id of millis plus a random 100 to 999 suffix, created once and then read
     * back from the store. It needs no permission.
     */
    public static String getLocalImei(Context context) {
        String stored = getStoredValue(context, "sp_si_local_imei", "");
        if (!TextUtils.isEmpty(stored)) return stored;

        stored = new StringBuffer().append(System.currentTimeMillis())
                .append((int) (Math.random() * 900) + 100).toString();
        storeValue(context, "sp_si_local_imei", stored);
        return stored;
    }
}
