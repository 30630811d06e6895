/*
 * Wraps a public key string in PEM header and footer lines, split into 64-character rows, and
 * hands it with the caller's other arguments to a native routine from the ana-sdk library. That
 * routine turns the source bytes into the returned bytes. Any exception along the way yields null
 * instead of a result.
 */
package com.renvozo.library.analytics.dataprocessor;

import android.content.Context;

public class NativeProcessor {

    public native static byte[] nativeProcess(Context context, String appKey, int version, String sdkKey, String publicKey, byte[] sourceData, int type);

    static {
        // Runs once when the class initializes, so nativeProcess is bound before any process call
        // reaches it.
        System.loadLibrary("ana-sdk");
    }

    public final byte[] process(Context context, String appKey, int version, String sdkKey, String publicKey, byte[] sourceData, int type) {
        try {
            // 将公钥按每行64个字符拼成PEM格式。
            StringBuilder sb = new StringBuilder();
            sb.append("-----BEGIN PUBLIC KEY-----\n");
            // Example: a 150-character key becomes rows of 64, 64 and 22 characters, each ending
            // in a newline. An empty key runs no iterations and produces only the header and
            // footer.
            for (int start = 0; start < publicKey.length(); start += 64) {
                if (start + 64 > publicKey.length()) {
                    sb.append(publicKey.substring(start));
                    sb.append("\n");
                } else {
                    sb.append(publicKey.substring(start, start + 64));
                    sb.append("\n");
                }
            }
            sb.append("-----END PUBLIC KEY-----\n");
            return nativeProcess(context, appKey, version, sdkKey, sb.toString(), sourceData, type);
        } catch (Exception e) {
            return null;

        }
    }
}
