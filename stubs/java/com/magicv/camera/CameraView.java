package com.magicv.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the camera library's preview view (the library can't be had here): a frame
 * holding the GLSurfaceView that the app's GPUImage draws the preview into. a() and c() are the
 * screen's resume and pause (obfuscated names).
 */
public class CameraView extends FrameLayout {

    private final GLSurfaceView glSurfaceView;
    private CameraHolder cameraHolder;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new GLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCameraHolder(CameraHolder cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Opens the configured camera (CameraHolder.d()) and resumes drawing. The GL view must have
     * its renderer by then.
     */
    public void a() {
        cameraHolder.d();
        glSurfaceView.onResume();
    }

    /**
     * Pauses drawing and releases the camera.
     */
    public void c() {
        glSurfaceView.onPause();
        cameraHolder.E();
    }
}
