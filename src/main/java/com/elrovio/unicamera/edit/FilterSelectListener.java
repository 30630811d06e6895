/*
 * Reacts to a filter chosen in the list. Reselecting the current entity is ignored, by reference
 * check. Otherwise progress is shown and the switch runs on a worker thread through
 * FilterSelectRunnable.
 */
package com.elrovio.unicamera.edit;

import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.widget.OnFilterChangeListener;
import com.elrovio.utils.ThreadUtil;

class FilterSelectListener implements OnFilterChangeListener {
    final FilterFragment fragment;

    FilterSelectListener(FilterFragment owner){
        fragment=owner;
    }

    @Override
    public void onFilterChange(int position, FilterEntity entity) {

        if (fragment.currentFilter == entity) {
            return;
        }

        fragment.showProgress(false);
        ThreadUtil.execute(new FilterSelectRunnable(this, entity,position));
    }
}
