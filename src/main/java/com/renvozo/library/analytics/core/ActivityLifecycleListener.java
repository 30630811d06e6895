package com.renvozo.library.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.analytics.upload.UploadScheduler;

/**
 * 自动注册的生命周期回调：the first started activity brings the app to the foreground and the
 * last stopped one sends it to the background. SessionManager's onActivityResumed/Paused are for
 * activities tracked by hand, so they are not called from here.
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	private int startedActivities = 0;

	/**
	 * @param manager the manager that registers it.
	 */
	ActivityLifecycleListener(AnalyticsManager manager) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (startedActivities++ == 0) {
			UploadScheduler.getInstance().startTracking();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (--startedActivities == 0) {
			UploadScheduler.getInstance().stopTracking();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
