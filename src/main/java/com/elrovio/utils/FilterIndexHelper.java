package com.elrovio.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Random filter order, one per key (one per filter list). Each key keeps a shuffled order of its
 * filter indices and a cursor in it: random picks walk forward through the order, and stepping
 * back walks the same way back.
 */
public class FilterIndexHelper {

    private static final Map<String, int[]> orders = new HashMap<>();

    private static final Map<String, Integer> cursors = new HashMap<>();

    /**
     * Registers a list of count filters under key with a fresh random order.
     */
    public static synchronized void setCount(String key, int count) {
        orders.put(key, ArrayShuffler.shuffleIndices(count));
        cursors.put(key, 0);
    }

    /**
     * The next filter of the random order. first starts a random run at current, so the walk goes
     * on from current's place in the order and comes back to it only after every other filter.
     * An unknown key gives current.
     */
    public static synchronized int nextIndex(String key, int current, boolean first) {
        int[] order = orders.get(key);
        if (order == null || order.length == 0) {
            return current;
        }
        int cursor = cursors.get(key);
        if (first) {
            for (int i = 0; i < order.length; i++) {
                if (order[i] == current) {
                    cursor = i;
                }
            }
        }
        cursor = (cursor + 1) % order.length;
        cursors.put(key, cursor);
        return order[cursor];
    }

    /**
     * Steps back one place in the random order and returns the filter there: undoes the last
     * nextIndex. An unknown key gives 0.
     */
    public static synchronized int previousIndex(String key) {
        int[] order = orders.get(key);
        if (order == null || order.length == 0) {
            return 0;
        }
        int cursor = (cursors.get(key) + order.length - 1) % order.length;
        cursors.put(key, cursor);
        return order[cursor];
    }

    public static synchronized void release(String key) {
        orders.remove(key);
        cursors.remove(key);
    }
}
