/*
 * Applies a strip pick to the owning FilterBaseActivity. It stores the entity and position, then
 * calls the onFilterChanged hook. It also clears randomFilterActive, so the next random pick
 * passes true as the third argument to FilterIndexHelper.nextIndex.
 */
package com.elrovio.unicamera.base;

import com.elrovio.unicamera.entity.FilterEntity;

class ApplyFilterTask implements Runnable {
    final FilterChangeListener listener;
    final FilterEntity entity;
    final int position;

    ApplyFilterTask(FilterChangeListener listener,FilterEntity entity,int position) {
        this.listener = listener;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void run() {
        listener.activity.filterEntity = entity;
        listener.activity.filterPosition = position;
        listener.activity.randomFilterActive = false;
        listener.activity.onFilterChanged();
    }
}
