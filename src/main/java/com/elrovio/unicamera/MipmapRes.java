/*
 * Holds a single int compile-time constant, 2130903040, the lowest value among these classes.
 */
package com.elrovio.unicamera;

public final class MipmapRes {
    public final static int ic_launcher=2130903040;
}
