/*
 * Builds a picture-in-picture composition from a background, an image shown inside a mask area,
 * and a full-size overlay drawn above it. updateBitmaps must run before layoutPip, because
 * layoutPip sizes the image view from maskBitmap. updateBitmaps also prepares the background
 * before the overlay is composed from it. layoutPip places the image view beneath the overlay,
 * centred on the mask rectangle. Touch drags then pan it through its image matrix, and each
 * accepted step is added to movedX and movedY and reported to the listener.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovio.unicamera.entity.PipEntity;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ImageProcessor;
import com.elrovio.utils.PipImageUtil;
import com.renvozo.core.processor.BlurProcessor;

public class PipView extends RelativeLayout {

    private Bitmap maskBitmap;
    private ImageView overlayView;
    private ImageView pipImageView;
    /**
     * Where the image view sits in this layout at layout time. Dragging does not update it; the
     * drag offset is kept in movedX and movedY.
     */
    private Rect pipRect;
    private Bitmap compositeBitmap;
    private Bitmap backgroundBitmap;
    /**
     * The mask rectangle. A drag only starts inside it, and the image edges must stay at or beyond
     * its edges.
     */
    private Rect boundsRect;
    private int touchDownX;
    private int touchDownY;


    private int movedX;
    private int movedY;
    private boolean dragging;

    private PipMoveCallback listener;

    public PipView(Context context) {
        super(context);
    }

    public PipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean lastBackground = false;

    private boolean backgroundDirty = true;

    private void updateBackground(PipEntity pipEntity, Bitmap originBitmap, int width, int height) {
        boolean background = pipEntity.isBackground();
        // The background is rebuilt when the mode changes or on the first call. It is also rebuilt
        // on every call while the material background is selected, so only the blurred-copy
        // background is reused between calls.
        if ((background != lastBackground) || backgroundDirty || background) {
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
            if (!background) {
                // The copy is mutable ARGB_8888, so the blur can work on it in place without
                // touching originBitmap.
                backgroundBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
                BlurProcessor.stackBlur_bitmap(backgroundBitmap,30);
            } else {
                Bitmap origin = BitmapUtil.decodeAssetBitmap(getContext(), "pip/material/" + pipEntity.getMaterial());
                backgroundBitmap = ImageProcessor.centerCropBitmap(origin, width, height);
                // The decoded asset is recycled only when centre-cropping produced a new bitmap.
                if (origin != backgroundBitmap) {
                    origin.recycle();
                }
            }
            lastBackground = background;
            backgroundDirty = false;
        }
    }

    private void updateMask(PipEntity pipEntity, String filePath, int width, int height) {
        Rect maskRect = PipImageUtil.getMaskRect(pipEntity, width, height);
        int maskHeight = maskRect.bottom - maskRect.top;
        int maskWidth = maskRect.right - maskRect.left;
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        // The image is loaded to fit the mask rectangle's size, which comes from the entity and
        // the target width and height.
        maskBitmap = PipImageUtil.loadFitBitmap(filePath, maskWidth, maskHeight);
        if (compositeBitmap != null) {
            compositeBitmap.recycle();
            compositeBitmap = null;
        }
        // The overlay is composed from backgroundBitmap, so it reflects whatever updateBackground
        // just built.
        compositeBitmap = PipImageUtil.composePipLayers(getContext(), width, height, backgroundBitmap, pipEntity);
    }

    private void resetMovement() {
        movedX = 0;
        movedY = 0;
    }

    public void releaseBitmaps() {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        if (compositeBitmap != null) {
            compositeBitmap.recycle();
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }
    }

    public void layoutPip(PipEntity pipEntity, int width, int height) {
        // Earlier drag offsets are cleared because a fresh image view starts with an identity
        // matrix.
        resetMovement();
        if (pipImageView != null) {
            removeView(pipImageView);
        }

        pipImageView = new ImageView(getContext());
        // The MATRIX scale type makes the setImageMatrix calls in onTouchEvent move the image.
        pipImageView.setScaleType(ImageView.ScaleType.MATRIX);
        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();
        boundsRect = PipImageUtil.getMaskRect(pipEntity, width, height);
        int centerX = (boundsRect.right + boundsRect.left) / 2;
        int centerY = (boundsRect.top + boundsRect.bottom) / 2;
        LayoutParams pipParams = new LayoutParams(maskWidth, maskHeight);
        pipParams.width = maskWidth;
        pipParams.height = maskHeight;
        // The view is centred on the mask rectangle. For example, a mask rect of (100,200,500,600)
        // and a 400x500 bitmap give a centre of (300,400), margins of 100 and 150, and a pipRect
        // of (100,150,500,650).
        pipParams.leftMargin = centerX - maskWidth / 2;
        pipParams.topMargin = centerY - maskHeight / 2;
        pipImageView.setLayoutParams(pipParams);
        pipRect = new Rect(pipParams.leftMargin,
                pipParams.topMargin,
                pipParams.leftMargin + pipParams.width,
                pipParams.topMargin + pipParams.height);

        // Index 0 keeps the image under the overlay. The overlay is created once, added at index
        // 1, and reused by later layouts.
        addView(pipImageView, 0);

        if (overlayView == null) {
            overlayView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlayView.setLayoutParams(params);
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(overlayView, 1);
        }

        pipImageView.setImageBitmap(maskBitmap);
        overlayView.setImageBitmap(compositeBitmap);
    }

    public void updateBitmaps(PipEntity pipEntity, Bitmap originBitmap, String filePath, int width, int height) {
        updateBackground(pipEntity, originBitmap, width, height);
        updateMask(pipEntity, filePath, width, height);
    }

    public int getMovedX(){
        return movedX;
    }

    public int getMovedY() {
        return movedY;
    }

    public Bitmap getPipBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * These are the layout-time params, which dragging does not change. The current position is
     * these margins plus getMovedX and getMovedY.
     */
    public RelativeLayout.LayoutParams getPipOriParams(){
        return (LayoutParams) pipImageView.getLayoutParams();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when nothing is laid out or touch is disabled leaves the event
        // unconsumed.
        if (pipRect == null || boundsRect == null || !touchEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (boundsRect.contains((int) event.getX(), (int) event.getY())) {
                    dragging = true;
                    touchDownX = (int) event.getX();
                    touchDownY = (int) event.getY();
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // A step is either accepted whole or dropped, not clamped. With the rects
                    // above, dragging down 30 gives 0+30+150=180, which is within the bound top of
                    // 200, so it is applied. The next 30 gives 30+30+150=210, which is past 200,
                    // so it is dropped.
                    int moveY = (int)(event.getY() - touchDownY);
                    if (moveY > 0) {
                        if (movedY + moveY + pipRect.top > boundsRect.top) moveY = 0;
                    } else {
                        if (movedY + moveY + pipRect.bottom < boundsRect.bottom) moveY = 0;
                    }
                    int moveX = (int)(event.getX() - touchDownX);
                    if (moveX > 0) {
                        if (movedX + moveX + pipRect.left > boundsRect.left) moveX = 0;
                    } else {
                        if (movedX + moveX + pipRect.right < boundsRect.right) moveX = 0;
                    }
                    if (moveX != 0 || moveY != 0) {
                        movedX += moveX;
                        movedY += moveY;
                        // The delta is applied on top of a copy of the current matrix, so
                        // translations build up across move events.
                        Matrix oriMatrix = new Matrix(pipImageView.getImageMatrix());
                        oriMatrix.postTranslate(moveX, moveY);
                        pipImageView.setImageMatrix(oriMatrix);
                        if (listener != null) {
                            listener.onAction();
                        }
                    }
                }
                // The reference point is updated on every move, even when a step is dropped, so
                // the next delta counts only new finger travel.
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    public void setListener(PipMoveCallback listener) {
        this.listener = listener;
    }

    public void setTouchEffect(boolean enable) {
        this.touchEnabled = enable;
    }

    /**
     * Touch starts enabled. setTouchEffect(false) makes onTouchEvent return false right away.
     */
    private boolean touchEnabled = true;
}
