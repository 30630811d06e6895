/*
 * Handles the feedback dialog's send button on CheckPhotoActivity: it logs a Flurry event whose
 * name depends on fromWhere, then asks the activity to open Google Play.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

/**
 * 反馈发送点击 监听器
 */
class CheckPhotoFeedbackSendListener implements DialogInterface.OnClickListener {

    // 外部Activity引用
    final CheckPhotoActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    CheckPhotoFeedbackSendListener(CheckPhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.fromWhere == 1) {
            FlurryAgent.logEvent(activity.getString(R.string.flurry_03_feedback_send));
        } else {
            FlurryAgent.logEvent(activity.getString(R.string.flurry_01_feedback_send));
        }
        // The store is opened only after the event is logged, so the send is recorded even if
        // opening the store then fails.
        activity.openGooglePlay();
    }
}
