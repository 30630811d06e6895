/*
 * Handles the server's reply to an upload. Only a body of exactly "T" counts as accepted. In that
 * case the app is marked activated, an UploadSuccessTask is queued on TaskExecutor, the upload
 * time is recorded, and success is reported. Anything else is reported as a failure. onFinish
 * clears the uploader's uploading flag, and HttpRequester calls it on every path.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.utils.DeviceInfo;

final class UploadCallback implements ResponseCallback {

    final UploadTask uploadTask;

    UploadCallback(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(String body) {
        // A 200 response whose body is "F", empty or null is treated as a failure, and the last
        // upload time stays unchanged.
        if (body != null && body.equals("T")) {

            if (!AnalyticsManager.getInstance().isAppActivated()) {
                AnalyticsManager.getInstance().setAppActivated(true);
            }

            // The follow-up work runs on the executor, not on the upload thread.
            TaskExecutor.getInstance().execute(new UploadSuccessTask(this));

            AnalyticsManager.getInstance().setLastUploadLogTime(System.currentTimeMillis());

            DeviceInfo.showToast("数据上传成功。");
            DeviceInfo.logInfo(Uploader.TAG, "数据上传成功。");
            DeviceInfo.writeLocalLog("数据上传成功。");

        } else {
            DeviceInfo.showToast("数据上传失败：" + body);
            DeviceInfo.logInfo(Uploader.TAG, "数据上传失败：" + body);
            DeviceInfo.writeLocalLog("数据上传失败：" + body);
        }
    }

    @Override
    public final void onFailure(String error) {
        DeviceInfo.showToast("数据上传失败：" + error);
        DeviceInfo.logInfo(Uploader.TAG, "数据上传失败：" + error);
        DeviceInfo.writeLocalLog("数据上传失败：" + error);
    }

    @Override
    public final void onFinish() {
        // Releases the uploader once the request has ended, whatever the outcome.
        uploadTask.uploader.setUploading(false);
    }
}
