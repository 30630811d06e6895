/*
 * Fills and shows the edit activity's progress dialog. The hint reads saving when the saving flag
 * is set and loading otherwise. It then starts the progress animation and shows the dialog.
 * progressDialog must already exist before this runs.
 */
package com.elrovio.unicamera.edit;

import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ViewAnimations;

class ShowProgressTask implements Runnable {
    final EditActivity activity;
    final boolean saving;

    ShowProgressTask(EditActivity activity, boolean saving) {
        this.activity = activity;
        this.saving = saving;
    }

    public void run() {
        TextView hintView;
        if (this.saving) {
            hintView = this.activity.progressDialog.findViewById(R.id.tv_progress);
            hintView.setText(this.activity.getString(R.string.saving));
        } else {
            hintView = this.activity.progressDialog.findViewById(R.id.tv_progress);
            hintView.setText(this.activity.getString(R.string.loading));
        }
        ViewAnimations.playEditProgressAnim(this.activity.progressDialog.findViewById(R.id.iv_progeress));

        this.activity.progressDialog.show();
    }
}
