/*
 * Decodes an image file, scales it so its longer side matches the display width, and centres it in
 * a square view. The user can then drag it along its shorter side, inside the free space of the
 * square. setBitmap sets the bitmap, drawRect and the drag axis. onDraw and onTouchEvent both read
 * drawRect, and the touch handler moves it. Until a bitmap is set, or after releaseBitmap, nothing
 * is drawn and touches are ignored.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class InstaFitView extends View {

    private Bitmap bitmap; // 待处理的bitmap
    private RectF drawRect;
    /**
     * Last coordinate on the drag axis, either x or y, so each move event applies only the
     * distance travelled since the previous event.
     */
    private float lastTouch = 0.0f;

    /**
     * True for portrait images, which are dragged sideways, and false for landscape ones, which
     * are dragged vertically.
     */
    private boolean horizontal = true;

    private int screenWidth = 0;

    public InstaFitView(Context context) {
        super(context);
    }

    public InstaFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstaFitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void releaseBitmap() {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public RectF getDrawRectF() {
        return drawRect;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // releaseBitmap recycles and nulls the bitmap, and this check keeps onDraw from drawing it
        // afterwards.
        if (bitmap == null || bitmap.isRecycled())
            return;

        canvas.drawBitmap(bitmap, null, drawRect, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to equal the width. setBitmap and the drag limits use the display width
        // rather than this measured size.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even with nothing loaded, so the view still takes the gesture.
        if (bitmap == null || drawRect == null) return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (horizontal) {
                    lastTouch = event.getX();
                } else {
                    lastTouch = event.getY();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (horizontal) {
                    float offset = event.getX() - lastTouch;

                    float left = drawRect.left + offset;
                    // The left edge is clamped to the range from 0 to screenWidth minus the bitmap
                    // width. For example, with a 540-wide bitmap on a 1080 display, left stays
                    // between 0 and 540, and right is rebuilt from it so the width never changes.
                    left = left < 0 ? 0 : left;
                    left = left > screenWidth - bitmap.getWidth() ? screenWidth - bitmap.getWidth() : left;

                    drawRect.left = left;
                    drawRect.right = left + bitmap.getWidth();

                    lastTouch = event.getX();
                } else {
                    float offset = event.getY() - lastTouch;

                    // The same clamp on the vertical axis, using the bitmap height.
                    float top = drawRect.top + offset;
                    top = top < 0 ? 0 : top;
                    top = top > screenWidth - bitmap.getHeight() ? screenWidth - bitmap.getHeight() : top;

                    drawRect.top = top;
                    drawRect.bottom = top + bitmap.getHeight();

                    lastTouch = event.getY();
                }
                invalidate();
            }
            break;
        }
        return true;
    }

    public void setBitmap(String path) {

        screenWidth = getScreenWidth();
        Bitmap tmpBitmap = BitmapFactory.decodeFile(path);


        if (tmpBitmap == null) return;
        // The longer side becomes screenWidth, and integer division sets the other side. For
        // example, a 1000x2000 file on a 1080 display scales to 540x1080.
        if (tmpBitmap.getHeight() > tmpBitmap.getWidth()) {
            bitmap = Bitmap.createScaledBitmap(tmpBitmap, screenWidth * tmpBitmap.getWidth() / tmpBitmap.getHeight(), screenWidth, true);
        } else {
            bitmap = Bitmap.createScaledBitmap(tmpBitmap, screenWidth, screenWidth * tmpBitmap.getHeight() / tmpBitmap.getWidth(), true);
        }

        if (bitmap == null) return;

        // createScaledBitmap can return the source bitmap when no resize is needed, so the decoded
        // bitmap is recycled only when it is a different object.
        if (bitmap != tmpBitmap && !tmpBitmap.isRecycled()) {
            tmpBitmap.recycle();
        }
        if (bitmap.getHeight() > bitmap.getWidth()) {
            // The image is centred on the free axis and spans the whole square on the other. For
            // the 540x1080 example this gives the rect (270, 0, 810, 1080).
            drawRect = new RectF(screenWidth / 2 - bitmap.getWidth() / 2, 0, screenWidth / 2 + bitmap.getWidth() / 2, screenWidth);
        } else {
            drawRect = new RectF(0, screenWidth / 2 - bitmap.getHeight() / 2,
                    screenWidth, screenWidth / 2 + bitmap.getHeight() / 2);
        }


        horizontal = bitmap.getHeight() > bitmap.getWidth();
        invalidate();
    }
}
