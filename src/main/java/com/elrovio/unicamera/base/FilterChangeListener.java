/*
 * Receives strip selections and always closes the function menu first. For a filter object other
 * than the current one, it shows the loading dialog if the activity ran its onCreate setup, then
 * hands an ApplyFilterTask to ThreadUtil. Reselecting the same object does nothing more.
 */
package com.elrovio.unicamera.base;

import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.widget.OnFilterChangeListener;
import com.elrovio.utils.ThreadUtil;

class FilterChangeListener implements OnFilterChangeListener {

    final FilterBaseActivity activity;

    FilterChangeListener(FilterBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFilterChange(final int position, FilterEntity newFilterEntity) {
        activity.hideFunctionMenu();

        // This is a reference comparison, so only a different object from the list counts as a
        // change.
        if (activity.filterEntity != newFilterEntity) {

            if(activity.loadOnCreate){
                activity.showProgressDialog(false);
            }

            ThreadUtil.execute(new ApplyFilterTask(this,newFilterEntity,position));
        }
    }
}
