/*
 * Callback interface declaring one no-argument method, onAction.
 */
package com.elrovio.unicamera.widget;

public interface PipMoveCallback {

    public void onAction();

}
