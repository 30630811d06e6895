/*
 * Worker-thread update check: it asks AppUtils for the remote version, compares it with the
 * installed version name, and sends one of the three DrawerFragment result codes to the fragment's
 * handler.
 */
package com.elrovio.unicamera.fragment;

import android.os.Message;

import com.elrovio.utils.AppUtils;

class UpdateCheckTask implements Runnable {

    final DrawerFragment drawerFragment;

    UpdateCheckTask(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void run() {
        // The message is obtained before the try so the catch block can still send a failure
        // result; any exception, including one from the version comparison, reports
        // MSG_UPDATE_FAILED.
        Message msg = drawerFragment.handler.obtainMessage();
        try {
            String remoteVersion = AppUtils.checkUpdateVersion(drawerFragment.context);
            if (remoteVersion == null) {
                msg.what = DrawerFragment.MSG_UPDATE_FAILED; // update check failed
                drawerFragment.handler.sendMessage(msg);
            } else if (AppUtils.isVersionNewer(AppUtils.getAppVersionName(drawerFragment.context), remoteVersion)) {
                msg.what = DrawerFragment.MSG_SHOW_UPDATE_DIALOG; // newer version available
                drawerFragment.handler.sendMessage(msg);
            } else {
                msg.what = DrawerFragment.MSG_LATEST_VERSION; // already the latest version
                drawerFragment.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = DrawerFragment.MSG_UPDATE_FAILED;
            drawerFragment.handler.sendMessage(msg);
        }
    }
}
