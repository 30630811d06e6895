package com.elrovio.unicamera.activity;

import com.elrovio.unicamera.widget.PipSelectListener;
import com.elrovio.utils.ThreadUtil;

/**
 * PIP条目点击
 */
class PipItemSelectedListener implements PipSelectListener {

    final PipActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PipItemSelectedListener(PipActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(int position) {
        // Touch stays off until PipApplyTask turns it back on after the new PIP is set.
        activity.pipView.setTouchEffect(false);
        activity.currentPipIndex = position;
        // The new frame is laid out afresh (photo centred again), and picPath holds only the last
        // saved collage, so no earlier save can be reused after a change of frame.
        activity.movedPositions.clear();
        activity.showProgressDialog(false);
        // applyPip runs on a ThreadUtil worker, not on the caller's thread.
        ThreadUtil.execute(new PipItemSelectedTask(this));
    }


}
