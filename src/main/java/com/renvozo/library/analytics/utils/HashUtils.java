/*
 * Turns text into a fixed-length MD5 hex string with the platform's MessageDigest; the class keeps
 * no state and can't be instantiated.
 */
package com.renvozo.library.analytics.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具。
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF drops the sign of negative bytes, so -1 prints as ff, always
                // two digits per byte.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
