/*
 * Lays out the selected PIP frame at the current photo size and then ends the loading state. While
 * pipReady is set, it plays the loaded animation and clears the flag; otherwise it hides the
 * progress dialog. In both cases it then turns touch back on for the view.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.unicamera.entity.PipEntity;

/**
 * PIP生成任务
 */
class PipApplyTask implements Runnable{

    // Activity引用
    final PipActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部
     */
    PipApplyTask(PipActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.pipView.layoutPip(
                activity.pipEntities.get(activity.currentPipIndex),
                activity.pipSize[0],
                activity.pipSize[1]);
        if (activity.pipReady) {
            activity.playLoadedAnimation();
            activity.pipReady = false;
        } else {
            activity.hideProgressDialog();
        }
        activity.pipView.setTouchEffect(true);
    }
}
