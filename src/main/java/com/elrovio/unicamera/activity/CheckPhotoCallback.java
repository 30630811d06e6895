/*
 * Forwards a share choice from the share widget to CheckPhotoActivity.saveAndShare, and drops the
 * call whenever ClickThrottle.isThrottled() returns true.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.unicamera.widget.ShareSelectListener;
import com.elrovio.utils.ClickThrottle;

class CheckPhotoCallback implements ShareSelectListener {

    final CheckPhotoActivity activity;

    CheckPhotoCallback(CheckPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSelected(boolean reallyShare, int type) {
        if (!ClickThrottle.isThrottled()) {
            activity.saveAndShare(reallyShare, type);
        }
    }
}
