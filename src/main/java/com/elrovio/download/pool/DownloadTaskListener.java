package com.elrovio.download.pool;

/**
 * Told by DownloadTaskManager about its tasks.
 */
public interface DownloadTaskListener {
    /** The task has stopped running: done, failed, paused or cancelled. */
    void onTaskStatusChanged(DownLoadTask task);

    /** The task is no longer held by the manager. */
    void onTaskRemoved(DownLoadTask task);
}
