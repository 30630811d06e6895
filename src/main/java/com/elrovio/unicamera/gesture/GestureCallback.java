/*
 * Receives what SwipeTouchListener detects: a finger down, a left or right swipe, and a finger up.
 */
package com.elrovio.unicamera.gesture;

import android.view.MotionEvent;

/**
 * 捕捉左右滑动和手指收起的回调接口
 */
public interface GestureCallback {
    /**
     * 手指收起时，如果没有左右滑过，则视为点击事件
     */
    void onTouchUp(MotionEvent event);

    void onTouchDown();

    void onSwipeLeft();

    void onSwipeRight();
}
