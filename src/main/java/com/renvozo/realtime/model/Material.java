/*
 * Data holder for a media asset: its path, thumbnail, pixel size and scale factor. Numbers start
 * at 0 and strings at null until set, and no value is checked.
 */
package com.renvozo.realtime.model;

/**
 * 素材
 */
public class Material {
    /**
     * Stored as given; nothing in this class relates it to width or height.
     */
    private float scale;
    private int width;
    private int height;
    private String path = null;//素材地址
    private String thumbnail = null;//缩略图

    public String getPath() {
        return path;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
