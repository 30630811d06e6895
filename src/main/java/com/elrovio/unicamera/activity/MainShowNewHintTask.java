/*
 * Shows the new-version badges on the main screen; MainCheckTask posts it to the UI thread when a
 * newer version exists. If the activity is not destroyed, the settings badge is shown, and the
 * home badge is shown too when AppPrefs says the setting is new.
 */
package com.elrovio.unicamera.activity;

import android.view.View;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;

/**
 * 显示新版本提醒 任务
 */
class MainShowNewHintTask implements Runnable {

    // 外部Task引用
    final MainCheckTask task;


    /**
     * 构造函数
     *
     * @param task 外部Task引用
     */
    MainShowNewHintTask(MainCheckTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        if (!task.activity.destroyed) {
            if (AppPrefs.isNeedSettingNew(task.activity)) {
                task.activity.findViewById(R.id.iv_home_new).setVisibility(View.VISIBLE);
            }
            task.activity.findViewById(R.id.iv_setting_new).setVisibility(View.VISIBLE);
        }
    }
}
