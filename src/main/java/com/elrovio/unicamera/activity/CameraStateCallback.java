/*
 * Reacts to events from the camera layer for CameraActivity. It lays out the camera view and
 * bottom bar from a w:h ratio, shows the flash mode on the flash button, and debounces the focus
 * reset on small orientation changes. On b() it installs a frame callback that feeds gpuImage and
 * a new PreviewFrameHandler. b(Exception) lazily starts the save thread that PreviewFrameHandler
 * posts to, and c() turns off touch and frame sampling until frames arrive again.
 */
package com.elrovio.unicamera.activity;

import android.hardware.Camera;
import android.view.Display;
import android.widget.RelativeLayout;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ToastUtil;
import com.elrovio.utils.SaveThread;
import com.magicv.camera.CameraHolder;

class CameraStateCallback implements com.magicv.camera.r {

    final CameraActivity activity;

    /**
     * Holds the previous orientation reading, which is -1 until the first one arrives.
     */
    private int lastOrientation = -1;

    /**
     * Stays null until b() runs; c() checks for that.
     */
    PreviewFrameHandler frameHandler;

    CameraStateCallback(CameraActivity activity) {
        this.activity = activity;
        this.frameHandler = null;
    }

    @Override
    public void a() {
        // do nothing
    }

    @Override
    public void a(int orientation) {
        if (!activity.canTouchFocus()) {
            return;
        }
        // Outside IDLE, a pending reset is cancelled and the reading is not stored, so the next
        // idle reading is compared with the last one taken while idle.
        if (!CameraHolder.CameraState.IDLE.equals(activity.cameraHolder.B())) {
            activity.handler.removeCallbacks(activity.resetFocusRunnable);
            return;
        }
        int last = lastOrientation;
        lastOrientation = orientation;
        // Example: readings of 90 then 93 differ by 3 and are ignored, though lastOrientation
        // still moves to 93. A first reading, with last at -1, always schedules a reset.
        if (last != -1 && Math.abs(last - orientation) < 5) {
            // diff less than 5 degree, do nothing
            return;
        }
        // Removing before posting keeps a single pending reset, so a burst of changes fires
        // resetFocusRunnable once, 500 ms after the last change.
        activity.handler.removeCallbacks(activity.resetFocusRunnable);
        activity.handler.postDelayed(activity.resetFocusRunnable, 500);
    }

    @Override
    public void a(int w, int h) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.cameraView.getLayoutParams();
        Display display = activity.getWindowManager().getDefaultDisplay();
        params.width = display.getWidth();
        // Integer math, width first: a 1080-wide display with w=4 and h=3 gives 1080*4/3 = 1440.
        params.height = display.getWidth() * w / h;
        // too long, move the bottom below the screen
        if (params.height > display.getHeight()) {
            // The margin comes out negative (e.g. 1920 - 2100 = -180), which pushes the excess
            // below the screen.
            params.bottomMargin = display.getHeight() - params.height;
        }
        activity.cameraView.setLayoutParams(params);

        int tempH = display.getWidth() * w / h;
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) activity.bottomBar.getLayoutParams();
        // to ensure RATIO 3 : 4
        barParams.height = (int) (ScreenUtil.getScreenHeight(activity) - (display.getWidth() / 3f * 4));
        // The bar only grows. A 1440-tall preview on a 1920-tall display leaves a gap of 480,
        // which equals the minimum, so the bar stays 480; a shorter preview widens the bar to fill
        // the rest.
        if (display.getHeight() - tempH > barParams.height) {
            barParams.height = display.getHeight() - tempH;
        }
        activity.bottomBar.setLayoutParams(barParams);
        // Width over the height left above the bar, e.g. 1080 / (1920 - 480) = 0.75.
        activity.photoRate = (float) display.getWidth() / (display.getHeight() - barParams.height);
    }

    @Override
    public void a(Exception exception) {
        if (exception != null) {
            ToastUtil.showToast(activity, R.string.camera_error);
        }
    }

    @Override
    public void a(String mode) {
        activity.flashMode = mode;
        // Any mode other than ON or AUTO, including null, shows the off icon.
        if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
            activity.flashButton.setImageResource(R.drawable.bg_camera_flash_on);
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
            activity.flashButton.setImageResource(R.drawable.bg_camera_flash_auto);
        } else {
            activity.flashButton.setImageResource(R.drawable.bg_camera_flash_off);
        }
    }

    @Override
    public void b() {
        // A fresh PreviewFrameHandler is made each time, before the frame callback that forwards
        // to it is registered.
        frameHandler = new PreviewFrameHandler(activity);
        final Camera.Size previewSize = activity.previewSizeSelector.c();
        activity.cameraHolder.a(new CameraFirstPreviewCallback(this, previewSize));
    }

    @Override
    public void b(final Exception exception) {
        // The thread is created before the open-result UI runs, so PreviewFrameHandler has a
        // thread to post samples to.
        if (activity.saveThread == null) {
            activity.saveThread = new SaveThread();
        }
        activity.handler.post(new CameraOpenedRunnable(this, exception));
    }

    @Override
    public void c() {
        // Touch stays off until the next frame sets touchEnabled again.
        activity.touchEnabled = false;
        if (activity.gpuImage != null) {
            // The last frame is kept on screen only when the activity is not resumed.
            activity.gpuImage.setKeepLastFrame(!activity.resumed);
        }
        if (frameHandler != null) {
            // Enabling the frame handler stops sampling, since PreviewFrameHandler and
            // PreviewSampleRunnable only sample while enabled is false.
            frameHandler.setEnabled(true);
        }
    }

    @Override
    public void d() {
        // do nothing
    }

    @Override
    public void e() {
        // do nothing
    }

    @Override
    public void f() {
        // do nothing
    }
}
