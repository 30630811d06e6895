/*
 * Shows the initialization failure message as a toast, then finishes the edit activity, which
 * closes the editing screen.
 */
package com.elrovio.unicamera.edit;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ToastUtil;

class InitFailedTask implements Runnable {
    final EditActivity activity;

    InitFailedTask(EditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ToastUtil.showToast(this.activity, R.string.initialize_failed);
        this.activity.finish();
    }
}
