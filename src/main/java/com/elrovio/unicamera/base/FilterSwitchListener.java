/*
 * Maps the camera screen's touch gestures onto filter changes and the compare view, reading and
 * writing shared state on the owning FilterBaseActivity. A touch down hides the function menu and
 * refreshes the filter. A touch up and both swipes act only while the activity's clickEffect flag
 * is set. Each swipe first works out the new filterPosition, then calls selectCurrentFilter so the
 * activity applies it.
 */
package com.elrovio.unicamera.base;

import android.view.MotionEvent;

import com.elrovio.unicamera.gesture.GestureCallback;
import com.elrovio.utils.FilterIndexHelper;

class FilterSwitchListener implements GestureCallback {
    final FilterBaseActivity activity;

    FilterSwitchListener(FilterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown() {
        activity.hideFunctionMenu();
        activity.onFilterRefresh();
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
        // A release is passed on as a compare touch only when click effects are enabled.
        if (activity.clickEffect)
            activity.onCompareTouch(motionEvent);
    }

    @Override
    public void onSwipeLeft() {
        if (activity.clickEffect) {
            // In random mode FilterIndexHelper picks the next index from the filter cache path
            // instead of stepping by one.
            if (activity.randomFilterActive) {
                activity.filterPosition = FilterIndexHelper.nextIndex(activity.filterCachePath, activity.filterPosition, !activity.randomFilterActive);
            } else {
                activity.filterPosition++;
                // Wraps past the last filter back to the first, e.g. with 5 filters, position 4
                // becomes 0.
                if (activity.filterPosition >= activity.filterView.getFilterSize()) {
                    activity.filterPosition = 0;
                }
            }

            activity.selectCurrentFilter();
        }
    }

    @Override
    public void onSwipeRight() {
        if (activity.clickEffect) {
            if (activity.randomFilterActive) {
                activity.filterPosition = FilterIndexHelper.previousIndex(activity.filterCachePath);
            } else {
                // Steps back one and wraps to the last filter, e.g. with 5 filters, position 0
                // becomes 4.
                activity.filterPosition--;
                if (activity.filterPosition < 0) {
                    activity.filterPosition = activity.filterView.getFilterSize() - 1;
                }
            }
            activity.selectCurrentFilter();
        }
    }
}
