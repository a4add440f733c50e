package com.sh.sdk.shareinstall.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 去掉字符串开头和结尾的flag
     */
    public static String removeSurrounding(String content, String flag) {
        if (!TextUtils.isEmpty(content)) {
            if (content.startsWith(flag)) {
                content = content.substring(flag.length());
            }
            if (content.endsWith(flag)) {
                content = content.substring(0, content.length() - flag.length());
            }
        }
        return content;
    }

    /**
     * Returns {@code true} if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return {@code true} if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares two CharSequence
     *
     * @param a the first string
     * @param b the second string
     * @return true if a == b, or they contain the same characters; false if a or b are null.
     */
    public static boolean equalsCharSequence(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }

        int length = a.length();
        if (length != b.length()) {
            return false;
        }

        // Strings use equals(). Other CharSequence types are compared char by char after the
        // length check.
        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        } else {
            for (int i = 0; i < length; i++) {
                if (a.charAt(i) != b.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Return true if the provided String is null or blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null gives "", while other input has all whitespace removed, so " a\tb " becomes "ab".
     */
    public static String removeWhitespace(String content) {
        if (content != null) {
            final Pattern p       = Pattern.compile("\t|\r|\n|\\s*");
            String        ret     = null;
            final Matcher m       = p.matcher(content);
            final String  tempStr = m.replaceAll("");
            if (tempStr != null) {
                ret = tempStr;
            }
            return ret;
        } else {
            return "";
        }
    }

    /**
     * True for null or a trimmed length of 2 or less. For example, "{}" and " ab " are too short,
     * and "abc" is not.
     */
    public static boolean isTooShort(String text) {
        return !(text != null && text.trim().length() > 2);
    }

    /**
     * Empty or null gives "". Example: {\"a\":1} becomes {"a":1}.
     */
    public static String removeBackslashes(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("\\", "");
    }
}
