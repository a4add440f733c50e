/*
 * Small shared checks used across the SDK: null, empty-string, empty-collection and empty-array
 * tests, a permission check, and a random alphanumeric string builder.
 */
package com.sh.sdk.shareinstall.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Random;

public class CommonUtils {

    /**
     * Each character is drawn uniformly from 62 letters and digits with a fresh Random, so length
     * 3 gives something like "aZ7"; zero or a negative length gives "".
     */
    public static String randomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++){
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
    /**
     * 判断权限是否获取
     */
    public static boolean hasPermission(Context context, String permission) {

        // A null context or an empty permission name counts as not granted.
        if (isNull(context) || TextUtils.isEmpty(permission)) {
            return false;
        }

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        //targetSdk 6.0及以上用动态权限
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }

        //targetSdk 6.0以下用PermissionChecker校验
        return (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Whitespace-only text and the word null in any case, with or without surrounding spaces, also
     * count as empty; " NULL " returns true, matching the "null" defaults in InstallRecord.
     */
    public static boolean isEmptyString(String string) {
        return TextUtils.isEmpty(string) ||
                TextUtils.isEmpty(string.trim()) ||
                string.trim().toLowerCase().equals("null");
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length <= 0;
    }
}
