/*
 * Draws a seek bar whose neutral point is the middle. Two background track halves are drawn with a
 * gap around a centre dot, the progress drawable fills from that gap toward the thumb on whichever
 * side it sits, and the thumb is placed from progress and max. Touches map the x coordinate to a
 * progress in [0, max], report it to an OnMiddleSeekBarListener, and redraw when the value
 * changes. onAttachedToWindow replaces the layout height with the thumb height plus vertical
 * padding. init loads the three drawables, and the setters can swap them.
 */
package com.elrovio.unicamera.edit.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ScreenUtil;

public class MiddleSeekBar extends View {

    private static final float DOT_RADIUS_DP = 3;

    /**
     * Screen density, used to turn gap from dp into pixels.
     */
    private float scale;
    private float dotRadius;
    /**
     * Space in dp kept on each side of the centre dot between the two track halves; at density 3
     * that is 18 px per side.
     */
    private int gap = 6;
    /**
     * When false, touches are ignored and onTouchEvent returns false.
     */
    private boolean canAdjust = true;
    private int max = 100;
    /**
     * Starts at the middle of the default range 0 to 100.
     */
    private int progress = 50;
    private Drawable progressBgDrawable;
    private Drawable progressDrawable;
    private Drawable thumbDrawable;
    private Paint paint = new Paint();
    private OnMiddleSeekBarListener listener;

