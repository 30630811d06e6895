/*
 * Turns messages sent to the download service into calls on DownloadService, handled on the main
 * looper. Registration keeps the list of reply messengers free of duplicates and of null. The file
 * commands pass the id straight on, while restart first reloads the stored file from
 * DownloadDatabase.
 */
package com.elrovio.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrovio.download.db.DownloadDatabase;
import com.elrovio.download.model.DownloadFileBean;

/**
 * Takes the clients' messages to DownloadService on the main thread. MSG_REGISTER and
 * MSG_UNREGISTER add and drop the client's msg.replyTo; the others act on the file whose id is in
 * the data under "_id", and MSG_ADD also carries "url", "local_path" and "timeout" (ms).
 */
public final class IncomingHandler extends Handler {
    public static final int MSG_REGISTER = 11;
    public static final int MSG_UNREGISTER = 12;
    public static final int MSG_ADD = 13;
    public static final int MSG_PAUSE = 14;
    public static final int MSG_RESUME = 15;
    public static final int MSG_CANCEL = 16;
    public static final int MSG_RESTART = 17;

    private final DownloadService service;

    IncomingHandler(DownloadService service) {
        // Bound to the main looper whatever thread builds it, so handleMessage always runs on the
        // main thread.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A message without "_id" gives 0; register and unregister read it too but never use it.
        int id = data.getInt("_id");
        switch (msg.what) {
            case MSG_REGISTER:
                // A message with no replyTo, or one already registered, is ignored, so a client
                // that registers twice still gets each update only once.
                if (msg.replyTo != null && !service.clientMessengers.contains(msg.replyTo)) {
                    service.clientMessengers.add(msg.replyTo);
                }
                break;
            case MSG_UNREGISTER:
                service.clientMessengers.remove(msg.replyTo);
                break;
            case MSG_ADD:
                service.addDownload(new DownloadFileBean(id, data.getString("url"), data.getString("local_path"),
                        data.getInt("timeout")));
                break;
            case MSG_PAUSE:
                service.pauseDownload(id);
                break;
            case MSG_RESUME:
                service.resumeDownload(id);
                break;
            case MSG_CANCEL:
                service.cancelDownload(id);
                break;
            case MSG_RESTART:
                // Restart needs the url, path and timeout, so they come from the saved row; an id
                // with no row is dropped without any reply.
                DownloadFileBean df = DownloadDatabase.getInstance(service).getDownloadFile(id);
                if (df != null) service.restartDownload(df);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
