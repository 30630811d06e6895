/*
 * Callback for EditItemClickListener, given the tapped position and the selected entity.
 */
package com.elrovio.unicamera.edit.widget;

import com.elrovio.unicamera.edit.entity.EditEntity;

public interface OnEditItemSelectedListener {
    public void onItemSelected(int position, EditEntity entity);
}
