/*
 * Reads and writes typed values in a separate "task_data" preference file, reusing the inherited
 * validation, context fallback and caching. Because the file is separate, clearTaskData can wipe
 * task state without touching the "shareinstall" file.
 */
package com.sh.sdk.shareinstall.util;

import android.content.Context;

/**
 * 获得sharedPreference
 */
public class TaskSharedPrefs extends SharedPrefs {

    /**
     * Removes every key in "task_data" at once, and returns false if no context can be resolved.
     */
    public static boolean clearTaskData(Context context) {
        return clear(context, "task_data");
    }

    public static boolean putTaskBoolean(Context context, String key, boolean value) {
        return putBoolean(context, "task_data", key, value);
    }

    public static boolean putTaskLong(Context context, String key, long value) {
        return putLong(context, "task_data", key, value);
    }

    public static long getTaskLong(Context context, String key, long defValue) {
        return getLong(context, "task_data", key, defValue);
    }

    public static boolean putTaskString(Context context, String key, String value) {
        return putString(context, "task_data", key, value);
    }

    public static boolean getTaskBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, "task_data", key, defValue);
    }

    public static String getTaskString(Context context, String key, String defValue) {
        return getString(context, "task_data", key, defValue);
    }

}
