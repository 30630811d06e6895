/*
 * Background task behind each preview refresh. It flags the fragment as busy, takes a fresh copy
 * of the effect base and draws the current filter into it. It then hands the result to the
 * UI-thread update.
 */
package com.elrovio.unicamera.edit;

import com.renvozo.core.types.NativeBitmap;

class ApplyEffectRunnable implements Runnable {
    final FilterStrengthController controller;

    ApplyEffectRunnable(FilterStrengthController owner) {
        controller = owner;
    }

    @Override
    public void run() {
        controller.fragment.processing = true;

        NativeBitmap filteredBitmap = controller.buildEffectBitmap();
        if (filteredBitmap != null) {
            controller.renderFilter(filteredBitmap);
        }
        controller.fragment.setFilteredBitmap(filteredBitmap);
    }
}
