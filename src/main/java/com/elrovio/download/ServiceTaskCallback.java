package com.elrovio.download;

import com.elrovio.download.pool.TaskCallback;

/**
 * Passes what the tasks report on to the service's clients: progress as its percent, a finished
 * file as 100 and an install request, a failure as -201.
 */
final class ServiceTaskCallback implements TaskCallback {
    private final DownloadService service;

    ServiceTaskCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int taskId, int percent) {
        service.notifyStatus(taskId, percent);
    }

    @Override
    public void onComplete(int taskId) {
        service.notifyStatus(taskId, 100);
        service.notifyClientInstall(taskId);
    }

    @Override
    public void onError(int taskId) {
        service.notifyStatus(taskId, -201);
    }
}
