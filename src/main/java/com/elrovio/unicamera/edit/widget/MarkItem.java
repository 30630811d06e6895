package com.elrovio.unicamera.edit.widget;

import com.elrovio.unicamera.edit.entity.EditEntity;

/**
 * A retouch entry: the EditEntity shape (name, normal and pressed image) under the name the
 * retouch list uses.
 */
public class MarkItem extends EditEntity {

    public MarkItem(String name, int normalImage, int pressImage) {
        super(name, normalImage, pressImage);
    }
}
