package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.db.Database;
import com.renvozo.library.analytics.entity.Session;

/**
 * 上传成功后删除已上传的数据：the events up to the newest one uploaded, and the sessions that
 * were already ended when they were uploaded. A running session stays, to be sent again with its
 * later end time.
 */
final class UploadSuccessTask implements Runnable {
    private final UploadCallback callback;
    private final long lastEventId;

    UploadSuccessTask(UploadCallback callback) {
        this.callback = callback;
        this.lastEventId = callback.uploadTask.uploader.lastEventId;
    }

    @Override
    public final void run() {
        Database database = Database.getInstance(AnalyticsManager.getInstance().getContext());
        database.delete("t_event", "_id <= ?", new String[] { String.valueOf(lastEventId) });

        for (Object o : callback.uploadTask.data.sessions) {
            Session session = (Session) o;
            if (session.status == 1) {
                database.delete("t_session", "session_id = ? AND status = 1", new String[] { session.sessionId });
            }
        }
    }
}
