package com.elrovio.download.pool;

/**
 * What a DownLoadTask reports while it runs, from its own thread.
 */
public interface TaskCallback {
    /** The share of the file on disk has reached percent (1 to 99). */
    void onProgress(int taskId, int percent);

    /** The whole file is on disk. */
    void onComplete(int taskId);

    /** The download failed; the bytes on disk stay. */
    void onError(int taskId);
}
