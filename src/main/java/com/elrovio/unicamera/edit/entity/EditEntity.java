/*
 * Immutable, serializable value pairing a display name with two int image values, one for the
 * normal state and one for the pressed state, all set in the constructor and only read afterwards.
 */
package com.elrovio.unicamera.edit.entity;

/**
 * 编辑实体
 *
 */

public class EditEntity implements Entity {

    private static final long serialVersionUID = -5462790171512707833L;
    private String name;
    private int normalImage;
    private int pressImage;

    public EditEntity(String name, int normalImage, int pressImage) {
        this.name = name;
        this.normalImage = normalImage;
        this.pressImage = pressImage;
    }

    public String getName() {
        return name;
    }

    public int getNormalImage() {
        return normalImage;
    }

    public int getPressImage() {
        return pressImage;
    }
}
