/*
 * Base for the session manager. A subclass calls the package-private hooks as a session changes.
 * Each hook points EventRecorder.currentSession at the session it is given. Only onSessionCreated
 * and onSessionPaused also ask the upload strategy to consider an upload. The collaborators are
 * injected through the setters, and any one left null is skipped.
 */
package com.renvozo.library.analytics.tracker.session;

import com.renvozo.library.analytics.data.page.PageTracker;
import com.renvozo.library.analytics.entity.Session;
import com.renvozo.library.analytics.strategy.UploadStrategyManager;
import com.renvozo.library.analytics.tracker.event.EventRecorder;

/**
 * 把Session的变化告知事件记录者和上传策略。
 */
public abstract class SessionBase {
    boolean sessionStarted = false;

    private EventRecorder eventRecorder = null;
    private PageTracker pageTracker = null;
    private UploadStrategyManager uploadStrategyManager = null;

    public final void setEventRecorder(EventRecorder eventRecorder) {
        this.eventRecorder = eventRecorder;
    }

    public final void setPageTracker(PageTracker pageTracker) {
        this.pageTracker = pageTracker;
    }

    public final void setUploadStrategyManager(UploadStrategyManager uploadStrategyManager) {
        this.uploadStrategyManager = uploadStrategyManager;
    }

    private void setCurrentSession(Session session) {
        if (eventRecorder != null) {
            // Whatever is passed, including null, becomes the session that EventRecorder checks
            // before storing. A null session makes it drop events.
            eventRecorder.currentSession = session;
        }
    }

    private void onDataChanged() {
        if (uploadStrategyManager != null) {
            uploadStrategyManager.onDataChanged();
        }
    }

    /**
     * A new session was stored; the one before it, if any, has ended.
     */
    void onSessionCreated(Session session) {
        setCurrentSession(session);
        // The store triggers the upload check. Continuing, resuming and stopping a session only
        // switch the current session.
        onDataChanged();
    }

    void onSessionContinued(Session session) {
        setCurrentSession(session);
    }

    /**
     * The app went to the background; the session's end time was stored.
     */
    void onSessionPaused(Session session) {
        setCurrentSession(session);
        // The stored end time counts as new data, so the upload check runs here too.
        onDataChanged();
    }

    void onSessionResumed(Session session) {
        setCurrentSession(session);
    }

    void onSessionStopped(Session session) {
        setCurrentSession(session);
    }
}
