/*
 * Bridges fragment edit callbacks to the host activity: both a change and a revert end up in the
 * activity's refreshButtons, so either event updates the buttons and removes the current fragment.
 */
package com.elrovio.unicamera.edit.temp;

class ActivityEditListener
	implements EditActionListener
{
	final EditFragmentActivity activity;

	ActivityEditListener(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onEditChanged()
	{
		activity.onFragmentEdited();
	}

	@Override
	public void onEditReverted()
	{
		activity.onFragmentReverted();
	}
}
