package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

/**
 * PIP解锁 监听器
 */
class PipUnlockListener implements DialogInterface.OnClickListener {

    // 外部Activity引用
    final PipActivity activity;

    /**
     * 构造函数
     * @param activity 外部Activity引用
     */
    PipUnlockListener(PipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The event is logged before the save, so it is recorded whatever that call does. Saving with
        // the share flag opens the Facebook share and unlocks the frame (PipSaveDoneRunnable).
        FlurryAgent.logEvent(activity.getString(R.string.flurry_03_pip_ipl_unlock));
        PipActivity.runStartSave(activity, true);
    }
}
