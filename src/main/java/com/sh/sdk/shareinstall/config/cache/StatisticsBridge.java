/*
 * Implements StatisticsStore mostly by forwarding to SharedPrefs, AppInfo, AppUtils and UniqueId.
 * Where an identity lookup receives a null context, it falls back to the ShareInstallManager
 * context. It also holds a lazily made session id and a one-time migration that copies values from
 * older flat preference keys into the StatisticsKeys.COMMON_KEY and ACTIVITY_REPORT_KEY stores.
 * ShareCache creates one instance for key "1", runs migrateLegacyPrefs on it, then reuses it, so
 * the session id lives as long as that cached instance.
 */
package com.sh.sdk.shareinstall.config.cache;

import android.content.Context;

import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.statistics.StatisticsKeys;
import com.sh.sdk.shareinstall.statistics.StatisticsStore;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.AppUtils;
import com.sh.sdk.shareinstall.util.SharedPrefs;
import com.sh.sdk.shareinstall.util.ValueChecks;
import com.sh.sdk.shareinstall.util2.UniqueId;

import java.util.Map;
import java.util.UUID;

/**
 * 统计层接口实现类<br>
 * 包含：
 * {@link StatisticsStore} 定义的接口
 */

class StatisticsBridge implements StatisticsStore {

    /**
     * Empty until getSessionId first runs; after that it is kept in memory for the life of this
     * object and is not persisted.
     */
    private String sessionId;

    @Override
    public String getAppKey(Context context) {
        // A null context falls back to the manager's context, and getUniqueId, getDeviceToken and
        // getSecureId do the same. The SharedPrefs-backed methods instead pass the given context
        // through unchanged.
        if (ValueChecks.isNull(context)) {
            context = ShareInstallManager.getInstance().getContext();
        }
        return AppInfo.getAppKey(context);
    }

    @Override
    public Map<String, String> getAll() {
        // Takes no context and always builds the parameters from the manager's context.
        return AppUtils.buildDefaultParams(ShareInstallManager.getInstance().getContext());
    }


    @Override
    public boolean containsKey(Context context, String key) {
        return SharedPrefs.containsKey(context, StatisticsKeys.COMMON_KEY, key);
    }

    @Override
    public boolean clear(Context context,
                         String key) {
        return SharedPrefs.clear(context, key);
    }

    @Override
    public boolean putLong(Context context, String name, String key, long value) {
        return SharedPrefs.putLong(context, name, key, value);
    }

    @Override
    public boolean putString(Context context, String name, String key, String value) {
        return SharedPrefs.putString(context, name, key, value);
    }

    @Override
    public boolean putBoolean(Context context, String name, String key, boolean value) {
        return SharedPrefs.putBoolean(context, name, key, value);
    }

    @Override
    public String getVersionName() {
        return "1.2.5";
    }

