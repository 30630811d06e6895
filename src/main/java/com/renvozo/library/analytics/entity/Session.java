/*
 * Plain holder for one t_session row that Uploader reads back; UploadSuccessTask deletes an
 * uploaded row only when its status is 1.
 */
package com.renvozo.library.analytics.entity;

/**
 * 一个Session，对应t_session表中的一行。status为0表示进行中，1表示已结束。
 */
public final class Session {
    public String sessionId;
    public long startTime;
    public long endTime;
    public int status;

    @Override
    public String toString() {
        return "Session{" +
            "sessionId='" + sessionId + '\'' +
            ", startTime=" + startTime +
            ", endTime=" + endTime +
            ", status=" + status +
            '}';
    }
}
