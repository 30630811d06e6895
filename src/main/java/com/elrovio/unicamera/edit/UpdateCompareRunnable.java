/*
 * Lays out the photo view for the fragment's source bitmap and shows it, so the user can compare
 * against the unedited image.
 */
package com.elrovio.unicamera.edit;

class UpdateCompareRunnable implements Runnable {
    final EditFragment owner;

    UpdateCompareRunnable(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A portrait bitmap takes the tall layout, with aspect = width / height.
        owner.adjustPhotoLayout(owner.sourceBitmap.getHeight() > owner.sourceBitmap.getWidth(), (float) owner.sourceBitmap.getWidth() / owner.sourceBitmap.getHeight());
        owner.photoView.setImageBitmap(owner.sourceBitmap);
    }
}
