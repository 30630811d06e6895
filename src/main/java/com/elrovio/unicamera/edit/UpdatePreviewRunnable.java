/*
 * Lays out the photo view for the fragment's current edited image and shows it.
 */
package com.elrovio.unicamera.edit;

class UpdatePreviewRunnable implements Runnable {
    final EditFragment owner;

    UpdatePreviewRunnable(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The layout is recalculated each time, since edits such as cropping can change the
        // image's aspect.
        owner.adjustPhotoLayout(owner.currentImage.getHeight() > owner.currentImage.getWidth(), (float) owner.currentImage.getWidth() / owner.currentImage.getHeight());
        owner.photoView.setImageBitmap(owner.currentImage);
    }
}
