package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.tracker.session.SessionManager;

/**
 * 上传调度：passes the app's foreground and background on to the sessions, refreshes the config
 * when the app comes to the foreground, and starts uploads.
 */
public final class UploadScheduler {
    private static UploadScheduler instance = null;

    private final Uploader uploader = new Uploader();
    private final UpdateState updateState = new UpdateState();
    private SessionManager sessionManager = null;

    private UploadScheduler() {
    }

    public static synchronized UploadScheduler getInstance() {
        if (instance == null) {
            instance = new UploadScheduler();
        }
        return instance;
    }

    public final void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * The app came to the foreground. ConfigUpdateTask fetches the config on its own thread when
     * the config interval has passed.
     */
    public final void startTracking() {
        sessionManager.onAppForeground();
        new Thread(new ConfigUpdateTask(updateState), UpdateState.TAG).start();
    }

    /**
     * The app went to the background.
     */
    public final void stopTracking() {
        sessionManager.onAppBackground();
    }

    /**
     * Uploads what is stored now, unless an upload is already running.
     */
    public final void flushTracking() {
        TaskExecutor.getInstance().execute(uploader);
    }
}
