/*
 * Checks which filters EffectTools puts into a chain, in order, for a style id or a look-up table
 * path. It reads FilterChain's private "filters" list by reflection and compares the classes.
 * NO_FILTER gives only the plain Filter. A plain style gives Filter and its style filter. With the
 * third argument true, BaseFilter, CommonFilter and a background filter come in between. An
 * unknown id throws IllegalStateException.
 */
package com.renvozo.realtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.renvozo.realtime.filter.BackgroundFilter;
import com.renvozo.realtime.filter.BaseFilter;
import com.renvozo.realtime.filter.CommonFilter;
import com.renvozo.realtime.filter.ExtraFilter;
import com.renvozo.realtime.filter.Filter;
import com.renvozo.realtime.filter.FilterChain;
import com.renvozo.realtime.filter.MapyFilter;
import com.renvozo.realtime.filter.MultiMaskFilter;
import com.renvozo.realtime.filter.PathStyleFilter;
import com.renvozo.realtime.filter.Style160Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chainIsThePlainFilterThenTheFaceGroupThenTheStyle() throws Exception {
        assertEquals(Arrays.<Class<?>>asList(Filter.class),
                classes(EffectTools.getFilter(context, EffectTools.NO_FILTER, false, false)));
        // With the third argument true, the three-filter group sits between Filter and the style's
        // own filter.
        assertEquals(Arrays.<Class<?>>asList(Filter.class, BaseFilter.class, CommonFilter.class,
                        BackgroundFilter.class, Style160Filter.class),
                classes(EffectTools.getFilter(context, 160, true, false)));
        // the blur mode's group ends in ExtraFilter, also when beauty is on
        assertEquals(Arrays.<Class<?>>asList(Filter.class, BaseFilter.class, CommonFilter.class,
                        ExtraFilter.class, MultiMaskFilter.class),
                classes(EffectTools.getFilter(context, 363, true, true)));
        // With both flags false, a style adds exactly its own filter after Filter.
        assertEquals(Arrays.<Class<?>>asList(Filter.class, PathStyleFilter.class),
                classes(EffectTools.getFilter(context, 358, false, false)));
        // every style id builds its chain
        for (Field field : EffectTools.class.getFields()) {
            // Each public field named STYLE_* is read as an int id. A chain of size 2 means Filter
            // plus one style filter, and a non-int field would make getInt throw.
            if (field.getName().startsWith("STYLE_")) {
                assertEquals(field.getName(), 2,
                        classes(EffectTools.getFilter(context, field.getInt(null), false, false)).size());
            }
        }
    }

    @Test
    public void unknownIdThrowsAndAPathEndsInMapyFilter() throws Exception {
        try {
            EffectTools.getFilter(context, 999, false, false);
            // Reached only when no exception was thrown.
            fail();
        } catch (IllegalStateException expected) {
            // CameraActivity falls back to id 0 on this
        }
        // A path chain has the same group but ends in MapyFilter instead of a style filter.
        assertEquals(Arrays.<Class<?>>asList(Filter.class, BaseFilter.class, CommonFilter.class,
                        BackgroundFilter.class, MapyFilter.class),
                classes(EffectTools.getFilterByPath(context, "assets/style/lut_warm.png", true, false)));
    }

    private static List<Class<?>> classes(Filter chain) throws Exception {
        // The field name "filters" is looked up by reflection, so renaming it breaks every
        // assertion here.
        Field field = FilterChain.class.getDeclaredField("filters");
        field.setAccessible(true);
        List<Class<?>> classes = new ArrayList<Class<?>>();
        // The list keeps the chain's order, which is the order the asserts compare.
        for (Object filter : (List<?>) field.get(chain)) {
            classes.add(filter.getClass());
        }
        return classes;
    }
}
