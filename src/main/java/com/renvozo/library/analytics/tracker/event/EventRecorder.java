/*
 * Records custom events. Each public call only queues a Runnable on the TaskExecutor, and the
 * session check, the timedEvents list and the database insert all happen inside those tasks.
 * onEvent checks for a session and an id, stamps the start time, and has saveEvent turn the params
 * into JSON and insert a row. A successful insert notifies the upload strategy. The same Event
 * object is then kept in timedEvents, replacing any earlier one with that id, so that an
 * onEventEnd task can find it and store it again.
 */
package com.renvozo.library.analytics.tracker.event;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.db.Database;
import com.renvozo.library.analytics.entity.Event;
import com.renvozo.library.analytics.entity.Session;
import com.renvozo.library.analytics.strategy.UploadStrategyManager;
import com.renvozo.library.analytics.utils.DeviceInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 事件记录者。Events are stored in t_event on the TaskExecutor, and only while a session runs.
 * <p>
 * onEvent stores the event at once and also keeps it as a timed event; a later onEventEnd with
 * the same id stores it again with the time since onEvent as its duration.
 */
public final class EventRecorder {
    static final String TAG = EventRecorder.class.getSimpleName();

    private static EventRecorder instance = null;

    private Context context;
    private UploadStrategyManager uploadStrategyManager = null;
    /** 当前Session，set by the SessionManager. */
    public volatile Session currentSession = null;
    /**
     * This list holds at most one event per id, because onEvent removes the earlier match before
     * it adds. Each entry is the same object that was stored, so its params already include those
     * given to onEvent.
     */
    final Collection<Event> timedEvents = new ArrayList<Event>();
    /**
     * Set to true after each successful store made by onEvent.
     */
    boolean changed = false;

    private EventRecorder(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized EventRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new EventRecorder(context);
        }
        return instance;
    }

    public final void setUploadStrategyManager(UploadStrategyManager uploadStrategyManager) {
        this.uploadStrategyManager = uploadStrategyManager;
    }

    public final void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public final void onEvent(final String eventId, final Map<String, String> params) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The check runs when the task runs, not when onEvent is called. An event sent
                // before any session exists, or with a null or empty id, is dropped with a
                // warning.
                if (currentSession == null || TextUtils.isEmpty(eventId)) {
                    DeviceInfo.logWarn(TAG, "非法事件：Session = " + currentSession + "，eventId = " + eventId);
                    return;
                }

                Event event = new Event();
                event.eventId = eventId;
                // The start time is in milliseconds. duration stays 0.0 in this first stored row.
                event.startTime = System.currentTimeMillis();

                // The result is false when a param cannot go into the JSON or the insert fails.
                // The event is still kept as timed either way.
                if (saveEvent(EventRecorder.this, event, params)) {
                    changed = true;
                    onEventSaved(eventId);
                }

                // remove(null) does nothing when no earlier match exists. For example, calling
                // onEvent("play") twice replaces the first entry, so a later onEventEnd("play")
                // times from the second call.
                timedEvents.remove(findEvent(EventRecorder.this, eventId));
                timedEvents.add(event);
            }
        });
    }

    public final void onEventEnd(String eventId) {
        // The event keeps the params it was given in onEvent.
        TaskExecutor.getInstance().execute(new StopTimedEventTask(this, eventId));
    }

    /**
     * The parameters replace those given to onEvent.
     */
    public final void onEventEnd(final String eventId, final Map<String, String> params) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Event event = findEvent(EventRecorder.this, eventId);

                if (event != null) {
                    // The old params are cleared so that only the new ones are stored again; null
                    // params leave the event with none.
                    event.params.clear();
                    addParams(event, params);
                }

                // This runs inline, inside the same task, so the replaced params are in place
                // before the stop logic runs.
                new StopTimedEventTask(EventRecorder.this, eventId).run();
            }
        });
    }

    /**
     * The timed event with this id, or null.
     */
    static Event findEvent(EventRecorder recorder, String eventId) {
        for (Event event : recorder.timedEvents) {
            // Ids match exactly and are case-sensitive. Entries never have a null id, because
            // onEvent rejects empty ids.
            if (event.eventId.equals(eventId)) {
                return event;
            }
        }
        return null;
    }

    private static void addParams(Event event, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                event.params.add(new DeviceInfo(param.getKey(), param.getValue()));
            }
        }
    }

    /**
     * Stores the event, with params added to its own (null adds none), and the current time as its
     * timestamp.
     */
    static boolean saveEvent(EventRecorder recorder, Event event, Map<String, String> params) {
        // The params are appended to any the event already carries.
        addParams(event, params);
        // The time is whole seconds since the epoch, truncated to an int.
        event.timestamp = (int) (System.currentTimeMillis() / 1000L);

        JSONObject json = new JSONObject();
        try {
            for (Object o : event.params) {
                // When a key repeats, the last value wins: a=1 followed by a=2 gives {"a":"2"}. A
                // null key throws, and the whole event is then left unstored.
                json.put(((DeviceInfo) o).key, ((DeviceInfo) o).value);
            }
        } catch (Exception e) {
            DeviceInfo.logError(TAG, "无法保存事件参数：" + event);
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("event_id", event.eventId);
        cv.put("timestamp", event.timestamp);
        cv.put("start_time", event.startTime);
        cv.put("duration", event.duration);
        cv.put("params", json.toString());
        // An insert result of -1 counts as failure.
        return Database.getInstance(recorder.context).insert("t_event", null, cv) != -1L;
    }

    /**
     * Tells the upload strategy that there is new data.
     */
    final void onEventSaved(String eventId) {
        DeviceInfo.logDebug(TAG, "保存事件：EventId=" + eventId);

        if (uploadStrategyManager != null) {
            // The strategy may start an upload right away, depending on its rule.
            uploadStrategyManager.onDataChanged();
        }
    }
}
