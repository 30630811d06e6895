/*
 * Marker type for history steps. EditRenderer picks the work by testing the concrete class.
 */
package com.elrovio.unicamera.edit.operation;

public interface EditOperation {

}
