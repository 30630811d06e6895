package com.magicv.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera library's camera holder (the library can't be had here), over
 * android.hardware.Camera. The obfuscated member names are the ones the app calls. Everything runs
 * on the thread that calls it, the main thread in the app, where the camera's callbacks also
 * arrive.
 */
public class CameraHolder {

    /**
     * CLOSED until opened, PREVIEW_STOPPED while open without a preview, IDLE while previewing,
     * FOCUSING and TAKING_PICTURES while those run, OPEN_FAILED after a failed open. Nothing here
     * disables the camera, so DISABLED is not reached.
     */
    public enum CameraState {
        IDLE, FOCUSING, TAKING_PICTURES, DISABLED, OPEN_FAILED, CLOSED, PREVIEW_STOPPED
    }

    private final Context context;
    private final OrientationEventListener orientationListener;
    private b config;
    private r listener;
    private Camera camera;
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private SurfaceTexture previewTexture;
    private CameraState state = CameraState.CLOSED;
    private int deviceOrientation = 0;

    public CameraHolder(Context context) {
        this.context = context;
        orientationListener = new DeviceOrientationListener(context);
    }

    public void a(b config) {
        this.config = config;
    }

    public void a(r listener) {
        this.listener = listener;
    }

    public CameraState B() {
        return state;
    }

    /**
     * Closes the camera that is open and opens the one with the configured facing, with the
     * configured sizes. The preview is not started: see i(). The listener hears a(w, h) and
     * b(null), or b(exception) with the state OPEN_FAILED.
     */
    public void d() {
        E();
        try {
            int id = t.cameraId(config.b());
            if (id < 0) {
                throw new RuntimeException("no camera facing " + config.b());
            }
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            // the config chooses among the open camera's sizes (u(), w())
            Camera.Parameters params = camera.getParameters();
            Camera.Size previewSize = config.c();
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = config.d();
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            camera.setParameters(params);
            if (config.f()) {
                camera.enableShutterSound(false);
            }
        } catch (RuntimeException e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            state = CameraState.OPEN_FAILED;
            listener.b(e);
            return;
        }
        state = CameraState.PREVIEW_STOPPED;
        orientationListener.enable();
        Camera.Size size = v();
        listener.a(size.width, size.height);
        listener.b((Exception) null);
    }

    /**
     * Starts the preview (to the texture given through a(SurfaceTexture), else to one of its own,
     * which frame delivery needs) and tells the listener b().
     */
    public void i() {
        if (camera == null) {
            return;
        }
        try {
            if (previewTexture == null) {
                a(new SurfaceTexture(0));
            }
            camera.startPreview();
        } catch (RuntimeException e) {
            state = CameraState.PREVIEW_STOPPED;
            listener.a(e);
            return;
        }
        state = CameraState.IDLE;
        listener.b();
    }

    /**
     * Stops the preview and releases the camera; the listener hears c() first.
     */
    public void E() {
        orientationListener.disable();
        if (camera == null) {
            return;
        }
        listener.c();
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        previewTexture = null;
        state = CameraState.CLOSED;
    }

    public boolean c() {
        return camera != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Degrees by which the camera image turns to stand upright on the display; the front camera's
     * image is also to be mirrored.
     */
    public int h() {
        int display = 90 * ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        if (c()) {
            return (info.orientation + display) % 360;
        }
        return (info.orientation - display + 360) % 360;
    }

    /**
     * The device orientation rounded to 0, 90, 180 or 270.
     */
    public int f() {
        return deviceOrientation;
    }

    public Camera.Size v() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public List<Camera.Size> u() {
        return camera == null ? null : new ArrayList<Camera.Size>(camera.getParameters().getSupportedPreviewSizes());
    }

    public List<Camera.Size> w() {
        return camera == null ? null : new ArrayList<Camera.Size>(camera.getParameters().getSupportedPictureSizes());
    }

    /**
     * True when the camera has a flash it can switch on.
     */
    public boolean q() {
        return a(Camera.Parameters.FLASH_MODE_ON);
    }

    public String s() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    /**
     * True when the flash mode is supported.
     */
    public boolean a(String flashMode) {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(flashMode);
    }

    /**
     * Sets the flash mode and tells the listener. The camera throws on a mode it rejects.
     */
    public void b(String flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(flashMode);
        camera.setParameters(params);
        listener.a(flashMode);
    }

    /**
     * True when the camera can autofocus.
     */
    public boolean p() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean o() {
        return camera != null && camera.getParameters().getMaxNumFocusAreas() > 0;
    }

    public boolean t() {
        return camera != null && camera.getParameters().getMaxNumMeteringAreas() > 0;
    }

    public void a(List<Camera.Area> focusAreas) {
        Camera.Parameters params = camera.getParameters();
        params.setFocusAreas(focusAreas);
        camera.setParameters(params);
    }

    public void b(List<Camera.Area> meteringAreas) {
        Camera.Parameters params = camera.getParameters();
        params.setMeteringAreas(meteringAreas);
        camera.setParameters(params);
    }

    /**
     * Focuses once: FOCUSING until the camera reports back, then IDLE, and callback (may be null)
     * hears the result.
     */
    public void a(final Camera.AutoFocusCallback callback) {
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focused) {
                if (state == CameraState.FOCUSING) {
                    state = CameraState.IDLE;
                }
                if (callback != null) {
                    callback.onAutoFocus(success, focused);
                }
            }
        });
        state = CameraState.FOCUSING;
    }

    /**
     * The preview goes to this texture from the next start on. A failure reaches the listener's
     * a(exception).
     */
    public void a(SurfaceTexture surfaceTexture) {
        previewTexture = surfaceTexture;
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            listener.a(e);
        }
    }

    /**
     * Every preview frame (NV21) goes to callback.
     */
    public void a(Camera.PreviewCallback callback) {
        camera.setPreviewCallback(callback);
    }

    /**
     * True when the preview is delivered as NV21 frames, as the config asks (b.e()): the app then
     * draws those instead of a SurfaceTexture.
     */
    public boolean F() {
        return config != null && config.e();
    }

    /**
     * Takes a picture and hands its JPEG to pictureListener with the rotation that turns it
     * upright as the device is held now. On the front camera it is also mirrored as the preview
     * is, across the screen's width: that is the picture's width when the device is upright or
     * upside down (sx -1) and its height when it is held sideways (sy -1). The preview starts
     * again afterwards. A capture the camera refuses gives null data.
     */
    public void takePicture(final OnPictureTakenListener pictureListener) {
        final int rotation = c() ? (info.orientation - deviceOrientation + 360) % 360
                : (info.orientation + deviceOrientation) % 360;
        final int sx = c() && deviceOrientation % 180 == 0 ? -1 : 1;
        final int sy = c() && deviceOrientation % 180 != 0 ? -1 : 1;
        state = CameraState.TAKING_PICTURES;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    state = CameraState.PREVIEW_STOPPED;
                    i();
                    pictureListener.onPictureTaken(data, rotation, sx, sy);
                }
            });
        } catch (RuntimeException e) {
            state = CameraState.IDLE;
            pictureListener.onPictureTaken(null, rotation, sx, sy);
        }
    }

    /**
     * Keeps the rounded device orientation and passes every reading on to the listener.
     */
    private class DeviceOrientationListener extends OrientationEventListener {

        DeviceOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            deviceOrientation = (orientation + 45) / 90 * 90 % 360;
            listener.a(orientation);
        }
    }
}
