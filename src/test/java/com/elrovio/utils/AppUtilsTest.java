/*
 * Checks AppUtils.isVersionNewer on pairs of dotted versions, where the second string of a pair
 * counts as newer only when its first differing part is numerically larger and a missing part
 * counts as 0.
 */
package com.elrovio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void aVersionIsNewerByItsFirstGreaterPartWithMissingPartsAsZero() {
        String[][] newer = {{"1.2.1", "1.2.2"}, {"1.4.2", "1.4.10"}, {"1.2.1", "1.3"}, {"1.3", "1.3.1"}, {"1.9.9", "2.0"}};
        // Parts compare as numbers: "1.4.10" beats "1.4.2". "1.3" against "1.3.0" is equal, so it
        // is not newer, and "x" is never newer.
        String[][] notNewer = {{"1.2.1", "1.2.1"}, {"1.3", "1.2.9"}, {"1.3", "1.3.0"}, {"2.0", "1.9.9"}, {"1.2.1", "x"}};
        for (String[] pair : newer) {
            // The message names the pair, so a failure shows which case broke.
            assertEquals(pair[0] + " -> " + pair[1], true, AppUtils.isVersionNewer(pair[0], pair[1]));
        }
        for (String[] pair : notNewer) {
            assertEquals(pair[0] + " -> " + pair[1], false, AppUtils.isVersionNewer(pair[0], pair[1]));
        }
    }
}
