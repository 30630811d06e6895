package com.elrovio.unicamera.activity;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.utils.AppUtils;

/**
 * 检查软件更新的任务
 */
class MainCheckTask implements Runnable {

    // 外部Activity引用
    final MainActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    MainCheckTask(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // One catch covers the whole body. A failed check (no version, e.g. offline) shows no
        // badge and still syncs the sampling.
        try {
            // 检查更新
            String newVersionName = AppUtils.checkUpdateVersion(activity);
            String versionName = AppUtils.getAppVersionName(activity);
            boolean isNewerVersion = newVersionName != null && AppUtils.isVersionNewer(versionName, newVersionName);
            if (isNewerVersion) {
                // The view changes go to the UI thread through MainShowNewHintTask.
                activity.runOnUiThread(new MainShowNewHintTask(this));
            }

            // 检查抽样策略
            MixpanelTracker.syncSampling(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
