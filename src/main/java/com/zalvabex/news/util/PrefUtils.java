package com.zalvabex.news.util;

import android.content.Context;

import com.sh.sdk.shareinstall.util.SharedPrefs;

/**
 * 获得sharedPreference
 */
public class PrefUtils extends SharedPrefs {

    public static boolean putInt(Context context, String key, int value) {
        return putLong(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return (int) getLong(context, key, defValue);
    }

}
