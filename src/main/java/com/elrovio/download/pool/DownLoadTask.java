/*
 * Runs one HTTP download on a pool thread, continuing from the file's current length, and reports
 * progress, completion or failure through TaskCallback. Its state is shared with other threads
 * through setState; run and setState both lock on the task, so a pause or cancel lands between two
 * buffer writes and silences every later callback. A task does its work once at most, since run
 * goes on only from the waiting state.
 */
package com.elrovio.download.pool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to its local path over HTTP. A file that already has bytes on disk is continued
 * from them with a Range request; a server that answers with the whole file starts it over.
 */
public class DownLoadTask implements Runnable {
    static final int STATE_WAITING = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_CANCELLED = 3;
    static final int STATE_DONE = 4;
    static final int STATE_ERROR = 5;

    private final int taskId;
    private final String url;
    private final String localPath;
    private final int timeout;
    private final TaskCallback callback;
    private int state = STATE_WAITING;

    /**
     * @param timeout connect and read timeout in milliseconds
     */
    public DownLoadTask(int taskId, String url, String localPath, int timeout, TaskCallback callback) {
        this.taskId = taskId;
        this.url = url;
        this.localPath = localPath;
        this.timeout = timeout;
        this.callback = callback;
    }

    public int getTaskID() {
        return taskId;
    }

    /**
     * A task set to paused (2) or cancelled (3) writes nothing more to its file once this returns.
     */
    public synchronized void setState(int state) {
        this.state = state;
    }

    @Override
    public void run() {
        synchronized (this) {
            // A task paused or cancelled before a pool thread picks it up never opens a
            // connection.
            if (state != STATE_WAITING) return;
            state = STATE_RUNNING;
        }
        HttpURLConnection connection = null;
        try {
            File file = new File(localPath);
            // The bytes already on disk; length is 0 when the file does not exist, and then no
            // Range is sent.
            long done = file.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            int code = connection.getResponseCode();
            // 200 means the server ignored the Range header and sends the whole file, so the count
            // restarts and the file is opened below without append, which truncates it.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException(url + ": HTTP " + code);
            }
            long length = connection.getContentLength();
            // Content-Length counts only this response's bytes. Example: 500 bytes on disk and a
            // 206 of 1500 give total 2000 and a starting percent of 25. With no length, total is
            // -1 and no progress is reported.
            long total = length < 0 ? -1 : done + length;
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int percent = (int) (total > 0 ? done * 100 / total : 0);
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (this) {
                        // Checked under the same lock as the write, so nothing is written after a
                        // pause or cancel; returning here reports nothing.
                        if (state != STATE_RUNNING) return;
                        out.write(buffer, 0, n);
                        done += n;
                        int now = (int) (total > 0 ? done * 100 / total : 0);
                        // Only changes within 1 to 99 are reported; 100 arrives as onComplete
                        // instead.
                        if (now != percent && now >= 1 && now <= 99) callback.onProgress(taskId, now);
                        percent = now;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stream that ends short of or past the announced size counts as a failure; the
            // bytes written stay on disk for a later resume.
            if (total >= 0 && done != total) throw new IOException(url + ": " + done + " of " + total + " bytes");
            synchronized (this) {
                if (state != STATE_RUNNING) return;
                state = STATE_DONE;
            }
            callback.onComplete(taskId);
        } catch (IOException e) {
            synchronized (this) {
                // A failure after a pause or cancel is not reported.
                if (state != STATE_RUNNING) return;
                state = STATE_ERROR;
            }
            callback.onError(taskId);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
