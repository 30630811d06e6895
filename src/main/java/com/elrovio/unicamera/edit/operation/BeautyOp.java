/*
 * Beauty step with a level that EditRenderer passes to SmartBeautyProcessor.
 */
package com.elrovio.unicamera.edit.operation;

public class BeautyOp implements EditOperation{
    private int level;

    public BeautyOp(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
