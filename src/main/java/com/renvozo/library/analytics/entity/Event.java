/*
 * Plain holder for one tracked event, filled by EventRecorder before it is stored in t_event and
 * rebuilt by Uploader from the stored row.
 */
package com.renvozo.library.analytics.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个事件，对应t_event表中的一行。
 */
public final class Event {
    /**
     * Set by saveEvent from the clock each time the event is stored, so it follows the store time
     * rather than startTime.
     */
    public int timestamp; // 记录时间，单位为秒
    public long startTime; // 开始时间，单位为毫秒
    public String eventId;
    public double duration; // 持续时间，单位为秒
    public List params = new ArrayList(); // 参数，每项是一个key/value对（utils.DeviceInfo）

    @Override
    public String toString() {
        return "Event{" +
            "eventId='" + eventId + '\'' +
            ", timestamp=" + timestamp +
            ", startTime=" + startTime +
            ", duration=" + duration +
            ", params=" + params +
            '}';
    }
}
