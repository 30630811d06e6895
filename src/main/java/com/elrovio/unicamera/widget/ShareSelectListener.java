/*
 * Callback interface with one method taking a boolean isShow flag and an int position.
 */
package com.elrovio.unicamera.widget;

/**
 * 点击监听器
 */
public interface ShareSelectListener {

    void onShareSelected(boolean isShow, int position);

}
