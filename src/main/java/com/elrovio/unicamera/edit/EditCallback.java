/*
 * Single-method callback interface; implementers receive onEditDone with no arguments.
 */
package com.elrovio.unicamera.edit;

public interface EditCallback {

	void onEditDone();
}
