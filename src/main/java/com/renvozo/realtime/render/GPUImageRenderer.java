/*
 * GLSurfaceView renderer that draws a camera image through a Filter onto a full-screen quad. Work
 * from other threads is queued with runOnDraw and drained at the start of each onDrawFrame on the
 * GL thread, where the task classes touch its package-private fields. Input comes from a
 * SurfaceTexture (MODE_TEXTURE) or from YUV arrays converted and uploaded per frame (MODE_BUFFER).
 * A RenderState machine gates drawing: UPCAMERA after setUpCamera, then READY and READY_1 skip two
 * frames, then RUNPING or KEEP draw. adjustImageScaling rebuilds the vertex and texture buffers
 * whenever the sizes or the rotation change.
 */
package com.renvozo.realtime.render;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.renvozo.realtime.camera.CameraPreviewSource;
import com.renvozo.realtime.engine.ScaleType;
import com.renvozo.realtime.filter.Filter;
import com.renvozo.realtime.util.Logger;
import com.renvozo.realtime.util.TextureRotationUtil;
import com.renvozo.realtime.util.TextureRotationUtil.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(11)
public class GPUImageRenderer implements GLSurfaceView.Renderer {
	/**
	 * Marks textureId before any texture is assigned; deleteTextures restores it.
	 */
	public static final int NO_TEXTURE = -1;
	public static final int MODE_TEXTURE = 0;
	public static final int MODE_BUFFER = 1;
	/**
	 * adjustImageScaling builds adjusted copies of this quad rather than changing it.
	 */
	public static final float CUBE[] = { -1.0f, -1.0f, // 左下
			1.0f, -1.0f, // 右下
			-1.0f, 1.0f, // 左上
			1.0f, 1.0f, // 右上
	};

	/**
	 * RGBA destination for YUV conversion in buffer mode, one int per pixel, sized from the first
	 * frame's width*height in onPreviewFrame.
	 */
	IntBuffer pixelBuffer;

	/**
	 * Surface size comes from onSurfaceChanged and image size from the camera preview or YUV
	 * frames; all four start at 0, which makes adjustImageScaling return early.
	 */
	int surfaceWidth;
	int surfaceHeight;
	int imageWidth;
	int imageHeight;

	private Rotation rotation;
	private boolean flipHorizontal;
	private boolean flipVertical;

	Filter filter = null;
	/**
	 * Notified after each onSurfaceChanged, so other threads can wait for a surface size.
	 */
	public final Object surfaceChangedWaiter = new Object();
	/**
	 * Guarded by its own monitor; tasks run in FIFO order on the GL thread.
	 */
	private final Queue<Runnable> runOnDrawQueue;
	int textureId = NO_TEXTURE;
	SurfaceTexture surfaceTexture = null;
	private float[] transformMatrix = null;
	private final FloatBuffer vertexBuffer;
	private final FloatBuffer textureBuffer;
	private ScaleType scaleType = ScaleType.CENTER_CROP;
	/**
	 * Filled by CameraTextureCreateTask and deleted in deleteTextures; in texture mode,
	 * setUpCamera builds the SurfaceTexture from element 0.
	 */
	int[] cameraTextureIds = new int[1];
	int mode = MODE_TEXTURE;
	private RenderState renderState = RenderState.RENDER_STATE_STOP;

