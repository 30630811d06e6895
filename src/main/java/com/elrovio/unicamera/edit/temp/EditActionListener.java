/*
 * Callbacks a fragment uses to tell its host that an edit was applied or reverted.
 */
package com.elrovio.unicamera.edit.temp;

public abstract interface EditActionListener
{
	public abstract void onEditChanged();

	public abstract void onEditReverted();
}
