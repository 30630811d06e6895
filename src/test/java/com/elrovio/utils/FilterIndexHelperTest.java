package com.elrovio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterIndexHelperTest {

    @Test
    public void randomPicksVisitEveryOtherFilterOnceAndStepBackTheSameWay() {
        FilterIndexHelper.setCount("test", 5);
        List<Integer> walk = new ArrayList<>();
        int current = 3;
        for (int i = 0; i < 4; i++) {
            current = FilterIndexHelper.nextIndex("test", current, i == 0);
            walk.add(current);
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 4)), new HashSet<>(walk));
        // The fifth pick closes the cycle on the filter the run started from.
        assertEquals(3, FilterIndexHelper.nextIndex("test", current, false));
        for (int i = 3; i >= 0; i--) {
            assertEquals((int) walk.get(i), FilterIndexHelper.getRandomIndex("test"));
        }
    }
}
