/*
 * Contrast step. EditRenderer skips zero and passes any other value to enhanceRender.
 */
package com.elrovio.unicamera.edit.operation;

public class ContrastOp implements EditOperation {
    private int value;

    public ContrastOp(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
