/*
 * Worker-thread part of a filter switch. It stores the new filter and position, resets strength to
 * the 0.8 default and queues a fresh preview.
 */
package com.elrovio.unicamera.edit;

import com.elrovio.unicamera.entity.FilterEntity;

class FilterSelectRunnable implements Runnable {
    final FilterSelectListener listener;
    final FilterEntity filter;
    final int position;

    FilterSelectRunnable(FilterSelectListener owner, FilterEntity entity,int pos) {
        listener = owner;
        filter=entity;
        position=pos;
    }

    @Override
    public void run() {
        listener.fragment.currentFilter = filter;
        listener.fragment.filterPosition = position;
        listener.fragment.strengthController.appliedStrength = FilterStrengthController.DEFAULT_STRENGTH;
        listener.fragment.strengthController.refreshPreview();
        // Set after the refresh is queued; the next random-button press then passes true to
        // FilterIndexHelper.nextIndex.
        listener.fragment.restoreFilter = true;
    }
}
