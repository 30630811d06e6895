/*
 * Applies markPosition to the mark strip. For Auto (type 1, position 1) it scrolls to position 0;
 * otherwise it scrolls to the selected position itself, so Portrait scrolls to 5.
 */
package com.elrovio.unicamera.edit;

class RetouchMarkPositionRunnable implements Runnable {

    final RetouchFragment owner;

    RetouchMarkPositionRunnable(RetouchFragment retouchFragment) {
        owner = retouchFragment;
    }

    @Override
    public void run() {
        owner.markRecyclerView.setPosition(owner.markPosition);

        if (owner.effectType == 1) {
            owner.markRecyclerView.scrollToMark(owner.markPosition - 1);
        } else {
            owner.markRecyclerView.scrollToMark(owner.markPosition);
        }
    }
}
