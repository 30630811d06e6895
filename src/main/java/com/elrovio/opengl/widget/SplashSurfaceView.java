package com.elrovio.opengl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrovio.opengl.data.MatrixDefaults;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ThreadUtil;
import com.renvozo.core.types.NativeBitmap;

/**
 * Colour splash surface: the photo in grey, painted back to colour with the brush or to grey with
 * the eraser by one finger, zoomed and moved by two, zoomed to 8x about a double tap. Positions
 * are kept in NDC with y downwards like the screen (-1 top, 1 bottom); the renderer turns them
 * for GL.
 */
public class SplashSurfaceView extends GLSurfaceView {
    public static final int MODE_ERASER = 1;
    public static final int MODE_BRUSH = 2;
    private static final float MAX_SCALE = 8f;

    final SplashRenderer renderer;
    /**
     * Column-major 4x4: [0] and [5] the scale, [12] and [13] the translation.
     */
    final float[] matrix = MatrixDefaults.DEFAULT_MATRIX.clone();
    /**
     * Screen pixels of the last zoom centre.
     */
    float lastCenterX;
    float lastCenterY;

    private float scale = 1f;
    private float transX;
    private float transY;
    private boolean leftInside;
    private boolean rightInside;
    private boolean topInside;
    private boolean bottomInside;
    private int imageWidth;
    private int imageHeight;
    private boolean edited;
    private boolean saved;
    private boolean painting;
    private float startDistance;
    private float startScale;
    private float startTransX;
    private float startTransY;
    private float startCenterX;
    private float startCenterY;
    private final GestureDetector gestureDetector;
    private final Runnable strokeTask = new Runnable() {
        @Override
        public void run() {
            renderer.drawStroke();
        }
    };

    public SplashSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        renderer = new SplashRenderer(context);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale < MAX_SCALE) {
                    lastCenterX = e.getX();
                    lastCenterY = e.getY();
                    // The zoom animates by sleeping between steps, so it runs off the UI thread.
                    ThreadUtil.execute(new SplashZoomTask(SplashSurfaceView.this));
                }
                return true;
            }
        });
    }

    /**
     * Shows the photo whole, in grey, with nothing painted yet. The NativeBitmap is recycled.
     */
    public void setBitmapAndInit(NativeBitmap nativeBitmap) {
        Bitmap image = nativeBitmap.getImage();
        nativeBitmap.recycle();
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        renderer.eraserProgram.setBaseRadius(imageWidth);
        renderer.bitmap = image;
        scale = 1f;
        transX = 0f;
        transY = 0f;
        edited = false;
        saved = false;
        updateDisplayRect();
    }

    /**
     * MODE_ERASER or MODE_BRUSH, for the strokes that follow.
     */
    public void setMode(int mode) {
        renderer.mode = mode;
    }

    /**
     * True once saveImage has run and nothing was painted since.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * True when strokes have been painted on this photo.
     */
    public boolean canUndo() {
        return edited;
    }

    public void requestReset() {
        queueEvent(new SplashResetTask(this));
    }

    /**
     * Writes the painted photo, at the size it was loaded, to DCIM/Camera and the media store,
     * and returns its path. Runs on the GL thread (through queueEvent), which owns the picture.
     * Camera and album photos (fromCamera) are saved alike.
     */
    public String saveImage(Context context, boolean fromCamera) {
        Bitmap picture = renderer.readPicture(imageWidth, imageHeight);
        String path = ImagePaths.getCameraImagePath();
        BitmapUtil.saveBitmap(path, picture, Bitmap.CompressFormat.JPEG, 100);
        picture.recycle();
        AppUtils.insertImageToMediaStore(path, context);
        AppUtils.scanMediaFile(path, context);
        saved = true;
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer.bitmap == null) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts from this point.
                painting = true;
                renderer.eraserProgram.clearBuffers();
                paintAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                painting = false;
                startPinch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (painting) {
                    paintAt(event.getX(), event.getY());
                    queueEvent(strokeTask);
                    edited = true;
                    saved = false;
                } else if (event.getPointerCount() > 1) {
                    pinch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                painting = false;
                break;
            default:
        }
        return true;
    }

    /**
     * Hands the touch to the brush in the image's own NDC (y downwards).
     */
    private void paintAt(float x, float y) {
        float[] half = renderer.getHalfExtents();
        renderer.eraserProgram.touchMove((toNdcX(x) - transX) / (scale * half[0]),
                (toNdcY(y) - transY) / (scale * half[1]), this);
    }

    private void startPinch(MotionEvent event) {
        startDistance = distance(event);
        startScale = scale;
        startTransX = transX;
        startTransY = transY;
        startCenterX = toNdcX((event.getX(0) + event.getX(1)) / 2);
        startCenterY = toNdcY((event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Scales between 1 and 8 by the change in finger distance, keeping the image point that was
     * under the fingers' centre under it.
     */
    private void pinch(MotionEvent event) {
        if (startDistance == 0) {
            return;
        }
        lastCenterX = (event.getX(0) + event.getX(1)) / 2;
        lastCenterY = (event.getY(0) + event.getY(1)) / 2;
        scale = Math.max(1f, Math.min(MAX_SCALE, startScale * distance(event) / startDistance));
        transX = toNdcX(lastCenterX) - (startCenterX - startTransX) / startScale * scale;
        transY = toNdcY(lastCenterY) - (startCenterY - startTransY) / startScale * scale;
        float[] half = renderer.getHalfExtents();
        transX = keepInside(transX, half[0] * scale);
        transY = keepInside(transY, half[1] * scale);
        updateDisplayRect();
    }

    /**
     * A larger image keeps its edges outside the view, a smaller one stays within it.
     */
    private static float keepInside(float trans, float halfExtent) {
        float room = Math.abs(halfExtent - 1f);
        return Math.max(-room, Math.min(room, trans));
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    float toNdcX(float x) {
        return 2f * x / getWidth() - 1f;
    }

    float toNdcY(float y) {
        return 2f * y / getHeight() - 1f;
    }

    /**
     * Records which edges of the image would show a gap in the view under this matrix; true when
     * any would.
     */
    boolean isOutOfBounds(float[] transform) {
        float[] half = renderer.getHalfExtents();
        float halfX = half[0] * transform[0];
        float halfY = half[1] * transform[5];
        leftInside = transform[12] - halfX > -1f;
        rightInside = transform[12] + halfX < 1f;
        topInside = transform[13] - halfY > -1f;
        bottomInside = transform[13] + halfY < 1f;
        return leftInside || rightInside || topInside || bottomInside;
    }

    boolean isLeftInside() {
        return leftInside;
    }

    boolean isRightInside() {
        return rightInside;
    }

    boolean isTopInside() {
        return topInside;
    }

    boolean isBottomInside() {
        return bottomInside;
    }

    /**
     * Rebuilds the matrix from scale and translation and redraws with it.
     */
    void updateDisplayRect() {
        matrix[0] = scale;
        matrix[5] = scale;
        matrix[12] = transX;
        matrix[13] = transY;
        queueEvent(new SplashRenderTask(this));
    }

    float getScale() {
        return scale;
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    float getTransX() {
        return transX;
    }

    void setTransX(float transX) {
        this.transX = transX;
    }

    float getTransY() {
        return transY;
    }

    void setTransY(float transY) {
        this.transY = transY;
    }
}
