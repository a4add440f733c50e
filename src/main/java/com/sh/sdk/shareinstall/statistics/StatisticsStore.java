/*
 * Persistence and identity contract that StatisticsFacade and DeviceIds delegate to, offering
 * grouped typed key-value reads and writes plus app, device and session identifiers.
 */
package com.sh.sdk.shareinstall.statistics;

import android.content.Context;

import java.util.Map;

public interface StatisticsStore
{
    String getAppKey(Context context);

    Map<String, String> getAll();

    boolean containsKey(Context context, String key);

    /**
     * StatisticsFacade does not expose this; it can only be reached through the store itself.
     */
    boolean clear(Context context, String key);

    boolean putLong(Context context, String group, String key, long value);

    boolean putString(Context context, String group, String key, String value);

    boolean putBoolean(Context context, String group, String key, boolean value);

    long getLong(Context context, String group, String key, long defaultValue);

    String getSessionId();

    String getUniqueId(Context context);

    String getStringValue(Context context, String group, String key, String defaultValue);

    boolean getBoolean(Context context, String group, String key, boolean defaultValue);

    int getVersionCode();

    String getVersionName();

    String getDeviceToken(Context context);

    /**
     * DeviceIds writes through setString and reads through getString, while StatisticsFacade uses
     * putString and getStringValue.
     */
    boolean setString(Context context, String group, String key, String value);

    String getChannel();

    String getSecureId(Context context);

    String getString(Context context, String group, String key, String defaultValue);

    String getPlatform();

    String getSdkName();
}
