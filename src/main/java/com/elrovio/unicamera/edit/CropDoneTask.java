package com.elrovio.unicamera.edit;

class CropDoneTask implements Runnable {
    final CropFragment owner;

    CropDoneTask(CropFragment this$0) {
        owner = this$0;
    }

    /**
     * Main thread: ends loading and hands control back once the crop is pushed.
     */
    public void run() {
        owner.activity.dismissProgress();
        owner.exitEdit();
    }
}
