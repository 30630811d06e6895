/*
 * Collects everything stored for one upload. run returns early while an earlier upload is marked
 * as running. Otherwise it reads every t_session row and every t_event row in _id order into a
 * LogEntity and notes the highest event _id. It then sets uploading and starts an UploadTask
 * thread with the data and the filter. UploadSuccessTask later deletes events up to lastEventId,
 * and setUploading is the way to clear the flag.
 */
package com.renvozo.library.analytics.upload;

import android.content.Context;
import android.database.Cursor;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.db.Database;
import com.renvozo.library.analytics.entity.Event;
import com.renvozo.library.analytics.entity.LogEntity;
import com.renvozo.library.analytics.entity.Session;
import com.renvozo.library.analytics.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 日志上传者：runs on the TaskExecutor, gathers the stored sessions and events into one LogEntity
 * and hands it to an UploadTask thread. Only one upload runs at a time.
 */
final class Uploader implements Runnable {
    static final String TAG = Uploader.class.getSimpleName();

    private final UploadFilter filter = new UploadFilter();
    /**
     * This flag is true from the moment data is handed to an UploadTask until setUploading(false)
     * is called.
     */
    private volatile boolean uploading = false;
    /** The newest event row in the log being uploaded; UploadSuccessTask deletes up to it. */
    long lastEventId = 0L;

    void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    @Override
    public void run() {
        // A flush that arrives during an upload is dropped, not queued. Its rows stay stored for
        // the next flush.
        if (uploading) {
            DeviceInfo.logInfo(TAG, "正在上传数据，稍后再试。");
            return;
        }

        Context context = AnalyticsManager.getInstance().getContext();
        Database database = Database.getInstance(context);
        LogEntity data = new LogEntity(context);

        // Running sessions (status 0) are read as well, so a session can be sent more than once as
        // its end time changes.
        Cursor cursor = database.rawQuery("SELECT * FROM t_session ORDER BY _id");
        while (cursor.moveToNext()) {
            Session session = new Session();
            session.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
            session.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
            session.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
            session.status = cursor.getInt(cursor.getColumnIndex("status"));
            data.sessions.add(session);
        }
        cursor.close();

        cursor = database.rawQuery("SELECT * FROM t_event ORDER BY _id");
        while (cursor.moveToNext()) {
            Event event = new Event();
            event.eventId = cursor.getString(cursor.getColumnIndex("event_id"));
            event.timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
            event.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
            event.duration = cursor.getDouble(cursor.getColumnIndex("duration"));
            try {
                // When the params text is not valid JSON, the event is still uploaded, keeping
                // whatever params were read before the error.
                JSONObject params = new JSONObject(cursor.getString(cursor.getColumnIndex("params")));
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    event.params.add(new DeviceInfo(key, params.getString(key)));
                }
            } catch (JSONException e) {
                DeviceInfo.logError(TAG, "无法解析事件参数：" + event);
            }
            data.events.add(event);
            // Rows come in ascending order, so this ends as the largest _id read. For rows 5, 6
            // and 9 it is 9, and an event inserted after the read (for example 10) survives the
            // delete. When no events are read, it keeps its earlier value.
            lastEventId = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        cursor.close();

        // The flag is set before the thread starts, so a run queued in the meantime already sees
        // it.
        uploading = true;
        // The filter lets UploadTask reject a log with no launches, sessions or events.
        new UploadTask(this, filter, data).start();
    }
}
