/*
 * Logs an analytics event through Flurry when the feedback dialog's cancel button is pressed on
 * CheckPhotoActivity, and does nothing else; the activity's fromWhere field picks which event name
 * resource is logged.
 */
package com.elrovio.unicamera.activity;

import android.content.DialogInterface;

import com.elrovio.unicamera.R;
import com.flurry.android.FlurryAgent;

/**
 * 反馈取消点击 监听器
 */
class CheckPhotoFeedbackCancelListener implements DialogInterface.OnClickListener {

    // 外部Activity引用
    final CheckPhotoActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    CheckPhotoFeedbackCancelListener(CheckPhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fromWhere of 1 logs the flurry_03 event; every other value, including 0, logs the
        // flurry_01 event.
        if (activity.fromWhere == 1) {
            FlurryAgent.logEvent(activity.getString(R.string.flurry_03_feedback_cancel));
        } else {
            FlurryAgent.logEvent(activity.getString(R.string.flurry_01_feedback_cancel));
        }
    }
}
