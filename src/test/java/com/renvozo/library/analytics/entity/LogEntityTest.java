package com.renvozo.library.analytics.entity;

import com.renvozo.library.analytics.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogEntityTest {
    /**
     * The record, field by field: s string, n zig-zag varint, d double, ?x union [null, x], [..] an
     * array and {..} a map: an item count, 0 included, the items and an end marker of 0.
     */
    private static final String LAYOUT = "?ss?ss?snss?d?d?sssss?ss?s?ss?s?s?s"
            + "?[n?nn]?[nns]?[nnsndn{ss}]n?{ss}?{ss}?{ss}?{ss}?{ss}?snnnnnn?s";

    private byte[] bytes;
    private int position;
    private final List<Object> values = new ArrayList<Object>();

    @Test
    public void bytesDecodeBackToWhatWasRecorded() throws Exception {
        // The application has initialised the SDK, which gives the app key and channel.
        LogEntity log = new LogEntity(RuntimeEnvironment.getApplication());
        Session session = new Session();
        session.sessionId = "s1";
        session.startTime = 1000L;
        session.endTime = 61000L;
        log.sessions.add(session);
        Event event = new Event();
        event.timestamp = 61;
        event.startTime = 2000L;
        event.eventId = "shot";
        event.duration = 1.5;
        event.params.add(new DeviceInfo("filter", "warm"));
        log.events.add(event);

        bytes = log.toBytes(); // no launches: an empty array, its size of 0 and its end marker
        for (int i = 0; i < LAYOUT.length(); ) {
            i = read(i);
        }

        assertEquals(bytes.length, position);
        assertEquals("google_play", values.get(1));
        assertEquals("placeholder-app-key", values.get(7));
        int s = values.indexOf("s1");
        assertEquals(Arrays.asList(1000L, 61000L, "s1"), values.subList(s - 2, s + 1));
        int e = values.indexOf("shot");
        assertEquals(Arrays.asList(61L, 2000L, "shot", 0L, 1.5, 0L, "filter", "warm"), values.subList(e - 2, e + 6));
    }

    /** Reads the layout item at i into values (null for an absent union); returns where the next begins. */
    private int read(int i) {
        char c = LAYOUT.charAt(i);
        if (c == '?') {
            if (varint() == 1) {
                return read(i + 1);
            }
            values.add(null);
            return next(i + 1);
        } else if (c == '[' || c == '{') {
            for (long k = 0, n = varint(); k < n; k++) {
                for (int j = i + 1; j < next(i) - 1; ) {
                    j = read(j);
                }
            }
            assertEquals("end marker", 0, varint());
        } else if (c == 'd') {
            long bits = 0;
            for (int b = 0; b < 8; b++) {
                bits |= (bytes[position++] & 0xFFL) << (8 * b);
            }
            values.add(Double.longBitsToDouble(bits));
        } else if (c == 's') {
            int length = (int) varint();
            values.add(new String(bytes, position, length, StandardCharsets.UTF_8));
            position += length;
        } else {
            values.add(varint());
        }
        return next(i);
    }

    /** Where the layout item after the one at i begins. */
    private static int next(int i) {
        char c = LAYOUT.charAt(i);
        if (c == '?') {
            return next(i + 1);
        }
        int depth = c == '[' || c == '{' ? 1 : 0;
        while (depth > 0) {
            c = LAYOUT.charAt(++i);
            depth += c == '[' || c == '{' ? 1 : c == ']' || c == '}' ? -1 : 0;
        }
        return i + 1;
    }

    private long varint() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = bytes[position++] & 0xFF;
            value |= (long) (b & 0x7F) << shift;
            if (b < 0x80) {
                return (value >>> 1) ^ -(value & 1);
            }
        }
    }
}
