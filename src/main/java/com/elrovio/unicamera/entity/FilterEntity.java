package com.elrovio.unicamera.entity;

import java.io.Serializable;

/**
 * One entry of real_filter/filters/filters.xml. A path of "null" (the text) means no look-up
 * table: index then picks the real-time filter and edit the still-image filter.
 */
public class FilterEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int image;

    private String name;

    private String path = "null";

    private int index;

    private int color;

    private int edit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
