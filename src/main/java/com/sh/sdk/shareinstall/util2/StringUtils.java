/*
 * String helpers that accept null: blank and equality checks, stripping an affix, removing
 * whitespace, and dropping an administrative-region suffix from a place name.
 */
package com.sh.sdk.shareinstall.util2;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    //行政区划后缀
    private static final Pattern LOCATION_SUFFIX =
            Pattern.compile("省|市|自治州|自治区|地区|林区|自治|特别行政区|新区");

    /**
     * 是否是空串
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 去除前后string
     */
    public static String stripPrefixAndSuffix(String origin, String affix) {
        // Removes at most one copy of the affix from each end: ("\"abc\"", "\"") gives "abc". A
        // null or empty origin is returned unchanged.
        if (!TextUtils.isEmpty(origin)) {
            if (origin.startsWith(affix)) {
                origin = origin.substring(affix.length());
            }

            if (origin.endsWith(affix)) {
                origin = origin.substring(0, origin.length() - affix.length());
            }
        }
        return origin;
    }

    /**
     * 是否相等
     */
    public static boolean isEqualText(CharSequence text1, CharSequence text2) {
        // Strings compare with equals; other CharSequence pairs, such as a StringBuilder and a
        // String, compare char by char, so "ab" in each is equal. Two nulls are equal.
        if (text1 == text2) {
            return true;
        } else if ((text1 == null) || (text2 == null)) {
            return false;
        } else {
            final int len1 = text1.length();
            final int len2 = text2.length();
            if (len1 == len2) {
                if (text1 instanceof String && text2 instanceof String) {
                    return text1.equals(text2);
                } else {
                    for (int index = 0; index < len1; index++) {
                        if (text1.charAt(index) != text2.charAt(index)) {
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 去除空字符
     */
    public static String removeWhitespace(String text) {
        String dest = "";
        if (null != text) {
            // All whitespace is removed, so " a b\n" becomes "ab"; null input gives "".
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(text);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    /**
     * 去除地区 后缀
     */
    public static String stripRegionSuffix(String addressLocation) {
        if (TextUtils.isEmpty(addressLocation)) {
            return "";
        }
        // Only the first match is removed, wherever it sits, so "广东省" becomes "广东". Alternatives
        // are tried in order, so 自治州 matches before 自治.
        Matcher matcher = LOCATION_SUFFIX.matcher(addressLocation);
        if (matcher.find()) {
            addressLocation = matcher.replaceFirst("");
        }
        return addressLocation;
    }

}
