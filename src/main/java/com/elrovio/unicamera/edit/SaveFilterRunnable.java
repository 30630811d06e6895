/*
 * Worker-thread save on confirm. It renders the current filter at appliedStrength onto a fresh
 * effect base and hands it to saveFilteredBitmap.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class SaveFilterRunnable implements Runnable {
    final FilterFragment fragment;

    SaveFilterRunnable(FilterFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        NativeBitmap filteredBitmap = fragment.strengthController.buildEffectBitmap();
        fragment.strengthController.renderFilter(filteredBitmap);
        fragment.saveFilteredBitmap(filteredBitmap);
    }
}
