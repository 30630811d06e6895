package com.renvozo.library.analytics.codec.io;

import com.renvozo.library.analytics.codec.util.EncodedString;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Binary encoder of the log format: integers as zig-zag varints, doubles as 8 bytes little-endian,
 * strings as their UTF-8 length and bytes. A union is its index (write(int)) and then the value;
 * an array or a map is its item count (write(long)), the items, and an end marker of 0.
 */
public final class Encoder {
    private final OutputStream out;

    Encoder(OutputStream out) {
        this.out = out;
    }

    /**
     * An int, such as a union index.
     */
    public void write(int value) throws IOException {
        writeLong(value);
    }

    /**
     * The item count of an array or a map, 0 included.
     */
    public void write(long count) throws IOException {
        writeLong(count);
    }

    public void writeLong(long value) throws IOException {
        long n = (value << 1) ^ (value >> 63);
        while ((n & ~0x7FL) != 0) {
            out.write((int) ((n & 0x7F) | 0x80));
            n >>>= 7;
        }
        out.write((int) n);
    }

    public void write(double value) throws IOException {
        long bits = Double.doubleToRawLongBits(value);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    public void write(String value) throws IOException {
        write(new EncodedString(value));
    }

    public void write(CharSequence value) throws IOException {
        write(value.toString());
    }

    public void write(EncodedString value) throws IOException {
        writeLong(value.getBytes().length);
        out.write(value.getBytes());
    }

    public void writeArrayEnd() throws IOException {
        writeLong(0);
    }

    public void writeMapEnd() throws IOException {
        writeLong(0);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
