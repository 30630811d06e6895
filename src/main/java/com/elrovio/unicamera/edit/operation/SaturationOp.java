/*
 * Saturation step. EditRenderer passes value to enhanceRender even when it is zero.
 */
package com.elrovio.unicamera.edit.operation;

public class SaturationOp implements EditOperation{
    private int value;

    public SaturationOp(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
