/*
 * Runs on the UI thread after InstaFitSaveTask has written its image, and hides the InstaFit
 * activity's progress dialog if one exists and is still showing.
 */
package com.elrovio.unicamera.activity;

/**
 * 保存过程完成后隐藏进度框 任务
 */
class InstaFitDismissDialogTask implements Runnable {

    // 外部Task引用
    final InstaFitSaveTask task;

    /**
     * 构造函数
     *
     * @param task 合成保存任务
     */
    InstaFitDismissDialogTask(InstaFitSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null && task.activity.progressDialog.isShowing()) {
            task.activity.progressDialog.dismiss();
        }
    }
}
