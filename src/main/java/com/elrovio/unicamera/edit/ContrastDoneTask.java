/*
 * Posted to the main handler once a ContrastOp is pushed; it dismisses the activity's progress and
 * leaves the tool.
 */
package com.elrovio.unicamera.edit;

class ContrastDoneTask implements Runnable {
    final ContrastFragment owner;

    ContrastDoneTask(ContrastFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        this.owner.activity.dismissProgress();
        this.owner.exitEdit();
    }
}
