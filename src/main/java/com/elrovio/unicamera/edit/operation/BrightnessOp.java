/*
 * Brightness step. EditRenderer passes value as both colorModulate arguments.
 */
package com.elrovio.unicamera.edit.operation;

public class BrightnessOp implements EditOperation{
    private int value;

    public BrightnessOp(int value) {
        this.value = value;
    }


    public int getValue() {
        return value;
    }
}