	/**
	 * Buffers are direct and in native order, as GL attribute pointers need; the texture buffer
	 * stays zeroed until both sizes are known.
	 */
	public GPUImageRenderer(Filter filter) {
		this.filter = filter;
		runOnDrawQueue = new LinkedList<Runnable>();
		vertexBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(CUBE).position(0);
		textureBuffer = ByteBuffer
				.allocateDirect(TextureRotationUtil.TEXTURE_COORDS.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		updateRotation(Rotation.NORMAL, false, false);
	}

	/**
	 * Same as the constructor above, with an explicit MODE_TEXTURE or MODE_BUFFER.
	 */
	public GPUImageRenderer(Filter filter, int mode) {
		this.filter = filter;
		this.mode = mode;
		runOnDrawQueue = new LinkedList<Runnable>();
		vertexBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(CUBE).position(0);
		textureBuffer = ByteBuffer
				.allocateDirect(TextureRotationUtil.TEXTURE_COORDS.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		updateRotation(Rotation.NORMAL, false, false);
	}

	// 按标志翻转坐标
	private float flipIfNeeded(float flag, float source) {
		if (flag != 0.0f) {
			source = 1.0f - source;
		}
		return source;
	}

	//自适应缩放
	final void adjustImageScaling() {
		float outputWidth = surfaceWidth;
		float outputHeight = surfaceHeight;
		// Returns until both surface and image sizes are known, which avoids zero divisors below.
		if (surfaceWidth == 0 || surfaceHeight == 0 || imageWidth == 0 || imageHeight == 0) {
			return;
		}
		// A quarter turn swaps the surface axes, so the image is fitted against its rotated
		// output.
		if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
			outputWidth = surfaceHeight;
			outputHeight = surfaceWidth;
		}
		float ratio1 = outputWidth / imageWidth;
		float ratio2 = outputHeight / imageHeight;
		// Max fills the output and crops; CENTER_INSIDE takes the min, so the whole image fits.
		float ratioMax = Math.max(ratio1, ratio2);
		if (scaleType == ScaleType.CENTER_INSIDE) {
			ratioMax = Math.min(ratio1, ratio2);
		}
		int imageWidthNew = Math.round(imageWidth * ratioMax);
		int imageHeightNew = Math.round(imageHeight * ratioMax);
		// Example: a 1080x1920 surface at 90 degrees gives an output of 1920x1080; a 640x480 image
		// gives ratios 3 and 2.25, crop picks 3 to make 1920x1440, so ratioWidth is 1.0 and
		// ratioHeight about 1.333.
		float ratioWidth = imageWidthNew / outputWidth;
		float ratioHeight = imageHeightNew / outputHeight;
		float[] cube = CUBE;
		float[] textureCords = TextureRotationUtil.getRotation(rotation,flipHorizontal, flipVertical);
		if (scaleType == ScaleType.CENTER_CROP) {
			// For crop, the texture is inset by half the overflow on each side; with ratioHeight
			// 1.333, distVertical is (1 - 0.75)/2 = 0.125, so sampling spans 0.125 to 0.875.
			float distHorizontal = (1 - 1 / ratioWidth) / 2;
			float distVertical = (1 - 1 / ratioHeight) / 2;
			textureCords = new float[] {
					flipIfNeeded(textureCords[0], distHorizontal), flipIfNeeded(textureCords[1], distVertical),
					flipIfNeeded(textureCords[2], distHorizontal), flipIfNeeded(textureCords[3], distVertical),
					flipIfNeeded(textureCords[4], distHorizontal), flipIfNeeded(textureCords[5], distVertical),
					flipIfNeeded(textureCords[6], distHorizontal), flipIfNeeded(textureCords[7], distVertical), 
			};
		} else {
			// 缩放坐标的计算来源于初始坐标(-1, -1, 1, -1, -1, 1, 1, 1)
			float distHorizontal = (1 - ratioWidth);
			// For any type other than CENTER_CROP the quad shrinks instead; a dist of 0.25 moves a
			// -1 edge to -0.75 and a 1 edge to 0.75.
			float distVertical = (1 - ratioHeight);
			cube = new float[] {
					CUBE[0] + distVertical, CUBE[1] + distHorizontal,
					CUBE[2] - distVertical, CUBE[3] + distHorizontal,
					CUBE[4] + distVertical, CUBE[5] - distHorizontal,
					CUBE[6] - distVertical, CUBE[7] - distHorizontal,
			};
		}
		try {
			// clear resets position and limit so the whole array fits, and position(0) rewinds the
			// buffer for GL.
			vertexBuffer.clear();
			vertexBuffer.put(cube).position(0);
		} catch (Exception e) {
			vertexBuffer.clear();
			vertexBuffer.put(cube).position(0);
		}

		try {
			textureBuffer.clear();
			textureBuffer.put(textureCords).position(0);
		} catch (Exception e) {
            textureBuffer.clear();
            textureBuffer.put(textureCords).position(0);
		}
	}

	// 获取状态
	public synchronized RenderState getRenderState() {
		return renderState;
	}

	// 设置输入的纹理ID
	public void setUpSurface(CameraPreviewSource camera) {
		runOnDraw(new TextureSetupTask(this, camera));
	}

	// 设置摄像机
	public void setUpCamera(final CameraPreviewSource camera, final SurfaceTexture.OnFrameAvailableListener frameListener) {
		setRenderState(RenderState.RENDER_STATE_UPCAMERA);
		if (camera != null) {
			Camera.Size size = camera.getPreviewSize();
			if (size != null) {
				imageWidth = size.width;
				imageHeight = size.height;
				if (filter != null) {
					filter.onImageSize(imageWidth, imageHeight);
				}				
			}
		}
		if (mode == MODE_TEXTURE) {
			if (surfaceTexture == null) {
				surfaceTexture = new SurfaceTexture(cameraTextureIds[0]);
			}
		}
		if (camera != null) {
			try {
				if (surfaceTexture != null) {
					surfaceTexture.setOnFrameAvailableListener(frameListener);
					camera.setPreviewTexture(surfaceTexture);
				}
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("jdoe", "GPUImageRender--->setUpTexture error");
			}
		}
		// Queued last, so texture generation happens at the next draw, after preview has started.
		runOnDraw(new CameraTextureCreateTask(this));
	}

	public void setFilter(final Filter filter) {
		// Deferred so that destroying and initializing filters run on the GL thread, in order with
		// other queued work.
		runOnDraw(new FilterSwapTask(this, filter));
	}

	// 设置缩放类型
	public void setScaleType(ScaleType scaleType) {
		// Takes effect only at the next adjustImageScaling, for example on a rotation or surface
		// change.
		Logger.i("jdoe", "GPUImageRender--->setScaleType" + scaleType.name());
		this.scaleType = scaleType;
	}

	public synchronized void setRenderState(RenderState state) {
		this.renderState = state;
	}

	public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
		updateRotation(rotation, flipHorizontal, flipVertical);
	}

