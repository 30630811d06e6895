package com.elrovio.unicamera.edit.widget;

/**
 * A tool button of the edit screen: its label and its selector drawable.
 */
public class ToolItem {

    private String name;

    private int image;

    public ToolItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
