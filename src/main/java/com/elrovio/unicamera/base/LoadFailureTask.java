/*
 * Run on the UI thread by showLoadFailure. It shows the failed-to-load toast with the base
 * context, then finishes the activity.
 */
package com.elrovio.unicamera.base;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ToastUtil;

class LoadFailureTask implements Runnable {

    final EditBaseActivity activity;

    LoadFailureTask(EditBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity.getBaseContext(), R.string.failed_to_load_picture);
        activity.finish();
    }
}
