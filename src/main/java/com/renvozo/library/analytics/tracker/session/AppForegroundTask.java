package com.renvozo.library.analytics.tracker.session;

/**
 * App回到前台：start a new session or continue the current one.
 */
final class AppForegroundTask implements Runnable {
    private final SessionManager sessionManager;

    AppForegroundTask(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void run() {
        sessionManager.startSession();
    }
}
