/*
 * Plays a one-shot shine in which the beauty_ok_shine drawable grows from 1x to 2x over 200ms,
 * centered in the view. startAnimation arms the ScaleAnimation and invalidates the view. onDraw
 * then asks the animation for the current transformation and redraws each frame until the
 * animation reports its end, after which nothing is drawn. stopAnimation ends drawing and detaches
 * the drawable's callback.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.elrovio.unicamera.R;

public class OkShineView extends View {

    private ScaleAnimation animation = null;
    private boolean animating = false;
    private Drawable shineDrawable = null;
    private Rect drawRect = null;
    private int viewWidth = -1;
    private int viewHeight = -1;

    public OkShineView(Context context) {
        super(context);
        initResources(context);
    }

    public void stopAnimation() {
        this.animating = false;
        if (shineDrawable != null) {
            shineDrawable.setCallback(null);
        }
    }

    private void initResources(Context context) {
        animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, 0.5f, 0.5f);
        animation.setDuration(200);

        shineDrawable = context.getResources().getDrawable(R.drawable.beauty_ok_shine);
        drawRect = new Rect(0, 0, shineDrawable.getIntrinsicWidth(), shineDrawable.getIntrinsicWidth());
    }

    public void startAnimation(Animation.AnimationListener animationListener) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        animating = true;
        animation.setAnimationListener(animationListener);
        // startNow sets the start time from the same animation clock that onDraw reads.
        animation.startNow();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long time = AnimationUtils.currentAnimationTimeMillis();
        if (animating && shineDrawable != null) {
            Transformation transformation = new Transformation();

            // Returns false once the 200ms have passed, and the listener's start and end callbacks
            // are fired from this call.
            if (animation.getTransformation(time, transformation)) {
                RectF newRect = new RectF(drawRect);

                transformation.getMatrix().mapRect(newRect);
                // Only the scaled size is used, and the rect is re-centered, so the pivot does not
                // affect placement; e.g. a 100px drawable in a 300px view at scale 1.5 is 150px
                // wide, and left = (300 - 150) / 2 = 75.
                int left = (int) ((viewWidth - newRect.width()) / 2.0f);
                int top = (int) ((viewHeight - newRect.height()) / 2.0f);

                shineDrawable.setBounds(left, top, left + (int) newRect.width(), top + (int) newRect.height());
                shineDrawable.draw(canvas);
                // Schedules the next frame; without it the shine would stop on a single frame.
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered sizes whatever the spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
