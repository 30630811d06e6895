package com.elrovio.unicamera.edit;

class BrightDoneTask implements Runnable {
    final BrightFragment owner;

    BrightDoneTask(BrightFragment this$0) {
        owner = this$0;
    }

    /**
     * Runs on the main thread after the operation is pushed. It clears progress, then leaves.
     */
    public void run() {
        owner.hideProgress();
        owner.exitEdit();
    }
}
