/*
 * Opens the edit tool picked from the tool list. The item's name is compared, ignoring case, with
 * the activity's strings for crop, filter, brightness, contrast, saturation and temperature, and a
 * new fragment of the matching tool is shown. A name that matches none of them opens nothing. The
 * position argument is unused, so the list order does not matter, but each item name must equal
 * one of these strings.
 */
package com.elrovio.unicamera.edit;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.widget.OnPressItemClickListener;
import com.elrovio.unicamera.edit.widget.ToolItem;

class ToolSelectListener implements OnPressItemClickListener {
    final EditActivity activity;

    ToolSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int pos, ToolItem item) {
        String key = item.getName();
        if (key.equalsIgnoreCase(this.activity.getString(R.string.crop))) {
            this.activity.showFragment(new CropFragment());
        } else if (key.equalsIgnoreCase(this.activity.getString(R.string.filter))) {
            this.activity.showFragment(new FilterFragment());
        } else if (key.equalsIgnoreCase(this.activity.getString(R.string.bright))) {
            this.activity.showFragment(new BrightFragment());
        } else if (key.equalsIgnoreCase(this.activity.getString(R.string.contrast))) {
            this.activity.showFragment(new ContrastFragment());
        } else if (key.equalsIgnoreCase(this.activity.getString(R.string.saturation))) {
            this.activity.showFragment(new SaturationFragment());
        } else if (key.equalsIgnoreCase(this.activity.getString(R.string.temperature))) {
            this.activity.showFragment(new TemperatureFragment());
        }
    }
}
