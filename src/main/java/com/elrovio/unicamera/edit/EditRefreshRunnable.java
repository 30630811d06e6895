/*
 * Reloads the edit fragment's image when run.
 */
package com.elrovio.unicamera.edit;

class EditRefreshRunnable implements Runnable {
    final EditFragment owner;

    EditRefreshRunnable(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadEditorImage();
    }
}
