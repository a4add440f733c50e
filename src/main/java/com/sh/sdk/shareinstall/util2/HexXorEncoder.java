/*
 * XORs each character with a repeating fixed key and writes the results as uppercase hex, two
 * digits per character when the value fits in a byte.
 */
package com.sh.sdk.shareinstall.util2;

/********************************************************
 * 异或加密并输出十六进制字符串（每个字符2位）
 ********************************************************/
public class HexXorEncoder {

    /**
     * 数字转十六进制（2位一组）
     */
    public static String toTwoDigitHex(int num) {
        // Values above 0xFF keep every digit: 300 gives "12C", while 10 gives "0A".
        String hexString = Integer.toHexString(num);
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        return hexString.toUpperCase();
    }

    /**
     * 每个字符与密钥循环异或，再转成十六进制
     */
    public static String xorEncode(String inputStr) {
        char[] keyChars = key;

        char[] srcChars = inputStr.toCharArray();

        StringBuilder ret = new StringBuilder();

        int m = 0;
        // m returns to 0 at the key's length, so the key repeats; empty input gives "".
        for (int i = 0; i < srcChars.length; i++, m++) {
            if (m == keyChars.length) {
                m = 0;
            }
            char encodeByteC = (char) (srcChars[i] ^ keyChars[m]);

            ret.append(toTwoDigitHex(encodeByteC));
        }
        return ret.toString();
    }

    final static char[] key = "appinfo".toCharArray();
}
