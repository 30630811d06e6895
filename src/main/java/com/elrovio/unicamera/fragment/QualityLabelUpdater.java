/*
 * Receives the label chosen in the picture quality popup and writes it into the drawer's quality
 * text view. It looks that view up through getView on each change, so the drawer's view must exist
 * when the popup reports.
 */
package com.elrovio.unicamera.fragment;

import android.widget.TextView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.widget.PictureQualityListener;

class QualityLabelUpdater implements PictureQualityListener {

    final DrawerFragment drawerFragment;

    QualityLabelUpdater(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void onQualityChanged(String label) {
        ((TextView) drawerFragment.getView().findViewById(R.id.tv_picture_quality)).setText(label);
    }
}
