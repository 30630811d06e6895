package com.elrovio.download.pool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download tasks on a pool of three threads and holds each one, by id, until it stops or is
 * paused.
 */
public class DownloadTaskManager {
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<Integer, DownLoadTask> tasks = new ConcurrentHashMap<>();
    private final DownloadTaskListener listener;

    public DownloadTaskManager(DownloadTaskListener listener) {
        this.listener = listener;
    }

    public DownLoadTask getTask(int id) {
        return tasks.get(id);
    }

    public boolean isTaskExist(int id) {
        return tasks.containsKey(id);
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /** Queues the task, in place of any task held with its id. */
    public void addTask(final DownLoadTask task) {
        tasks.put(task.getTaskID(), task);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tasks.remove(task.getTaskID(), task)) listener.onTaskRemoved(task);
                listener.onTaskStatusChanged(task);
            }
        });
    }

    /**
     * Stops the task and lets it go, so that resuming starts a new task from the bytes on disk.
     */
    public void pauseTask(int id) {
        DownLoadTask task = tasks.remove(id);
        if (task != null) {
            task.setState(DownLoadTask.STATE_PAUSED);
            listener.onTaskRemoved(task);
        }
    }
}
