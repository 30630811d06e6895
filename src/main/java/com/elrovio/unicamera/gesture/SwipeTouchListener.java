/*
 * Sorts one touch sequence into a left swipe, a right swipe or a tap, and reports it to a
 * GestureCallback. ACTION_DOWN records the start X and arms tracking. Each ACTION_MOVE measures
 * horizontal speed, and once the speed is at least 1000 px/s and the distance from the start is at
 * least 60 px, it fires one swipe callback and disarms, so a gesture yields at most one swipe.
 * ACTION_UP reports onTouchUp only if no swipe fired; it and every other action call reset, which
 * recycles the tracker and clears the flags.
 */
package com.elrovio.unicamera.gesture;

import android.support.v4.view.VelocityTrackerCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 判断触摸事件是否为左右滑动
 */
public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * 超过左滑/右滑的距离阈值，则视为左滑/右滑，单位px
     */
    private final int minSwipeDistance = 60;

    /**
     * 超过左滑/右滑的速度阈值，则视为左滑/右滑，单位px/s
     */
    private final float minSwipeVelocity = 1000;

    /**
     * 回调接口
     */
    private GestureCallback callback;

    public SwipeTouchListener(GestureCallback callback) {
        this.callback = callback;
    }

    /**
     * Obtained lazily in onTouch and recycled and nulled by reset, so each gesture gets a fresh
     * one.
     */
    private VelocityTracker velocityTracker;

    private float downX;

    /**
     * 开启速度监测器
     */
    private boolean tracking = false;

    /**
     * 是否左滑/右滑过
     */
    private boolean swiped = false;


    /**
     * After this, tracking is off until the next ACTION_DOWN, and a later ACTION_UP counts as a
     * tap again.
     */
    private void reset() {
        swiped = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        tracking = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        int action = event.getActionMasked();
        // The event that creates the tracker is not added to it, so velocity is built only from
        // the events that follow.
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        } else {
            velocityTracker = VelocityTracker.obtain();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                callback.onTouchDown();
                /**
                 * 手指按下时，记录X坐标，同时初始化刚起始需要用到的变量
                 */
                downX = event.getX();
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 滑动时，先动态获取当前速度，如果超过阈值则进行下一步判断，
                 * 左滑/右滑的距离是否超过阈值
                 */
                velocityTracker.computeCurrentVelocity(1000);
                // The 1000 unit makes the velocity pixels per second, matching minSwipeVelocity.
                // During a move the action index is 0, so this reads the first pointer.
                float velocity = Math.abs(VelocityTrackerCompat.getXVelocity(velocityTracker, pointerId));
                if (tracking && velocity >= minSwipeVelocity) {
                    // Example: down at x=100, now at x=170, gives 70 ≥ 60, a right swipe; at x=150
                    // the 50 px gap fires nothing yet.
                    if (event.getX() - downX >= minSwipeDistance) {
                        /**
                         * 右滑超过阈值，则关闭速度监测器，并置swiped为true
                         */
                        swiped = true;
                        tracking = false;
                        callback.onSwipeRight();
                    } else if (downX - event.getX() >= minSwipeDistance) {
                        /**
                         * 左滑超过阈值，则关闭速度监测器，并置swiped为true
                         */
                        swiped = true;
                        tracking = false;
                        callback.onSwipeLeft();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!swiped) {
                    callback.onTouchUp(event);
                }
                reset();
                break;
            // Covers cancel and extra pointers going down or up. Tracking then stays off until the
            // next ACTION_DOWN, and swiped is cleared, so a later ACTION_UP still reports
            // onTouchUp.
            default:
                reset();
                break;
        }
        // Every event is consumed, so the view's own touch handling, including its click and
        // long-click listeners, never receives these events.
        return true;
    }
}
