/*
 * Turns the HTTP reply to a feedback post into a message for the activity's handler. Success needs
 * status 200 and a body containing the literal text "result":true; anything else counts as
 * failure.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.net.callback.ResponseCallback;

/**
 * 反馈内容提交回调
 */
class FeedBackResponseCallback extends ResponseCallback<String> {

    final FeedBackSubmitListener submitter;

    /**
     * 构造函数
     *
     * @param submitter 提交请求发送者
     */
    FeedBackResponseCallback(FeedBackSubmitListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onResponse(int status, String responseContent) {
        // The test is a plain substring match, not JSON parsing, so a body with "result": true
        // (with a space) counts as failure, as does a null body.
        if (status == 200 && responseContent != null && responseContent.contains("\"result\":true")
                ) {
            submitter.activity.handler.sendEmptyMessage(2);
        } else {
            submitter.activity.handler.sendEmptyMessage(1);
        }
    }
}
