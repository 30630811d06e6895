/*
 * Checks FilterRecyclerView alone in a bare Activity. It gets three filters with row 1 selected
 * and is measured and laid out by hand at 1000 by 200, so all three rows exist, and then each
 * row's name and selection mask are read. Tapping row 2 must report its position and entity to the
 * listener and move the mask from row 1 to row 2.
 */
package com.elrovio.unicamera.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.entity.FilterEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterRecyclerViewTest {

    @Test
    public void rowsShowTheirFilterAndATapMovesTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FilterEntity> filters = new ArrayList<>();
        for (String name : new String[]{"Original", "Mono", "Warm"}) {
            FilterEntity filter = new FilterEntity();
            filter.setName(name);
            filters.add(filter);
        }
        FilterRecyclerView list = new FilterRecyclerView(activity);
        // The 1 marks the selected row, since only row 1 shows its mask below.
        list.setup(activity, 1, filters);
        // An array lets the anonymous listener hand back the position and the entity.
        final Object[] picked = new Object[2];
        list.setOnFilterChangeListener(new OnFilterChangeListener() {
            @Override
            public void onFilterChange(int position, FilterEntity filterEntity) {
                picked[0] = position;
                picked[1] = filterEntity;
            }
        });
        // The view is never attached to a window, so it is measured and laid out by hand to make
        // the layout manager create rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);

        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(filters.get(i).getName(), ((TextView) row.findViewById(R.id.tv_filter_name)).getText().toString());
            // The mask marks the selection: visible on the selected row and gone on the others.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_filter_mask).getVisibility());
        }

        View warm = list.getLayoutManager().findViewByPosition(2);
        // A tap reports the row's own position and the same FilterEntity object that was put in
        // the list.
        warm.performClick();
        assertEquals(2, picked[0]);
        assertSame(filters.get(2), picked[1]);
        assertEquals(View.VISIBLE, warm.findViewById(R.id.iv_filter_mask).getVisibility());
        // The selection is exclusive, so row 1 loses its mask.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_filter_mask).getVisibility());
    }
}
