/*
 * Fetches the app's configuration when the download interval has passed since the last stored
 * download time. The URL is the base config URL plus the app key plus ".json", and the response
 * goes to ConfigUpdateCallback. A shared UpdateState flag marks that a fetch is in progress.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.core.AnalyticsManager;

final class ConfigUpdateTask implements Runnable {

    private UpdateState state = null;

    ConfigUpdateTask(UpdateState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        long lastDownloadTime = AnalyticsManager.getInstance().getLastDownloadConfigTime();
        long interval = AnalyticsManager.getInstance().getDownloadConfigInterval();
        // With the last download at 1000 and an interval of 500, a run at 1500 fetches and a run
        // at 1499 does not.
        if (now - lastDownloadTime >= interval && !state.updating) {
            state.updating = true;

            String appKey = AnalyticsManager.getInstance().getAppKey();
            String url = AnalyticsManager.getInstance().getDownloadConfigUrl() + appKey + ".json";
            new HttpRequester().get(url, new ConfigUpdateCallback(this));

            // HttpRequester.get runs the request and all callbacks before returning, so the flag
            // is cleared only after the whole fetch has finished.
            state.updating = false;
        }
    }
}
