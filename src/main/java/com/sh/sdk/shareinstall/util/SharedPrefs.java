/*
 * Synchronized wrappers around SharedPreferences that read and write typed values by file name and
 * key, defaulting to the "shareinstall" file. Each call validates the file name and key, then goes
 * through getPrefs. getPrefs substitutes the SDK manager's context when none is given and caches
 * one SharedPreferences object per file name in a shared map. Writes use commit, so they finish
 * synchronously and report success as a boolean. Invalid input or no usable context gives false on
 * writes and the caller's default on reads.
 */
package com.sh.sdk.shareinstall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sh.sdk.shareinstall.core.ShareInstallManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 获得sharedPreference
 */
public class SharedPrefs {

    /**
     * Caches SharedPreferences by file name so repeat lookups skip getSharedPreferences. The cache
     * is shared by all callers, including subclasses.
     */
    private static ConcurrentHashMap<String, SharedPreferences> prefsCache = new ConcurrentHashMap<>();

    /**
     * The shorter overloads in this class target the "shareinstall" file; the forms taking
     * prefsName name the file explicitly.
     */
    public synchronized static boolean contains(Context context, String key) {
        return containsKey(context, "shareinstall", key);
    }

    public synchronized static boolean putLong(Context context, String key, long value) {
        return putLong(context, "shareinstall", key, value);
    }

    public synchronized static boolean putString(Context context, String key, String value) {
        return putString(context, "shareinstall", key, value);
    }

    public synchronized static boolean putLong(Context context, String prefsName, String key, long value) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return false;
        }

        // commit blocks until the write is done and returns whether it succeeded, which is the
        // value passed back to callers.
        return prefs.edit().putLong(key, value).commit();
    }

    public synchronized static boolean putString(Context context, String prefsName, String key, String value) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return false;
        }

        return prefs.edit().putString(key, value).commit();
    }

    public synchronized static boolean putBoolean(Context context, String prefsName, String key, boolean value) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return false;
        }

        return prefs.edit().putBoolean(key, value).commit();
    }

    public synchronized static boolean putBoolean(Context context, String key, boolean value) {
        return putBoolean(context, "shareinstall", key, value);
    }

    public synchronized static long getLong(Context context, String key, long defValue) {
        return getLong(context, "shareinstall", key, defValue);
    }

    public synchronized static long getLong(Context context, String prefsName, String key, long defValue) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return defValue;
        }

        return prefs.getLong(key, defValue);
    }

    public synchronized static String getString(Context context, String key, String defValue) {
        return getString(context, "shareinstall", key, defValue);
    }

    public synchronized static String getString(Context context, String prefsName, String key, String defValue) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return defValue;
        }

        return prefs.getString(key, defValue);
    }

    /**
     * Calls getPrefs directly because there is no key to validate, and wipes every entry in the
     * named file.
     */
    public synchronized static boolean clear(Context context, String prefsName) {
        final SharedPreferences prefs = getPrefs(context, prefsName);//get prefs

        if (ValueChecks.isNull(prefs)) {
            return false;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        return editor.clear().commit();
    }

    public synchronized static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return defValue;
        }

        return prefs.getBoolean(key, defValue);
    }

    public synchronized static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, "shareinstall", key, defValue);
    }

    /**
     * Not synchronized itself; each public caller is a synchronized static method of this class,
     * and they all share the class lock.
     */
    private static SharedPreferences getPrefs(Context context, String prefsName) {
        // Rejects names that are blank or spell "null" in any case; for example, " Null " returns
        // null.
        if (ValueChecks.isBlankOrNull(prefsName)) {
            return null;
        }

        if (ValueChecks.isNull(context)) {
            // Falls back to the context held by ShareInstallManager, so callers may pass null once
            // the manager has one.
            context = ShareInstallManager.getInstance().getContext();
        }

        if (ValueChecks.isNull(context)) {
            return null;
        }

        if (prefsCache == null) {
            prefsCache = new ConcurrentHashMap<>();
        }

        // A cached object is reused even if a different context is passed later.
        SharedPreferences prefs = prefsCache.get(prefsName);
        if (ValueChecks.isNull(prefs)) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (!ValueChecks.isNull(prefs)) {
            prefsCache.put(prefsName, prefs);
        }

        return prefs;
    }

    public synchronized static boolean containsKey(Context context, String prefsName, String key) {
        final SharedPreferences prefs = getPrefsForKey(context, prefsName, key);

        if (ValueChecks.isNull(prefs)) {
            return false;
        }
        return prefs.contains(key);
    }

    private static SharedPreferences getPrefsForKey(Context context, String prefsName, String key) {
        // Keys follow the same rules as file names, so a blank key or "null" is invalid: reads
        // return the default and writes return false.
        if (ValueChecks.isBlankOrNull(prefsName) || ValueChecks.isBlankOrNull(key)) {
            return null;
        }

        return getPrefs(context, prefsName);
    }

}
