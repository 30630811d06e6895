/*
 * Holds filter-strength state and does the rendering for the filter screen. A vertical drag
 * changes dragStrength, shown as a number from 1 to 10 while dragging. On release, a changed value
 * becomes appliedStrength, and refreshPreview queues ApplyEffectRunnable. That task calls
 * buildEffectBitmap for an effect base, then renderFilter to draw the filter at appliedStrength.
 * SaveFilterRunnable reuses the same two calls for the final image.
 */
package com.elrovio.unicamera.edit;

import android.view.MotionEvent;

import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.processor.DarkCornerProcessor;
import com.renvozo.core.processor.FilterProcessor;
import com.renvozo.core.types.NativeBitmap;

class FilterStrengthController {

    /**
     * Starting strength for every newly selected or restored filter; it shows as 8 on the degree
     * scale.
     */
    static final float DEFAULT_STRENGTH = 0.8f;

    final FilterFragment fragment;
    /**
     * Vertical drag distance in pixels per 0.1 of strength. The constructor replaces the initial
     * 20 with 20 dp converted for the screen.
     */
    private int dragThreshold;

    /**
     * Value adjusted during a drag; it is copied into appliedStrength only when the finger lifts.
     */
    float dragStrength;
    /**
     * Strength passed to the filter processors and recorded in the saved FilterOp.
     */
    float appliedStrength;
    /**
     * Finger Y at touch down or at the last threshold crossing; each move is measured from it.
     */
    public float lastTouchY;

    public FilterStrengthController(FilterFragment owner) {
        dragThreshold = 20;
        dragStrength = 0f;
        appliedStrength = 0f;
        lastTouchY = 0;
        appliedStrength = DEFAULT_STRENGTH;
        dragStrength = DEFAULT_STRENGTH;
        fragment = owner;
        dragThreshold = ScreenUtil.dpToPx(fragment.activity, 20f);
    }

    /**
     * Draws the current filter into destination in place at appliedStrength. A path equal to the
     * string "null" selects the procedural renderer, which also takes face data and the filter's
     * edit value; any other path goes to the lookup-table renderer. With no current filter the
     * bitmap is left unchanged.
     */
    void renderFilter(NativeBitmap destination) {
        if (fragment.currentFilter != null) {
            if (!fragment.currentFilter.getPath().equalsIgnoreCase("null")) {
                FilterProcessor.renderLutProc(destination, fragment.currentFilter.getPath(), appliedStrength);
            } else {
                FilterProcessor.renderProc(destination, fragment.faceData, fragment.currentFilter.getEdit(), appliedStrength);
            }
        }
    }

    /**
     * Shows progress and queues ApplyEffectRunnable; it is called from the UI thread and from
     * worker threads alike.
     */
    public void refreshPreview() {
        fragment.showProgress(false);
        ThreadUtil.execute(new ApplyEffectRunnable(this));
    }

    public void onTouchDown(MotionEvent event) {
        // Restarts the drag from the rendered value. For example, a filter switch resets
        // appliedStrength to 0.8 while dragStrength may still hold the value from an older drag.
        if (dragStrength != appliedStrength) {
            dragStrength = appliedStrength;
        }
        lastTouchY = event.getY();
    }

    // Effect bases are cached per blur/tilt combination; callers always get a copy.
    public NativeBitmap buildEffectBitmap() {
        NativeBitmap filteredBitmap = null;

        // Exactly one of the four blur/tilt branches matches. With both off, a plain copy of
        // sourceBitmap is returned. Otherwise the matching base is built on first use and stays on
        // the fragment until saveFilteredBitmap recycles it, so switching back to a combination
        // reuses its base.
        if (!fragment.blurEnabled && !fragment.tiltEnabled) {
            filteredBitmap = fragment.sourceBitmap.copy();
        }

        if (fragment.blurEnabled && !fragment.tiltEnabled) {
            if (fragment.blurBitmap == null) {
                fragment.blurBitmap = fragment.sourceBitmap.copy();
                BlurProcessor.filmFocus(fragment.blurBitmap, fragment.faceData);
            }
            filteredBitmap = fragment.blurBitmap.copy();
        }

        if (!fragment.blurEnabled && fragment.tiltEnabled) {
            if (fragment.darkCornerBitmap == null) {
                fragment.darkCornerBitmap = fragment.sourceBitmap.copy();
                DarkCornerProcessor.darkCorner(fragment.darkCornerBitmap, 17);
            }
            filteredBitmap = fragment.darkCornerBitmap.copy();
        }

        if (fragment.blurEnabled && fragment.tiltEnabled) {
            if (fragment.blurDarkCornerBitmap == null) {
                fragment.blurDarkCornerBitmap = fragment.sourceBitmap.copy();
                BlurProcessor.filmFocus(fragment.blurDarkCornerBitmap, fragment.faceData);
                DarkCornerProcessor.darkCorner(fragment.blurDarkCornerBitmap, 17);
            }
            filteredBitmap = fragment.blurDarkCornerBitmap.copy();
        }

        return filteredBitmap;
    }

    public void onTouchMove(MotionEvent event) {
        float moveY = lastTouchY - event.getY();
        // every threshold-length of vertical drag changes the strength by 0.1, clamped to [0.1, 1]
        if (moveY >= dragThreshold || moveY <= -dragThreshold) {
            // Example: with a 60 px threshold and the finger moving up 90 px, moveY is 90 and
            // strength goes from 0.8 to 0.8 + 1.5 × 0.1 = 0.95. Moving down makes moveY negative
            // and lowers the strength.
            dragStrength = dragStrength + (moveY / dragThreshold) * 0.1F;
            // Reset only on a crossing, so small moves below the threshold add up until they reach
            // it.
            lastTouchY = event.getY();

            if (dragStrength > 1) {
                dragStrength = 1F;
            } else if (dragStrength < 0.1) {
                dragStrength = 0.1F;
            }

            fragment.runOnUi(new StrengthTextRunnable(this));

        }
    }

    public void onTouchUp(MotionEvent event) {

        // Re-renders only when the drag changed the value; a tap or a short move just hides the
        // number.
        if (dragStrength != appliedStrength) {
            appliedStrength = dragStrength;
            refreshPreview();
        } else {
            fragment.runOnUi(new HideStrengthRunnable(this));
        }
    }
}
