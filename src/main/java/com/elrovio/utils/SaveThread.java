package com.elrovio.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker with its own message queue. It starts itself; post queues work on it, and cancel stops
 * it once the current task ends (join then waits for that).
 */
public class SaveThread extends HandlerThread {

    private final Handler handler;

    public SaveThread() {
        super("SaveThread");
        start();
        handler = new Handler(getLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void cancel() {
        quit();
    }
}
