/*
 * Static front door to the registered StatisticsStore. Every method fetches the provider from
 * StatisticsProviderHolder at call time and delegates to it, returning a fixed default when none
 * is registered. All methods are synchronized on the class, so calls made through here are
 * serialized, though code that uses the store directly bypasses that lock. Overloads without a
 * group read and write under StatisticsKeys.COMMON_KEY.
 */
package com.sh.sdk.shareinstall.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatisticsFacade
{
    /**
     * Returns an empty string when no provider is registered, like the other string getters here.
     */
    public synchronized static String getAppKey(Context context)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getAppKey(context);
    }

    /**
     * Never returns null: an absent provider or a null map from it yields a new empty HashMap. The
     * provider's getAll is called twice, so a changing map may differ between the check and the
     * return.
     */
    public synchronized static Map<String, String> getAll()
    {
        StatisticsStore provider = getProvider();
        if (provider == null || provider.getAll() == null) return new HashMap<>();

        return provider.getAll();
    }

    public synchronized static boolean containsKey(Context context, String key)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return false;

        return provider.containsKey(context, key);
    }

    /**
     * The group defaults to COMMON_KEY; the nested call re-enters the class lock, which Java
     * allows.
     */
    public synchronized static boolean putLong(Context context, String key, long value)
    {
        return putLong(context, StatisticsKeys.COMMON_KEY, key, value);
    }

    public synchronized static boolean putString(Context context, String key, String value)
    {
        return putString(context, StatisticsKeys.COMMON_KEY, key, value);
    }

    /**
     * False means either no provider or a failure reported by the provider; callers cannot tell
     * which.
     */
    public synchronized static boolean putLong(Context context, String group, String key, long value)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return false;

        return provider.putLong(context, group, key, value);
    }

    public synchronized static boolean putString(Context context, String group, String key, String value)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return false;

        return provider.putString(context, group, key, value);
    }

    public synchronized static boolean putBoolean(Context context, String group, String key, boolean value)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return false;

        return provider.putBoolean(context, group, key, value);
    }

    public synchronized static boolean putBoolean(Context context, String key, boolean value)
    {
        return putBoolean(context, StatisticsKeys.COMMON_KEY, key, value);
    }

    /**
     * The default value is returned unchanged when no provider exists.
     */
    public synchronized static long getLong(Context context, String key, long defaultValue)
    {
        return getLong(context, StatisticsKeys.COMMON_KEY, key, defaultValue);
    }

    public synchronized static long getLong(Context context, String group, String key, long defaultValue)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return defaultValue;

        return provider.getLong(context, group, key, defaultValue);
    }

    public synchronized static String getSessionId()
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getSessionId();
    }

    public synchronized static String getUniqueId(Context context)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getUniqueId(context);
    }

    /**
     * Routes through getStringValue under COMMON_KEY, not through the store's getString.
     */
    public synchronized static String getString(Context context, String key, String defaultValue)
    {
        return getStringValue(context, StatisticsKeys.COMMON_KEY, key, defaultValue);
    }

    public synchronized static String getStringValue(Context context, String group, String key, String defaultValue)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return defaultValue;

        return provider.getStringValue(context, group, key, defaultValue);
    }

    public synchronized static boolean getBoolean(Context context, String group, String key, boolean defaultValue)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return defaultValue;

        return provider.getBoolean(context, group, key, defaultValue);
    }

    /**
     * Follows the same default rules as the grouped overload, under COMMON_KEY.
     */
    public synchronized static boolean getBoolean(Context context, String key, boolean defaultValue)
    {
        return getBoolean(context, StatisticsKeys.COMMON_KEY, key, defaultValue);
    }

    public synchronized static String getChannel()
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getChannel();
    }

    public synchronized static String getDeviceToken(Context context)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getDeviceToken(context);
    }

    public synchronized static String getPlatform()
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getPlatform();
    }

    public synchronized static String getSecureId(Context context)
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getSecureId(context);
    }

    public synchronized static String getSdkName()
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return "";

        return provider.getSdkName();
    }

    /**
     * Zero stands in for an unknown version when no provider is registered.
     */
    public synchronized static int getVersionCode()
    {
        StatisticsStore provider = getProvider();
        if (provider == null) return 0;

        return provider.getVersionCode();
    }

    /**
     * Null when either the holder or its provider is absent; every public method checks for that.
     */
    private synchronized static StatisticsStore getProvider()
    {
        StatisticsProviderHolder holder = StatisticsProviderHolder.getInstance();
        if (holder == null) return null;

        return holder.getProvider();
    }
}
