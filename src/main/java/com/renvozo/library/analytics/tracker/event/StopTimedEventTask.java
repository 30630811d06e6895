/*
 * Runs as a queued task that ends one timed event. It checks that the recorder has a session and
 * that the id is non-empty, looks the event up, and removes it from the recorder's timed list. It
 * then sets the event's duration and saves it, flagging the recorder as changed and notifying it
 * only when the save succeeds.
 */
package com.renvozo.library.analytics.tracker.event;

import android.text.TextUtils;

import com.renvozo.library.analytics.entity.Event;
import com.renvozo.library.analytics.utils.DeviceInfo;

/**
 * 停止计时事件任务。
 */
final class StopTimedEventTask implements Runnable {
    private EventRecorder recorder;
    private String eventId;

    StopTimedEventTask(EventRecorder recorder, String eventId) {
      this.recorder = recorder;
      this.eventId = eventId;
    }

    @Override
    public final void run() {
      // 检查当前Session是否为null。
      if (this.recorder.currentSession == null) {
        DeviceInfo.logWarn(EventRecorder.TAG, "非法事件：Session = null。");
        return;
      }

      // 检查事件ID是否为null。
      if ((this.eventId == null) || (TextUtils.isEmpty(this.eventId))) {
        DeviceInfo.logWarn(EventRecorder.TAG, "非法事件：eventId = null。");
        return;
      }

      // 从事件列表中找到该事件
      Event event = EventRecorder.findEvent(this.recorder, eventId);
      // An id with no matching event does nothing beyond the checks above.
      if (event != null) {
        //从事件列表中移除该事件
        this.recorder.timedEvents.remove(event);
        //设置事件持续时间
        event.duration =
            ((System.currentTimeMillis() - event.startTime) / 1000.0D);

        DeviceInfo.logDebug(EventRecorder.TAG, "停止计时事件：" + event.toString());
        DeviceInfo.logDetail("停止计时事件：" + event.toString());
        DeviceInfo.logSummary("停止计时事件：EventId=" + event.eventId);

        //保存事件
        if (EventRecorder.saveEvent(this.recorder, event, null)) {
          //标记有改变
          this.recorder.changed = true;
          // The changed flag and the callback run only when saveEvent reports success. A failed
          // save still leaves the event removed from the timed list.
          this.recorder.onEventSaved(this.eventId);
        }
      }
    }
  }
