/*
 * Null, emptiness and blankness tests, plus lenient long parsing that returns a default instead of
 * throwing.
 */
package com.sh.sdk.shareinstall.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

public class ValueChecks {

    /**
     * Null, empty or non-numeric input gives the default: "12a" gives defaultValue, while "-5"
     * gives -5. Values outside the long range also throw NumberFormatException and fall back to
     * the default.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        if (ValueChecks.isNullOrEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isNull(final Object ptr) {
        return ptr == null;
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length <= 0;
    }

    /**
     * True for null, empty or whitespace-only input, and for any casing of the word "null" after
     * trimming, such as " NULL ".
     */
    public static boolean isBlankOrNull(String string) {
        return TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())
                || string.trim().toLowerCase().equals("null");
    }

    public static long parseLongOrZero(String value) {
        return parseLongOrDefault(value, 0L);
    }
}
