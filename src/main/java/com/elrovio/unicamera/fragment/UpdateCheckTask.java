package com.elrovio.unicamera.fragment;

import android.os.Message;

import com.elrovio.utils.AppUtils;

/**
 * Runs on a ThreadUtil worker and reports one result code through the fragment's handler.
 */
class UpdateCheckTask implements Runnable {

    final DrawerFragment drawerFragment;

    UpdateCheckTask(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void run() {
        // A single message is obtained, and exactly one send happens on every path.
        Message msg = drawerFragment.handler.obtainMessage();
        try {
            String remoteVersion = AppUtils.checkUpdateVersion(drawerFragment.context);
            // A null remote version counts as a failed check.
            if (remoteVersion == null) {
                msg.what = 4657; // update check failed
                drawerFragment.handler.sendMessage(msg);
            } else if (AppUtils.isVersionNewer(AppUtils.getAppVersionName(drawerFragment.context), remoteVersion)) {
                msg.what = 4658; // newer version available
                drawerFragment.handler.sendMessage(msg);
            } else {
                msg.what = 4656; // already the latest version
                drawerFragment.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 4657;
            drawerFragment.handler.sendMessage(msg);
        }
    }
}