    public MiddleSeekBar(Context context) {
        super(context);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by all three constructors. Because it is public, calling it again reloads the default
     * drawables and replaces any set through the setters.
     */
    public void init() {
        scale = ScreenUtil.getDensity(getContext());
        dotRadius = ScreenUtil.dpToPx(getContext(), DOT_RADIUS_DP);

        paint.setAntiAlias(true);

        Resources res = getResources();
        progressBgDrawable = res.getDrawable(com.elrovio.unicamera.R.drawable.ic_sb_bright_background);
        progressDrawable = res.getDrawable(com.elrovio.unicamera.R.drawable.ic_sb_bright_progress);
        thumbDrawable = res.getDrawable(com.elrovio.unicamera.R.drawable.ic_sb_thumb);
    }

    public int getMax() {
        return this.max;
    }

    public OnMiddleSeekBarListener getOnMiddleSeekBarListener() {
        return this.listener;
    }

    public int getProgress() {
        return this.progress;
    }

    public Drawable getThumbDrawable() {
        return this.thumbDrawable;
    }

    public float getThumbOffset() {
        // Left edge of the thumb in pixels: progress over max, scaled across the padded width
        // minus one thumb width. Example: width 500, padding 20 on each side, thumb 40, max 100
        // and progress 50 give 50 × 420 / 100 + 20 = 230.
        return this.progress * 1.0F * (getWidth() - getPaddingLeft() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth()) / this.max + getPaddingLeft();
    }

    public Drawable getProgressBgDrawable() {
        return this.progressBgDrawable;
    }

    public Drawable getProgressDrawable() {
        return this.progressDrawable;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        Log.v("MiddleSeekBar", "mThumbDrawable.getIntrinsicHeight() -- " + (this.thumbDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom()));
        // The height is forced to fit the thumb exactly; the log line above prints the same value.
        layoutParams.height = this.thumbDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
        setLayoutParams(layoutParams);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        // centerX is the horizontal midpoint of the padded area, where the dot sits. centerY is the
        // vertical centre.
        int centerX = (width - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        Rect rect = this.progressBgDrawable.getBounds();
        // The left background half runs from half a thumb in from the left padding to gap × scale
        // before the centre. The next call mirrors it on the right.
        rect.set(paddingLeft + this.thumbDrawable.getIntrinsicWidth() / 2, centerY - this.progressBgDrawable.getIntrinsicHeight() / 2, (int) (centerX - this.gap * this.scale), centerY + this.progressBgDrawable.getIntrinsicHeight() / 2);
        this.progressBgDrawable.draw(canvas);
        rect.set((int) (centerX + this.gap * this.scale), centerY - this.progressBgDrawable.getIntrinsicHeight() / 2, getWidth() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth() / 2, centerY + this.progressBgDrawable.getIntrinsicHeight() / 2);
        this.progressBgDrawable.draw(canvas);
        // thumbCenterX is the thumb centre: getThumbOffset plus half the thumb width.
        float thumbCenterX = this.progress * 1.0F * (getWidth() - getPaddingLeft() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth()) / this.max + getPaddingLeft() + this.thumbDrawable.getIntrinsicWidth() / 2;
        // The fill runs from the gap edge to the thumb centre on the thumb's side; a difference of
        // half a pixel or less draws nothing.
        if (thumbCenterX > centerX) {
            if (thumbCenterX - centerX > 0.5D) {
                // rect.top and rect.bottom come from the right background half, so the fill
                // matches the track height.
                this.progressDrawable.setBounds((int) (centerX + this.gap * this.scale), rect.top, (int) thumbCenterX, rect.bottom);
                this.progressDrawable.draw(canvas);
            }
        } else if ((thumbCenterX < centerX) && (centerX - thumbCenterX > 0.5D)) {
            this.progressDrawable.setBounds((int) thumbCenterX, rect.top, (int) (centerX - this.gap * this.scale), rect.bottom);
            this.progressDrawable.draw(canvas);
        }

        // The centre dot is grey, with a radius of 3 dp.
        this.paint.setColor(getResources().getColor(R.color.color5a5a5a));
        canvas.drawCircle(centerX, centerY, this.dotRadius, this.paint);

        int thumbLeft = (int) (thumbCenterX - this.thumbDrawable.getIntrinsicWidth() / 2);
        int thumbTop = centerY - this.thumbDrawable.getIntrinsicHeight() / 2;
        int thumbRight = (int) (thumbCenterX + this.thumbDrawable.getIntrinsicWidth() / 2);
        int thumbBottom = centerY + this.thumbDrawable.getIntrinsicHeight() / 2;
        this.thumbDrawable.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
        this.thumbDrawable.draw(canvas);
        Log.v("MiddleSeekBar", "ondraw -- " + getHeight());
    }

    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean handled = false;
        if ((isEnabled()) && (this.canAdjust)) {
            Log.v("MiddleSeekBar", "onTouchEvent -- ");
            // The touch x is measured from where the thumb centre sits at progress 0.
            float touchX = event.getX() - getPaddingLeft() - this.thumbDrawable.getIntrinsicWidth() / 2.0F;
            float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth();
            float clampedX = 0.0F;
            // Clamped to [0, trackWidth]. Touches before the track give 0, and touches past it give
            // max.
            if (touchX > trackWidth) {
                clampedX = trackWidth;
            } else if (!(touchX < 0.0F)) {
                clampedX = touchX;
            }
            // Truncated into [0, max]. Example: trackWidth = 420, clampedX = 210, max = 100 gives
            // 50.
            int newProgress = (int) (clampedX * this.max / trackWidth);

            // The listener sees newProgress before the field is updated below, so getProgress
            // inside a callback still returns the previous value. On ACTION_DOWN only the touch
            // start is reported, but the progress still jumps to the touched point.
            if (this.listener != null) {
                switch (event.getActionMasked()) {
                    default:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        this.listener.onTouchStart(this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        this.listener.onProgressChanged(this, newProgress);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        this.listener.onProgressChanged(this, newProgress);
                        this.listener.onTouchEnd(this, newProgress);
                }
            }

            // Redraws only when the value moved.
            if (this.progress != newProgress) {
                this.progress = newProgress;
                invalidate();
            }

            // Returns true for every event while the bar is enabled and adjustable, so it keeps
            // receiving the rest of the gesture.
            handled = true;
        }
        return handled;
    }

    public void setCanAdjust(boolean canAdjust) {
        this.canAdjust = canAdjust;
    }

    /**
     * No redraw is requested; the new max takes effect on the next draw or touch.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setOnMiddleSeekBarListener(OnMiddleSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value: it is not clamped to [0, max] and no redraw is requested.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressBgDrawable(Drawable drawable) {
        this.progressBgDrawable = drawable;
    }

    public void setProgressDrawable(Drawable drawable) {
        this.progressDrawable = drawable;
    }

    public void setThumbDrawable(Drawable drawable) {
        this.thumbDrawable = drawable;
    }

}
