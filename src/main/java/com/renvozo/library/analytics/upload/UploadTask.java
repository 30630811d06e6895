/*
 * Runs on its own thread to upload one LogEntity. The entity must pass the filter. It is then
 * serialized to bytes and passed to NativeProcessor with the app key, version, password and RSA
 * key. The processed bytes are POSTed to the upload URL with an UploadCallback. A filter
 * rejection, serialization failure or null processor output clears the uploader's uploading flag
 * here. On the POST path, UploadCallback.onFinish clears it instead.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.dataprocessor.NativeProcessor;
import com.renvozo.library.analytics.entity.LogEntity;
import com.renvozo.library.analytics.utils.DeviceInfo;

import java.io.IOException;

import org.apache.http.entity.ByteArrayEntity;

final class UploadTask extends Thread {

    private UploadFilter filter;

    LogEntity data;

    /**
     * The uploader owns the uploading flag that this task and its callback reset.
     */
    final Uploader uploader;

    public UploadTask(Uploader uploader, UploadFilter filter, LogEntity data) {
        super();
        this.uploader = uploader;
        this.filter = filter;
        this.data = data;
    }

    @Override
    public final void run() {
        if (filter != null && data != null) {
            // Rejected data is dropped silently, without any log.
            if (!filter.accept(data)) {
                uploader.setUploading(false);
                return;
            }
            byte[] bytes = null;
            try {
                // An IOException leaves bytes null, so it shares the abort path below.
                bytes = data.toBytes();
            } catch (IOException e) {
                DeviceInfo.logError(Uploader.TAG, "无法解析数据。");
            }
            if (bytes == null) {
                uploader.setUploading(false);
                DeviceInfo.logError(Uploader.TAG, "无法对数据进行格式转换，终止上传数据。");
                DeviceInfo.showToast("无法对数据进行格式转换，终止上传数据。");
                DeviceInfo.writeLocalLog("无法对数据进行格式转换，终止上传数据。");
                return;
            }
            NativeProcessor processor = new NativeProcessor();
            String appKey = AnalyticsManager.getInstance().getAppKey();
            String password = AnalyticsManager.getInstance().getPassword();
            int version = AnalyticsManager.getInstance().getVersion();
            String rsaKey = AnalyticsManager.getInstance().getRsaKey();
            // A null result from the processor is treated as a data error and stops the upload.
            byte[] out = processor.process(AnalyticsManager.getInstance().getContext(),
                    appKey, version, password, rsaKey, bytes, 2);

            if (out == null) {
                uploader.setUploading(false);
                DeviceInfo.logError(Uploader.TAG, "数据错误，终止上传数据。");
                DeviceInfo.showToast("数据错误，终止上传数据。");
                DeviceInfo.writeLocalLog("数据错误，终止上传数据。");
                return;
            }

            // The log entry is written before the POST, so it appears even when the upload later
            // fails.
            DeviceInfo.writeLocalLog("上传数据：Log=" + data.toString());
            DeviceInfo.logInfo(Uploader.TAG, "上传数据：Log=" + data.toString());
            ByteArrayEntity entity = new ByteArrayEntity(out);
            String url = AnalyticsManager.getInstance().getUploadLogUrl();

            // The POST runs synchronously on this thread, and UploadCallback then releases the
            // uploading flag.
            new HttpRequester().post(url, entity, new UploadCallback(this));
        }
    }
}
