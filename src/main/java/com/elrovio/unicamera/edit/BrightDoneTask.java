/*
 * Posted to the main handler after a brightness save, to hide the progress and leave the tool.
 */
package com.elrovio.unicamera.edit;

class BrightDoneTask implements Runnable {
    final BrightFragment owner;

    BrightDoneTask(BrightFragment fragment) {
        owner = fragment;
    }

    public void run() {
        owner.hideProgress();
        owner.exitEdit();
    }
}
