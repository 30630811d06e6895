package com.elrovio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilterIndexHelperTest {

    @Test
    public void randomPicksVisitEveryOtherFilterOnceAndStepBackTheSameWay() {
        FilterIndexHelper.setCount("test", 5);
        // Five plain steps go round the order to its first filter; the run starts on another one,
        // so that it must find its place in the order.
        int start = 0;
        for (int i = 0; i < 5; i++) {
            start = FilterIndexHelper.nextIndex("test", 0, false);
        }
        start = (start + 1) % 5;
        List<Integer> walk = new ArrayList<>();
        int current = start;
        for (int i = 0; i < 4; i++) {
            current = FilterIndexHelper.nextIndex("test", current, i == 0);
            walk.add(current);
        }
        Set<Integer> others = new HashSet<>(Arrays.asList(0, 1, 2, 3, 4));
        others.remove(start);
        assertEquals(others, new HashSet<>(walk));
        // The fifth pick closes the cycle on the filter the run started from.
        assertEquals(start, FilterIndexHelper.nextIndex("test", current, false));
        for (int i = 3; i >= 0; i--) {
            assertEquals((int) walk.get(i), FilterIndexHelper.previousIndex("test"));
        }
    }
}
