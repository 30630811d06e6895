package com.renvozo.library.analytics.codec.io;

import java.io.OutputStream;

/**
 * Makes the binary Encoders that LogEntity writes with.
 */
public final class EncoderFactory {
    private static final EncoderFactory instance = new EncoderFactory();

    private EncoderFactory() {
    }

    public static EncoderFactory getInstance() {
        return instance;
    }

    /**
     * A new encoder writing straight to out; reuse is not kept, as no caller passes one.
     */
    public static Encoder newEncoder(OutputStream out, Encoder reuse) {
        return new Encoder(out);
    }
}
