/*
 * Queued on the first camera frame; on the GL thread it sets READY, which onDrawFrame advances
 * through two frames before drawing.
 */
package com.renvozo.realtime.engine;

import com.renvozo.realtime.render.RenderState;

class ReadyStateTask implements Runnable {
	final CameraFrameListener listener;

	ReadyStateTask(CameraFrameListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.gpuImage.renderer != null) {
			listener.gpuImage.renderer.setRenderState(RenderState.RENDER_STATE_READY);
		}
	}

}
