/*
 * A plain CheckBox subclass with no added behaviour; the two-argument constructor lets layouts
 * inflate it.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch of the settings drawer.
 */
public class MaterialCheckBox extends CheckBox {

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
