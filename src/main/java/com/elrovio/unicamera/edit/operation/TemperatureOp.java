/*
 * Temperature step. EditRenderer skips zero and otherwise passes value as the fifth colorModulate
 * float.
 */
package com.elrovio.unicamera.edit.operation;

public class TemperatureOp implements EditOperation {
    private int value;

    public TemperatureOp(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
