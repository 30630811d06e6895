/*
 * Handles the outcome of a feedback post. FeedBackResponseCallback sends what 1 for failure or 2
 * for success. Either way the pending timeout task is cancelled, the loading dialog is hidden and
 * sent is cleared. Success then stores the contact, sets RESULT_SENT and finishes the activity.
 */
package com.elrovio.unicamera.activity;

import android.os.Handler;
import android.os.Message;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.utils.ToastUtil;

/**
 * 反馈消息处理Handler
 */
class FeedBackHandler extends Handler {

    // 外部Activity引用
    final FeedBackActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    FeedBackHandler(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Cancelling the timeout first keeps FeedBackDismissDialogTask from firing later for a
        // request that has already been answered.
        activity.handler.removeCallbacks(activity.sendTimeoutTask);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.sent = false;
        // Any what value other than 1 or 2 gets only the shared cleanup above.
        switch (msg.what) {
            case 1: // 发送失败
                ToastUtil.showToast(activity, R.string.feedback_send_failed);
                break;
            case 2: // 发送成功
                activity.exitConfirmed = true;
                ToastUtil.showToast(activity, R.string.feedback_thanks);
                AppPrefs.setFeedbackMail(activity, activity.contactInfo);
                activity.setResult(FeedBackActivity.RESULT_SENT);
                activity.finish();
                break;
        }
    }
}
