package com.renvozo.library.analytics.strategy;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.upload.UploadScheduler;

/**
 * 上传策略：decides, each time new data is stored, whether the logs go up now.
 * <p>
 * Strategy 1 (the default) uploads once the upload interval has passed since the last upload;
 * any other strategy the config names uploads at each change.
 */
public final class UploadStrategyManager {
    private static UploadStrategyManager instance = null;

    private int uploadLogStrategy;

    private UploadStrategyManager() {
        uploadLogStrategy = AnalyticsManager.getInstance().getUploadLogStrategy();
    }

    public static synchronized UploadStrategyManager getInstance() {
        if (instance == null) {
            instance = new UploadStrategyManager();
        }
        return instance;
    }

    public final void setUploadLogStrategy(int uploadLogStrategy) {
        this.uploadLogStrategy = uploadLogStrategy;
    }

    /**
     * Told when a session or an event was stored or changed.
     */
    public final void onDataChanged() {
        AnalyticsManager manager = AnalyticsManager.getInstance();

        if (uploadLogStrategy != 1
                || System.currentTimeMillis() - manager.getLastUploadLogTime() >= manager.getUploadLogInterval()) {
            UploadScheduler.getInstance().flushTracking();
        }
    }
}
