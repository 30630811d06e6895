/*
 * Data holder pairing a Material with an integer index, which defaults to 0 and is not checked.
 */
package com.renvozo.realtime.model;

/**
 * 片段
 */
public class Segment {
    private Material material;//素材
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }
}
