/*
 * Serializable record of a picture's settings, held through plain getters and setters: two
 * orientation values, a filter, the sx and sy values and a photo rate. Its reflective toString
 * lists every declared field.
 */
package com.elrovio.unicamera.entity;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PictureEntity implements Serializable {

    /**
     * An explicit UID fixes the serialized class version instead of letting it be computed from
     * the class shape.
     */
    private static final long serialVersionUID = 14564564254514L;

    private int screenOrientation = 0;

    private int orientation;

    /**
     * Serializing this entity also serializes the filter, so an assigned FilterEntity must itself
     * be Serializable.
     */
    private FilterEntity filterEntity;

    private int sx;

    private int sy;


    /**
     * Defaults to 1 until set.
     */
    private float photoRate = 1;

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getPhotoRate() {
        return photoRate;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getSx() {
        return sx;
    }

    public int getSy() {
        return sy;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPhotoRate(float photoRate) {
        this.photoRate = photoRate;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setSx(int sx) {
        this.sx = sx;
    }

    public void setSy(int sy) {
        this.sy = sy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            Class clazz = getClass();
            for (Field field : clazz.getDeclaredFields()) {
                sb.append(field.getName()).append("=").append(field.get(this)).append("  ");
            }
            return sb.toString();
        }catch (Exception e){
            return null;
        }
    }
}
