package com.renvozo.library.analytics.lifecycle;

/**
 * App的前后台状态监听器。
 */
public interface AppStateListener {
    /**
     * The app's first activity started.
     */
    void onAppForeground();

    /**
     * The app's last started activity stopped.
     */
    void onAppBackground();

    void onActivityResumed();

    void onActivityPaused();
}
