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

/**
 * The bar has a fixed dot at its centre. The fill runs from the centre toward the thumb, so values
 * below max/2 fill left and values above fill right.
 */
public class MiddleSeekBar extends View {

    private static final float DOT_RADIUS_DP = 3;

    private float scale;
    private float dotRadius;
    /**
     * Gap in dp on each side of the centre dot, multiplied by scale when drawing. At a density of
     * 3 it is 18 px.
     */
    private int gap = 6;
    private boolean canAdjust = true;
    private int max = 100;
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

    public void init() {
        // scale converts gap from dp at draw time. dotRadius is already converted here.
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
        // Left edge of the thumb. Progress maps onto the track width minus one thumb width.
        // Example: width 500, padding 20 each side, thumb 40, max 100, progress 50 gives
        // 50*420/100 + 20 = 230.
        return this.progress * 1.0F * (getWidth() - getPaddingLeft() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth()) / this.max + getPaddingLeft();
    }

    public Drawable getmProgressBgDrawable() {
        return this.progressBgDrawable;
    }

    public Drawable getmProgressDrawable() {
        return this.progressDrawable;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        Log.v("MiddleSeekBar", "mThumbDrawable.getIntrinsicHeight() -- " + (this.thumbDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom()));
        // Height is forced to the thumb height plus vertical padding, whatever the layout
        // declared.
        layoutParams.height = this.thumbDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
        setLayoutParams(layoutParams);
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        int i = getHeight() / 2;
        int j = getWidth();
        int k = getPaddingLeft();
        // m is the horizontal midpoint of the padded area, where the dot sits. i is the vertical
        // centre.
        int m = (j - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        Rect rect = this.progressBgDrawable.getBounds();
        // Two background halves run from half a thumb inside the padding to gap*scale short of the
        // centre, leaving room for the dot.
        rect.set(k + this.thumbDrawable.getIntrinsicWidth() / 2, i - this.progressBgDrawable.getIntrinsicHeight() / 2, (int) (m - this.gap * this.scale), i + this.progressBgDrawable.getIntrinsicHeight() / 2);
        this.progressBgDrawable.draw(paramCanvas);
        rect.set((int) (m + this.gap * this.scale), i - this.progressBgDrawable.getIntrinsicHeight() / 2, getWidth() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth() / 2, i + this.progressBgDrawable.getIntrinsicHeight() / 2);
        this.progressBgDrawable.draw(paramCanvas);
        // f is the thumb centre: getThumbOffset plus half the thumb width.
        float f = this.progress * 1.0F * (getWidth() - getPaddingLeft() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth()) / this.max + getPaddingLeft() + this.thumbDrawable.getIntrinsicWidth() / 2;
        // The fill is drawn only when the thumb is more than half a pixel off centre. It reuses
        // rect's top and bottom, which are left set by the second background half.
        if (f > m) {
            if (f - m > 0.5D) {
                this.progressDrawable.setBounds((int) (m + this.gap * this.scale), rect.top, (int) f, rect.bottom);
                this.progressDrawable.draw(paramCanvas);
            }
        } else if ((f < m) && (m - f > 0.5D)) {
            this.progressDrawable.setBounds((int) f, rect.top, (int) (m - this.gap * this.scale), rect.bottom);
            this.progressDrawable.draw(paramCanvas);
        }

        this.paint.setColor(getResources().getColor(R.color.color5a5a5a));
        // The dot is drawn after the fill so it lies on top. The thumb is drawn last, over both.
        paramCanvas.drawCircle(m, i, this.dotRadius, this.paint);

        int n = (int) (f - this.thumbDrawable.getIntrinsicWidth() / 2);
        int i1 = i - this.thumbDrawable.getIntrinsicHeight() / 2;
        int i3 = (int) (f + this.thumbDrawable.getIntrinsicWidth() / 2);
        int i4 = i + this.thumbDrawable.getIntrinsicHeight() / 2;
        this.thumbDrawable.setBounds(n, i1, i3, i4);
        this.thumbDrawable.draw(paramCanvas);
        Log.v("MiddleSeekBar", "ondraw -- " + getHeight());
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        super.onTouchEvent(paramMotionEvent);
        boolean bool = false;
        if ((isEnabled()) && (this.canAdjust)) {
            Log.v("MiddleSeekBar", "onTouchEvent -- ");
            // Touch x is measured from the thumb-centre position at progress 0.
            float f1 = paramMotionEvent.getX() - getPaddingLeft() - this.thumbDrawable.getIntrinsicWidth() / 2.0F;
            float f2 = getWidth() - getPaddingLeft() - getPaddingRight() - this.thumbDrawable.getIntrinsicWidth();
            float f3 = 0.0F;
            // Clamped to [0, f2]. Touches before the track give 0, and touches past it give max.
            if (f1 > f2) {
                f3 = f2;
            } else if (!(f1 < 0.0F)) {
                f3 = f1;
            }
            // Truncated into [0, max]. Example: f2 = 420, f3 = 210, max = 100 gives 50.
            int j = (int) (f3 * this.max / f2);

            if (this.listener != null) {
                // Callbacks run before progress is stored, so getProgress() inside them returns
                // the previous value. DOWN reports no value, and CANCEL is handled like UP.
                switch (paramMotionEvent.getActionMasked()) {
                    default:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        this.listener.onTouchStart(this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        this.listener.onProgressChanged(this, j);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        this.listener.onProgressChanged(this, j);
                        this.listener.onTouchEnd(this, j);
                }
            }

            if (this.progress != j) {
                this.progress = j;
                invalidate();
            }

            // Returning false on ACTION_DOWN means the rest of the gesture is not delivered to
            // this view.
            bool = true;
        }
        return bool;
    }

    public void setCanAdjust(boolean paramBoolean) {
        this.canAdjust = paramBoolean;
    }

    public void setMax(int paramInt) {
        // Both onDraw and onTouchEvent divide by max, so it must not be zero.
        this.max = paramInt;
    }

    public void setOnMiddleSeekBarListener(OnMiddleSeekBarListener paramOnMiddleSeekBarListener) {
        this.listener = paramOnMiddleSeekBarListener;
    }

    public void setProgress(int paramInt) {
        // Not clamped to [0, max], and no redraw is requested here.
        this.progress = paramInt;
    }

    public void setmProgressBgDrawable(Drawable paramDrawable) {
        this.progressBgDrawable = paramDrawable;
    }

    public void setmProgressDrawable(Drawable paramDrawable) {
        this.progressDrawable = paramDrawable;
    }

    public void setmThumbDrawable(Drawable paramDrawable) {
        this.thumbDrawable = paramDrawable;
    }

}
