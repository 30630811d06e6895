/*
 * Serializable bean holding an entry's width and height, name, a mask string with four edge
 * values, a thumb string and color, a material string and three flags. All of these are read and
 * written through plain accessors that do no validation.
 */
package com.elrovio.unicamera.entity;

import java.io.Serializable;

public class PipEntity implements Serializable {


    /**
     * An explicit UID keeps the serialized class version fixed while the fields stay compatible.
     */
    private static final long serialVersionUID = -3870082938282192341L;

    private int width;

    private int height;

    private String name;

    private String mask;

    /**
     * The four mask edge values are independent ints; no ordering between them is enforced here.
     */
    private int maskTop;

    private int maskLeft;

    private int maskRight;

    private int maskBottom;

    private String thumb;

    /**
     * Stored as an int, unlike the thumb string.
     */
    private int thumbColor;

    private String material;

    /**
     * Starts false; ints default to 0, strings to null, and background and lock to false until
     * set.
     */
    private boolean hasMoved = false;

    private boolean background;// 是否记录为背景

    private boolean lock;

    public int getHeight() {
        return height;
    }

    public String getMask() {
        return mask;
    }

    public int getMaskBottom() {
        return maskBottom;
    }

    public int getMaskLeft() {
        return maskLeft;
    }

    public int getMaskRight() {
        return maskRight;
    }

    public int getMaskTop() {
        return maskTop;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * Boolean accessors follow the is-prefix bean convention, so the hasMoved property is read
     * through isHasMoved.
     */
    public boolean isHasMoved() {
        return hasMoved;
    }

    public boolean isLock() {
        return lock;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setHasMoved(boolean hasMoved) {
        this.hasMoved = hasMoved;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setMaskBottom(int maskBottom) {
        this.maskBottom = maskBottom;
    }

    public void setMaskLeft(int maskLeft) {
        this.maskLeft = maskLeft;
    }

    public void setMaskRight(int maskRight) {
        this.maskRight = maskRight;
    }

    public void setMaskTop(int maskTop) {
        this.maskTop = maskTop;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
