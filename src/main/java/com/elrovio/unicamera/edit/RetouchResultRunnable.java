/*
 * Shows a retouch render: it recycles the previous originalBitmap and takes the image from the new
 * native bitmap before recycling that. It then displays the image, dismisses progress, shows the
 * compare button unless Original (type 0) is active, and clears processing.
 */
package com.elrovio.unicamera.edit;

import android.view.View;

import com.renvozo.core.types.NativeBitmap;

class RetouchResultRunnable implements Runnable {

    final RetouchFragment owner;
    final NativeBitmap bitmap;

    RetouchResultRunnable(RetouchFragment retouchFragment, NativeBitmap image) {
        owner = retouchFragment;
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

        owner.activity.dismissProgress();
        owner.compareView.setVisibility(owner.effectType == 0 ? View.GONE : View.VISIBLE);
        owner. processing = false;
    }
}
