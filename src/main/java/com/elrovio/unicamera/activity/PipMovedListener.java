/*
 * Callback from the PIP view when the photo is moved. It marks the selected frame's entity as
 * moved, and does nothing while pipEntities is null.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.unicamera.entity.PipEntity;
import com.elrovio.unicamera.widget.PipMoveCallback;

class PipMovedListener implements PipMoveCallback {

    // Activity引用
    final PipActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    PipMovedListener(PipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.pipEntities != null) {
            // currentPipIndex must be a valid index into pipEntities here.
            PipEntity pipEntity = activity.pipEntities.get(activity.currentPipIndex);
            pipEntity.setHasMoved(true);
        }
    }
}
