/*
 * A Runnable that only calls SessionManager.pauseSession, so that the switch to the background can
 * be handed to an executor or thread.
 */
package com.renvozo.library.analytics.tracker.session;

/**
 * App退到后台：pause the current session.
 */
final class AppBackgroundTask implements Runnable {
    private final SessionManager sessionManager;

    AppBackgroundTask(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void run() {
        sessionManager.pauseSession();
    }
}
