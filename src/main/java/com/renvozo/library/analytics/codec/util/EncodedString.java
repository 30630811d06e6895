package com.renvozo.library.analytics.codec.util;

import java.nio.charset.Charset;

/**
 * A string held as its UTF-8 bytes, ready for the Encoder.
 */
public final class EncodedString {
    private final byte[] bytes;

    public EncodedString(String string) {
        this.bytes = string.getBytes(Charset.forName("UTF-8"));
    }

    public byte[] getBytes() {
        return bytes;
    }
}
