package com.renvozo.library.analytics.data.page;

import android.content.Context;

import com.renvozo.library.analytics.strategy.UploadStrategyManager;

/**
 * 页面跟踪。Pages are no longer uploaded (LogEntity writes a null in their place), so it records
 * nothing; it only keeps its part in the pipeline that AnalyticsManager wires.
 */
public final class PageTracker {
    private static PageTracker instance = null;

    private UploadStrategyManager uploadStrategyManager = null;

    private PageTracker() {
    }

    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public final void setUploadStrategyManager(UploadStrategyManager uploadStrategyManager) {
        this.uploadStrategyManager = uploadStrategyManager;
    }
}
