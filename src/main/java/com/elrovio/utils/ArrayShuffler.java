/*
 * Produces a random ordering of the indices 0 to total-1 with a Fisher–Yates draw.
 */
package com.elrovio.utils;

import java.util.Random;

public class ArrayShuffler {

    public static int[] shuffleIndices(int total) {
        int[] original = new int[total];
        int result[] = new int[total];

        for (int i = 0; i < total; i++) {
            original[i] = i;
        }

        Random random = new Random();

        int current = total - 1;
        int nextIndex;
        for (int i = 0; i < total; i++) {
            nextIndex = random.nextInt(current + 1);
            result[i] = original[nextIndex];

            // Moves the last unpicked value into the taken slot, so the first current entries
            // still hold exactly the indices not yet drawn.
            original[nextIndex] = original[current];
            current -= 1;
        }
        return result;
    }
}
