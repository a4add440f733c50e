/*
 * A reversible text encoding. encode turns each char into UTF-8 bytes by hand, XORs every byte
 * with 150, and writes the bytes as Base64 over a URL-safe alphabet. decode undoes the three steps
 * in reverse order. Both directions must use the same alphabet and XOR value, or the decoded text
 * is garbled.
 */
package com.sh.sdk.shareinstall.util;

import java.util.ArrayList;
import java.util.List;

/**
 * base64
 *
 */
public class XorBase64Codec {

    private static final String TAG = "c";
    /**
     * Indexes 0–63 are the 6-bit digit values, and index 64, '=', marks padding.
     */
    private static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_=";

    /**
     * 编码
     *
     * @param value utf8编码
     * @return 密码
     */
    public static String encode(String value) {

        int length = value.length();
        char[] buf = value.toCharArray();
        List<Integer> outputs = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            int c;
            // Chars up to 127 give one byte, up to 0x7FF two bytes, and the rest three; each
            // surrogate half is encoded on its own.
            if (0 <= buf[i] && buf[i] <= 127) {
                c = buf[i];
            } else if (0x800 > buf[i]) {
                c = (0xc0 | buf[i] >> 6);
                outputs.add(c ^ 150);
                c = (0x80 | (buf[i] & 0x3f));
            } else {
                c = 0xe0 | (buf[i] >> 12);
                outputs.add(c ^ 150);
                c = (0x80 | (buf[i] >> 6 & 0x3f));
                outputs.add(c ^ 150);
                c = (0x80 | (buf[i] & 0x3f));
            }
            // XOR with 150 keeps every byte in 0–255; for example, 'A' (65) becomes 215.
            outputs.add(c ^ 150);
        }
        Integer[] array = outputs.toArray(new Integer[outputs.size()]);
        return new String(base64Encode(array));
    }

    /**
     * Packs each group of up to three bytes into four 6-bit indexes; missing bytes count as zero,
     * and their trailing slots become 64.
     */
    private static String base64Encode(Integer[] input) {

        int length = input.length;
        StringBuilder outputs = new StringBuilder();

        int[] output = new int[4];
        // 每次处理3个字节，输出4个字符
        for (int i = 0; i < length; i += 3) {
            output[0] = input[i] >> 2;
            int tempInt;
            if (i + 1 >= length) {
                tempInt = 0;
            } else {
                tempInt = input[i + 1];
            }
            output[1] = ((input[i] & 3) << 4) | tempInt >> 4;

            if (i + 1 >= length) {
                // For example, the single byte 215 gives 53 and 48, then 64 and 64, which prints
                // "1w==".
                output[3] = output[2] = 64;
            } else {
                if (i + 2 >= length) {
                    tempInt = 0;
                } else {
                    tempInt = input[i + 2];
                }
                output[2] = ((input[i + 1] & 15) << 2) | tempInt >> 6;
                if (i + 2 >= length) {
                    output[3] = 64;
                } else {
                    output[3] = input[i + 2] & 63;
                }
            }

            for (int aOutput : output) {
                outputs.append(ALPHABET.charAt(aOutput));
            }
        }
        return outputs.toString();
    }


    /**
     * The input length must be a multiple of four; a shorter last group reads past the end and
     * throws.
     */
    public static String decode(String pwd) {
        char[] input = pwd.toCharArray();

        int[] output = new int[4];
        List<Integer> outputs = new ArrayList<>();
        for (int i = 0; i < input.length; ) {

            output[0] = ALPHABET.indexOf(input[i++]);
            output[1] = ALPHABET.indexOf(input[i++]);
            output[2] = ALPHABET.indexOf(input[i++]);
            output[3] = ALPHABET.indexOf(input[i++]);

            int outputTemp1 = (output[0] << 2) | (output[1] >> 4);
            int outputTemp2 = ((output[1] & 15) << 4) | (output[2] >> 2);
            int outputTemp3 = ((output[2] & 3) << 6) | output[3];
            outputs.add(outputTemp1 ^ 150);
            // Padding '=' at index 64 drops the byte it would have carried, so "1w==" yields the
            // single byte 215, and the XOR gives back 65.
            if (64 != output[2]) {
                outputs.add(outputTemp2 ^ 150);
            }
            if (64 != output[3]) {
                outputs.add(outputTemp3 ^ 150);
            }
        }
        Integer[] array = outputs.toArray(new Integer[outputs.size()]);
        return utf8Decode(array);
    }


    /**
     * A lead byte below 128 is read as one char, 192–223 as the start of a two-byte sequence, and
     * anything else as three bytes; a truncated sequence at the end throws.
     */
    private static String utf8Decode(Integer[] input) {
        StringBuilder string = new StringBuilder();
        int i = 0;
        for (int j = 0; i < input.length; ) {
            j = input[i];
            if (j < 128) {
                string.append((char) j);
                i++;
            } else if (j > 191 && j < 224) {
                string.append((char) (((j & 0x1f) << 6) | (input[i + 1] & 0x3F)));
                i += 2;
            } else {
                string.append((char) (((j & 0xf) << 12) | ((input[i + 1] & 0x3f) << 6| (input[i + 2] & 0x3f))));
                i += 3;
            }
        }
        return string.toString();
    }


}
