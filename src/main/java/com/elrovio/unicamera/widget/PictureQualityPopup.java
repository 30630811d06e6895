/*
 * Inflates the quality layout into a popup and wires its three buttons to one click handler. A tap
 * saves the matching grade, reports the resolution now stored to the listener, and closes the
 * popup.
 */
package com.elrovio.unicamera.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;

/**
 * Picture quality choice of the settings drawer: low, high or full high definition (grade 0, 1
 * or 2, saved as 640, 960 or 1280 px).
 */
public class PictureQualityPopup extends PopupWindow implements View.OnClickListener {

    private final Activity activity;

    private final PictureQualityListener listener;

    public PictureQualityPopup(Activity activity, PictureQualityListener listener) {
        // The final true makes the popup focusable, so it takes input focus while it is shown.
        super(activity.getLayoutInflater().inflate(R.layout.setting_choose_pic_quality, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        getContentView().findViewById(R.id.btn_low_definition).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_high_definition).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_full_high_definition).setOnClickListener(this);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the low and high buttons becomes grade 2, so the full high definition
        // button gives 2.
        int grade = v.getId() == R.id.btn_low_definition ? 0 : v.getId() == R.id.btn_high_definition ? 1 : 2;
        AppPrefs.setPicGrade(activity, grade);
        // The label is read back after saving, so it shows the stored resolution, e.g. grade 1
        // gives "960px".
        listener.onQualityChanged(AppPrefs.getPicResolution(activity) + "px");
        dismiss();
    }
}