	/**
	 * 向队列添加一个操作
	 */
	public void runOnDraw(final Runnable runnable) {
		synchronized (runOnDrawQueue) {
			runOnDrawQueue.add(runnable);
		}
	}

	/**
	 * Buffer mode only. A frame is queued only while the queue is empty, so frames arriving faster
	 * than draws are dropped instead of piling up. The UPCAMERA check is made now, so the task can
	 * switch to RUNPING when it runs.
	 */
	public void onPreviewFrame(byte[] data, int width, int height){
		if(mode != MODE_TEXTURE){
			if(pixelBuffer == null){
				// Allocated once from the first frame's size; later frames reuse it.
				pixelBuffer = IntBuffer.allocate(width*height);
			}
			if(runOnDrawQueue.isEmpty()){
				boolean startRunning = RenderState.RENDER_STATE_UPCAMERA.equals(getRenderState());
				runOnDraw(new YuvFrameTask(this, startRunning, data, width, height));
			}
		}
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Stores the orientation, then rebuilds the buffers; before sizes are known,
	 * adjustImageScaling returns early.
	 */
	public void updateRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical){
		this.rotation = rotation;
		this.flipHorizontal = flipHorizontal;
		this.flipVertical = flipVertical;
		adjustImageScaling();
	}

	/**
	 * Stops frame callbacks, so a paused engine gets no more render requests.
	 */
	public void clearFrameListener(){
		if(surfaceTexture != null)
		surfaceTexture.setOnFrameAvailableListener(null);
	}

	/**
	 * Makes GL calls, so it must run on the GL thread, as GLMemoryReleaser arranges; only
	 * textureId is reset to NO_TEXTURE.
	 */
	public void deleteTextures() {
		GLES20.glDeleteTextures(1, cameraTextureIds, 0);
		if (filter != null) {
			filter.destroy();
		}
		if (textureId != NO_TEXTURE) {
			GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
			textureId = NO_TEXTURE;
		}
	}

	public int getSurfaceWidth() {
		return surfaceWidth;
	}

	public int getSurfaceHeight() {
		return surfaceHeight;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public boolean isFlipHorizontal() {
		return flipHorizontal;
	}

	public boolean isFlipVertical() {
		return flipVertical;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Clears first, then drains every queued task under the queue lock, so setup, filter swaps
		// and YUV uploads apply before this frame draws.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		synchronized (runOnDrawQueue) {
			while (!runOnDrawQueue.isEmpty()) {
				runOnDrawQueue.poll().run();
			}
		}

		// 更新摄像头纹理，READY状态先跳过两帧再开始绘制
		try {
			if(surfaceTexture != null){
				try {
					// Latches the newest camera image into the texture; errors are printed and the
					// frame continues.
					surfaceTexture.updateTexImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			RenderState renderState = getRenderState();
			// The state steps once per frame, READY to READY_1 to RUNPING, skipping two draws
			// after the first camera frame; KEEP still draws the last texture after a pause.
			if (RenderState.RENDER_STATE_READY.equals(renderState)) {
				setRenderState(RenderState.RENDER_STATE_READY_1);
			} else if (RenderState.RENDER_STATE_READY_1.equals(renderState)) {
				setRenderState(RenderState.RENDER_STATE_RUNPING);
			} else if (RenderState.RENDER_STATE_RUNPING.equals(renderState)
					|| RenderState.RENDER_STATE_KEEP.equals(renderState)) {
				filter.draw(textureId, vertexBuffer, textureBuffer, transformMatrix);	
			}
		} catch (Throwable t) {
			Logger.e("jdoe", "GPUImageRender--->onDrawFrame error " + t);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, final int width, final int height) {
		Logger.d("jdoe", "GPUImageRender--->onSurfaceChanged Size=" + width + "*" + height);
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		GLES20.glViewport(0, 0, width, height);
		GLES20.glUseProgram(filter.getProgram());
		filter.onDisplaySize(width, height);
		synchronized (surfaceChangedWaiter) {
			surfaceChangedWaiter.notifyAll();
		}
		adjustImageScaling();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Logger.d("jdoe", "GPUImageRender--->onSurfaceCreated");
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		filter.init(mode);
	}
}
