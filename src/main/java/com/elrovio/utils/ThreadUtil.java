package com.elrovio.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work off the UI thread on one shared worker, in the order it is handed in (as AsyncTask's
 * default executor does), so a task queued after others runs once they have finished.
 */
public class ThreadUtil {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // A daemon, so an idle worker never keeps a JVM host from exiting.
            Thread thread = new Thread(runnable, "ThreadUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