    @Override
    public String getSessionId() {
        // Blank as well as null triggers generation, so the first call creates a random UUID and
        // later calls return that same string.
        if (ValueChecks.isBlankOrNull(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    @Override
    public String getUniqueId(Context context) {
        if (ValueChecks.isNull(context)) {
            context = ShareInstallManager.getInstance().getContext();
        }
        return UniqueId.getUniqueId(context);
    }

    @Override
    public long getLong(Context context, String name, String key, long defaultValue) {
        return SharedPrefs.getLong(context, name, key, defaultValue);
    }

    @Override
    public boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return SharedPrefs.getBoolean(context, name, key, defaultValue);
    }

    @Override
    public String getStringValue(Context context, String name, String key, String defaultValue) {
        return SharedPrefs.getString(context, name, key, defaultValue);
    }


    @Override
    public int getVersionCode() {
        return 125;
    }

    @Override
    public String getDeviceToken(Context context) {
        if (ValueChecks.isNull(context)) {
            context = ShareInstallManager.getInstance().getContext();
        }
        return AppUtils.buildSignedInfo(context);
    }

    @Override
    public boolean setString(Context context, String name, String key, String value) {
        // Writes through the three-argument SharedPrefs.putString, which takes no store name, so
        // the name parameter has no effect here.
        return SharedPrefs.putString(context, key, value);
    }

    @Override
    public String getChannel() {
        return "notify";
    }

    @Override
    public String getSecureId(Context context) {
        if (ValueChecks.isNull(context)) {
            context = ShareInstallManager.getInstance().getContext();
        }
        return AppInfo.getSecureId(context);
    }

    @Override
    public String getString(Context context, String sharedPrefsName, String sharedPrefsKey,
                            String defaultValue) {
        // Reads through the three-argument SharedPrefs.getString, so sharedPrefsName is not used
        // in the lookup.
        return SharedPrefs.getString(context, sharedPrefsKey, defaultValue);
    }

    @Override
    public String getPlatform() {
        // Takes no context and always uses the manager's.
        return AppInfo.getPlatform(ShareInstallManager.getInstance().getContext());
    }

    /**
     * Copies values from the older flat key layout into the named stores. It runs at most once
     * while the statistical_syn_cached flag, read and written through the flat two-argument calls,
     * stays set.
     */
    public void migrateLegacyPrefs(Context context) {
        if (ValueChecks.isNull(context)) {
            context = ShareInstallManager.getInstance().getContext();
        }
        // Both the given context and the manager's may be null; in that case nothing is read or
        // written and the flag stays unset, so a later call can still migrate.
        if (ValueChecks.isNull(context)) {
            return;
        }
        if(SharedPrefs.getBoolean(context,"statistical_syn_cached", false)){
            return;
        }
        //数据合并
        SharedPrefs.putBoolean(context, "statistical_syn_cached",true);
        // The flag is set just above, before any copy, so a later call returns at the check
        // regardless of what this pass copies. Each block copies only when the old key exists, so
        // a missing old key leaves the new entry untouched instead of writing the default shown.
        if (SharedPrefs.contains(context, "sp_si_last_version")) {
            SharedPrefs.putString(context, StatisticsKeys.COMMON_KEY,
                    "last_version", SharedPrefs.getString(context, "sp_si_last_version", ""));
        }
        if (SharedPrefs.contains(context, "sp_si_need_postback")) {
            SharedPrefs.putBoolean(context, StatisticsKeys.COMMON_KEY,
                    "need_postback", SharedPrefs.getBoolean(context, "sp_si_need_postback", true));
        }
        if (SharedPrefs.contains(context, "sp_install")) {
            SharedPrefs.putBoolean(context, StatisticsKeys.COMMON_KEY,
                    "install", SharedPrefs.getBoolean(context, "sp_install", false));
        }
        if (SharedPrefs.contains(context, "sp_register")) {
            SharedPrefs.putBoolean(context, StatisticsKeys.COMMON_KEY,
                    "register", SharedPrefs.getBoolean(context, "sp_register", false));
        }
        if (SharedPrefs.contains(context, "sp_last_collect_recent_use_time")) {
            SharedPrefs.putLong(context, StatisticsKeys.COMMON_KEY, "last_collect_recent_use_time",
                    SharedPrefs.getLong(context, "sp_last_collect_recent_use_time", 0L));
        }
        if (SharedPrefs.contains(context, "sp_last_collect_time")) {
            SharedPrefs.putLong(context, StatisticsKeys.COMMON_KEY, "last_collect_time",
                    SharedPrefs.getLong(context, "sp_last_collect_time", 0L));
        }
        if (SharedPrefs.contains(context, "sp_si_new_user_time")) {
            SharedPrefs.putLong(context, StatisticsKeys.COMMON_KEY, "new_user_time",
                    SharedPrefs.getLong(context, "sp_si_new_user_time", 0L));
        }
        if (SharedPrefs.contains(context, "sp_si_last_report_time")) {
            SharedPrefs.putLong(context, StatisticsKeys.COMMON_KEY, "last_report_time",
                    SharedPrefs.getLong(context, "sp_si_last_report_time", 0L));
        }
        if (SharedPrefs.contains(context, "sp_imei")) {
            SharedPrefs.putString(context, StatisticsKeys.COMMON_KEY, "imei",
                    SharedPrefs.getString(context, "sp_imei", ""));
        }
        // Unlike the others, this keeps the old key name inside the COMMON_KEY store; for example
        // sp_install becomes install, but sp_si_channel stays sp_si_channel.
        if (SharedPrefs.contains(context, "sp_si_channel")) {
            SharedPrefs.putString(context, StatisticsKeys.COMMON_KEY, "sp_si_channel",
                    SharedPrefs.getString(context, "sp_si_channel", ""));
        }
        // This one reads from a store named activity_report rather than from the flat keys, and
        // copies sp_report_string into the ACTIVITY_REPORT_KEY store under the same key.
        if (SharedPrefs.containsKey(context, "activity_report", "sp_report_string")) {
            SharedPrefs.putString(context, StatisticsKeys.ACTIVITY_REPORT_KEY,
                    "sp_report_string", SharedPrefs.getString(context, "activity_report",
                            "sp_report_string", ""));
        }
    }

    @Override
    public String getSdkName() {
        return AppUtils.getSdkName();
    }
}
