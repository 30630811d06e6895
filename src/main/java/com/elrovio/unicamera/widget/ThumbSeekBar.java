/*
 * SeekBar that keeps its own reference to the thumb drawable and returns it from getThumb.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ThumbSeekBar extends SeekBar{
    /**
     * Has no initializer, so a value set by a setThumb call during the superclass constructor is
     * kept; it is null until setThumb runs.
     */
    private Drawable thumbDrawable;

    public ThumbSeekBar(Context context) {
	super(context);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    @Override
    public Drawable getThumb() {
	return thumbDrawable;
    }

    @Override
    public void setThumb(Drawable drawable) {
	super.setThumb(drawable);
	thumbDrawable = drawable;
    }
}
