/*
 * Applies a configuration fetched from the server to AnalyticsManager, and reports whether the
 * fetch worked. A successful response is parsed as JSON, and its upload strategy, upload interval
 * and session interval are stored. The time of the download is also recorded. A parse error or
 * request failure changes no settings and is only reported.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigUpdateCallback implements ResponseCallback {

    ConfigUpdateCallback(ConfigUpdateTask task) {
    }

    @Override
    public final void onStart() {
        DeviceInfo.logInfo(UpdateState.TAG, "开始更新配置信息。");
    }

    @Override
    public final void onSuccess(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // Any missing key falls back to its default: up_time 90, session_time 10, up_method 1.
            // Both intervals are multiplied by 1000 below, so up_time 90 is stored as 90000.
            long uploadInterval = jsonObj.optLong("up_time", 90L);
            long sessionInterval = jsonObj.optLong("session_time", 10L);
            int uploadStrategy = jsonObj.optInt("up_method", 1);

            AnalyticsManager.getInstance().setUploadLogStrategy(uploadStrategy);
            AnalyticsManager.getInstance().setUploadLogInterval(uploadInterval * 1000L);
            AnalyticsManager.getInstance().setSessionInterval(sessionInterval * 1000L);
            // This time is stamped only after a successful parse, and ConfigUpdateTask measures
            // its download interval from it.
            AnalyticsManager.getInstance().setLastDownloadConfigTime(System.currentTimeMillis());

            DeviceInfo.showToast("成功从服务器获取配置信息。");
        } catch (JSONException e) {
            DeviceInfo.logError(UpdateState.TAG, "无法转换数据。");
        }
    }

    @Override
    public final void onFailure(String error) {

        DeviceInfo.logError(UpdateState.TAG, "无法从服务器拉取配置信息：" + error);
        DeviceInfo.writeLocalLog("无法从服务器拉取配置信息：" + error);
        DeviceInfo.showToast("无法从服务器拉取配置信息：" + error);
    }

    @Override
    public final void onFinish() {

    }
}
