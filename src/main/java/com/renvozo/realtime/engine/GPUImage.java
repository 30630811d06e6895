/*
 * Front end of the realtime camera filter engine: it checks for OpenGL ES 2.0, owns a
 * GPUImageRenderer built around a Filter, and attaches that renderer to a GLSurfaceView. setGLView
 * must come before startCamera, because camera start-up calls glView directly. The int state is
 * shared with CameraFrameListener and gates whether camera frames trigger renders and whether YUV
 * preview buffers reach the renderer. setKeepLastFrame pauses it and startCameraWithRotation
 * resumes it. Filter swaps and texture release are queued to the GL thread, not run on the
 * caller's thread.
 */
package com.renvozo.realtime.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

import com.renvozo.realtime.camera.CameraPreviewSource;
import com.renvozo.realtime.filter.FaceInfo;
import com.renvozo.realtime.filter.Filter;
import com.renvozo.realtime.render.GPUImageRenderer;
import com.renvozo.realtime.render.RenderState;
import com.renvozo.realtime.util.Logger;
import com.renvozo.realtime.util.TextureRotationUtil.Rotation;

/**
 * GPUImage引擎类
 */
public class GPUImage {

	/**
	 * Values for state; only STATE_RUNNING lets camera frames request renders and lets YUV buffers
	 * reach the renderer.
	 */
	public static final int STATE_IDLE = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_RUNNING = 3;
	final GPUImageRenderer renderer;
	 /**
	  * Package-private so CameraFrameListener can request renders; null until setGLView is called.
	  */
	 GLSurfaceView glView = null;// 承载GPUImage的主视图
	private final Context context;//上下文
	private Filter filter;//滤镜
	private CameraFrameListener frameListener = null;
	private ScaleType scaleType = ScaleType.CENTER_INSIDE;//缩放模式

	int state = STATE_RUNNING;

	private Rotation rotation = Rotation.NORMAL;

	private boolean flipHorizontal;

	private boolean flipVertical;

	/**
	 * Fails with IllegalStateException before any renderer exists when the device reports less
	 * than ES 2.0; the renderer keeps its default mode, MODE_TEXTURE.
	 */
	public GPUImage(Context context) {
		if (!isOpenGLES2Supported(context)) {
			Logger.i("jdoe", "GPUImage--->no support");
			throw new IllegalStateException(
					"OpenGL ES 2.0 is not supported on this phone.");
		}
		this.context = context;
		filter = new Filter();
		renderer = new GPUImageRenderer(filter);
	}

	/**
	 * Same check; mode selects MODE_TEXTURE (SurfaceTexture input) or MODE_BUFFER (YUV arrays
	 * passed through updatePreviewFrame).
	 */
	public GPUImage(Context context, int mode) {
		if (!isOpenGLES2Supported(context)) {
			Logger.i("jdoe", "GPUImage--->no support");
			throw new IllegalStateException(
					"OpenGL ES 2.0 is not supported on this phone.");
		}
		this.context = context;
		filter = new Filter();
		renderer = new GPUImageRenderer(filter, mode);
	}

	/**
	 * Uses the caller's filter instead of creating a fresh Filter.
	 */
	public GPUImage(Context context, Filter filter, int mode) {
		Logger.d("jdoe", "GPUImage--->onCreate");
		if (!isOpenGLES2Supported(context)) {
			Logger.i("jdoe", "GPUImage--->no support");
			throw new IllegalStateException(
					"OpenGL ES 2.0 is not supported on this phone.");
		}
		this.context = context;
		this.filter = filter;
		renderer = new GPUImageRenderer(this.filter, mode);
	}

	/**
	 * reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 is ES 2.0; an ES
	 * 3.0 device reports 0x30000 and passes.
	 */
	public static boolean isOpenGLES2Supported(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		return configurationInfo.reqGlEsVersion >= 0x20000;
	}

