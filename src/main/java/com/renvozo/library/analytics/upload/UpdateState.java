package com.renvozo.library.analytics.upload;

/**
 * 配置更新的状态，shared by the ConfigUpdateTasks so that only one request runs at a time.
 */
final class UpdateState {
    static final String TAG = "ConfigUpdate";

    volatile boolean updating = false;
}
