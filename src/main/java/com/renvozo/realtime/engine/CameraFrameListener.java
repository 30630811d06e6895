/*
 * Forwards camera frame-available callbacks into the engine: while GPUImage is running, each frame
 * requests a redraw. The first frame alone also queues a ReadyStateTask on the renderer and hands
 * the SurfaceTexture to the camera source.
 */
package com.renvozo.realtime.engine;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;

import com.renvozo.realtime.camera.CameraPreviewSource;

/**
 * 摄像头帧数据事件
 */
@TargetApi(11)
public class CameraFrameListener implements SurfaceTexture.OnFrameAvailableListener {
	final GPUImage gpuImage;
	private CameraPreviewSource camera;
	/**
	 * Set after the first frame, so the ready task and the camera notification happen once per
	 * listener instance.
	 */
	private boolean frameDelivered;

	public CameraFrameListener(GPUImage gpuImage, CameraPreviewSource camera) {
		this.gpuImage = gpuImage;
		this.frameDelivered = false;
		this.camera = camera;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		if (gpuImage.state == GPUImage.STATE_RUNNING) {
			gpuImage.glView.requestRender();
			if (!frameDelivered) {
				gpuImage.renderer.runOnDraw(new ReadyStateTask(this));
				if (camera != null) {
					camera.notifyFrame(surfaceTexture);
				}
				frameDelivered = true;

			}
		}
	}
}
