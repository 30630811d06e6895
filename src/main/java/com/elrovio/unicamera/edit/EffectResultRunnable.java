/*
 * Displays a newly rendered NativeBitmap for an AdjustBaseFragment. The previous originalBitmap is
 * recycled, and the new image is taken out before its native bitmap is recycled. The compare
 * button is shown only when seekValue is non-zero.
 */
package com.elrovio.unicamera.edit;

import android.view.View;

import com.renvozo.core.types.NativeBitmap;

class EffectResultRunnable implements Runnable {

    final AdjustBaseFragment owner;
    final NativeBitmap bitmap;

    EffectResultRunnable(AdjustBaseFragment adjustBaseFragment, NativeBitmap image) {
        owner = adjustBaseFragment;
        bitmap = image;
    }

    @Override
    public void run() {
        if (owner.originalBitmap != null) {
            owner.originalBitmap.recycle();
            owner.originalBitmap = null;
        }
        owner.originalBitmap = bitmap.getImage();
        bitmap.recycle();

        if (owner.originalBitmap != null) {
            owner.photoView.setImageBitmap(owner.originalBitmap);
        }

        owner.hideProgress();

        owner.compareView.setVisibility(owner.seekValue == 0 ? View.GONE : View.VISIBLE);

        // Cleared last, after the display and progress state are updated.
        owner.processing = false;
    }
}
