/*
 * Hashes a string with MD5 and renders the digest as lowercase hex, optionally cut down to a
 * 16-character middle slice.
 */
package com.sh.sdk.shareinstall.util;

import java.security.MessageDigest;

public class Md5Utils {

    public static String md5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] byteArray = md5.digest(str.getBytes());

            StringBuffer hexValue = new StringBuffer();
            for (byte b : byteArray){
                // Masking with 0xFF turns the signed byte into 0–255. Values below 16 get a
                // leading zero so each byte yields exactly two hex digits, 32 characters in all.
                int val = b & 0xFF;
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        // Reached only when an exception was caught, such as a null str, and then returns null.
        return null;
    }

    /**
     * 取md5结果的第8位到第24位
     */
    public static String md5Short(String str) {
        String   mdStr = null;
        try {
            mdStr = md5(str); //md5(str)转成32的小写
            if (mdStr != null) {
                // Keeps the characters at indexes 8 through 23, 16 in total, of the 32-character
                // digest.
                mdStr = mdStr.substring(8, 24);//只取第8位到24位
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return mdStr;
    }

}