	/**
	 * Uses the surface width once the renderer has seen onSurfaceChanged, and falls back to the
	 * default display width while it is still 0.
	 */
	private int getOutputWidth() {
		if (renderer != null && renderer.getSurfaceWidth() != 0) {
			return renderer.getSurfaceWidth();
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Same fallback order as getOutputWidth, applied to height.
	 */
	private int getOutputHeight() {
		if (renderer != null && renderer.getSurfaceHeight() != 0) {
			return renderer.getSurfaceHeight();
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * Does nothing if no view is set; the release runs later on the GL thread, so textures are
	 * still alive when this returns.
	 */
	public void releaseGLMemory(){
		if (glView != null) {
			glView.queueEvent(new GLMemoryReleaser(this));
		}
	}

	/**
	 * 设置承载GPUImage视图
	 */
	public void setGLView(GLSurfaceView view) {
		glView = view;
		// GLSurfaceView requires this and the config chooser to be set before setRenderer.
		glView.setEGLContextClientVersion(2);
		// 8-bit RGBA channels with no depth or stencil buffer.
		glView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		glView.setRenderer(renderer);
		// Draws only on requestRender; buffer mode switches to continuous rendering in
		// startCameraWithRotation.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// Matches the surface pixel format to the RGBA 8888 config chosen above.
		glView.getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	/**
	 * 设置承载GPUImage视图及缩放类型
	 * 
	 * @param view
	 *            承载视频的View
	 * @param scaleType
	 *            视频缩放的模式
	 */
	public void setGLViewWithScale(GLSurfaceView view, ScaleType scaleType) {
		// Unlike setScaleType, this neither stores scaleType here nor requests a render.
		setGLView(view);
		if (renderer != null) {
			renderer.setScaleType(scaleType);
		}
	}

	/**
	 * 滤镜添加摄像机输入
	 */
	public void startCamera(CameraPreviewSource camera) {
		// Zero degrees leaves the current rotation as it is, because the switch below has no case
		// for 0.
		startCameraWithRotation(camera, 0, false, false);
	}

	/**
	 * 开启摄像头输入，以及设置绘制的方向
	 */
	public void startCameraWithRotation(CameraPreviewSource camera,
			int degrees, boolean flipHorizontal, boolean flipVertical) {
		// Ignores a start while the renderer is still in UPCAMERA, that is, before a first frame
		// has moved it on to READY or RUNPING.
		if (renderer != null) {
			if (RenderState.RENDER_STATE_UPCAMERA.equals(renderer
					.getRenderState())) {
				return;
			}
		}
		// Resumes frame delivery after setKeepLastFrame paused it.
		state = STATE_RUNNING;
		
		// glView must already be set through setGLView.
		if (renderer != null && renderer.getMode() == GPUImageRenderer.MODE_BUFFER) {
			// Buffer mode has no frame-available callback, so the view redraws continuously to
			// drain the queued YUV tasks.
			glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}
		// Any other value, including 0, keeps the previous rotation; for example, a start at 90
		// followed by a start at 0 stays at ROTATION_90.
		switch (degrees) {
		case 90:
			rotation = Rotation.ROTATION_90;
			break;
		case 180:
			rotation = Rotation.ROTATION_180;
			break;
		case 270:
			rotation = Rotation.ROTATION_270;
			break;
		}
		this.flipHorizontal = flipHorizontal;
		this.flipVertical = flipVertical;

		// A fresh listener on every start, so its first-frame flag is reset and the ready sequence
		// runs again.
		frameListener = new CameraFrameListener(this, camera);
		// setUpCamera records the preview size and starts preview first, so updateRotation
		// recomputes the buffers with the new image size.
		renderer.setUpCamera(camera, frameListener);
		renderer.updateRotation(rotation, this.flipHorizontal,
				this.flipVertical);
		glView.requestRender();
	}

	/**
	 * Passed straight to the current filter, outside the GL queue.
	 */
	public void setFaceInfo(FaceInfo faceInfo){
		if(filter != null){
			filter.setFaceInfo(faceInfo);
		}
	}

	/**
	 * The renderer swaps filters on the next draw, but this field changes immediately, so
	 * setFaceInfo already targets the new filter.
	 */
	public void setFilter(final Filter filter) {
		this.filter = filter;
		renderer.setFilter(this.filter);
		requestRender();
	}

	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		renderer.setScaleType(scaleType);
		requestRender();
	}

	/**
	 * Pauses frame delivery and detaches the SurfaceTexture listener. enable selects KEEP, where
	 * onDrawFrame keeps drawing the last texture, or STOP, where it draws nothing.
	 */
	public void setKeepLastFrame(boolean enable) {
		state = STATE_PAUSED;
		if (renderer != null) {
			renderer.clearFrameListener();
			renderer.setRenderState(enable ? RenderState.RENDER_STATE_KEEP:RenderState.RENDER_STATE_STOP);
		}
	}

	/**
	 * Drops frames unless state is running; in texture mode the renderer ignores them anyway.
	 */
	public void updatePreviewFrame(byte[] data, int width, int height){
		if(state == STATE_RUNNING && renderer != null){
			renderer.onPreviewFrame(data, width, height);
		}
	}

	public void requestRender() {
		if (glView != null) {
			glView.requestRender();
		}
	}

}
