/*
 * Removes currentFragment in a fresh transaction that replaces the stored fragmentTransaction;
 * currentFragment itself stays set afterwards.
 */
package com.elrovio.unicamera.edit.temp;

class RemoveFragmentTask
	implements Runnable
{
	final EditFragmentActivity activity;

	RemoveFragmentTask(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.fragmentTransaction = activity.getFragmentManager().beginTransaction();
		activity.fragmentTransaction.remove(activity.currentFragment);
		activity.fragmentTransaction.commit();
	}
}
