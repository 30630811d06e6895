/*
 * Receives update check results on the handler's looper, closes the progress dialog, and shows the
 * matching toast or the update dialog.
 */
package com.elrovio.unicamera.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elrovio.unicamera.R;

class UpdateHandler extends Handler {

    final DrawerFragment drawerFragment;

    UpdateHandler(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Results arriving after the fragment is detached are dropped, since getString and the
        // dialog need an attached fragment; the progress dialog is then left as it is.
        if(!drawerFragment.isAdded())
            return;

        int what = msg.what;
        // The dialog is dismissed before the switch, so even a what value matching no case closes
        // it.
        if(drawerFragment.progressDialog != null && drawerFragment.progressDialog.isShowing())
            drawerFragment.progressDialog.dismiss();
        switch (what) {
            case DrawerFragment.MSG_LATEST_VERSION: { // already the latest version
                Toast.makeText(drawerFragment.context, drawerFragment.getString(R.string.latest_version), Toast.LENGTH_SHORT).show();
                break;
            }
            case DrawerFragment.MSG_UPDATE_FAILED: { // update check failed
                Toast.makeText(drawerFragment.context, drawerFragment.getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
                break;
            }
            case DrawerFragment.MSG_SHOW_UPDATE_DIALOG: { // newer version available
                drawerFragment.showUpdateDialog();
                break;
            }


        }




    }
}
