/*
 * Static entry point that apps call, forwarding each request to the AnalyticsManager singleton,
 * the UploadScheduler, or the EventRecorder built from the manager's context. init must run first:
 * most other methods begin with ensureInitialized, which throws until init has finished in the
 * main process. The app key, channel, password, version and RSA setters skip that check. While no
 * configurator exists, the manager silently drops their values, so they only take effect after
 * init. On ICE_CREAM_SANDWICH and later, the legacy tracking calls do nothing because the manager
 * registers activity lifecycle callbacks instead.
 */
package com.renvozo.library.analytics;

import android.content.Context;
import android.os.Build;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.tracker.event.EventRecorder;
import com.renvozo.library.analytics.upload.UploadScheduler;

import java.util.Map;

public class AnalyticsAgent {
	private static final String TAG = AnalyticsAgent.class.getSimpleName();

	/**
	 * Call this before any other method here. A call made from a process other than the main one
	 * leaves the SDK uninitialized, so later guarded calls throw.
	 */
	public static void init(Context context, boolean logEnabled, boolean isLocationEnable) {
		AnalyticsManager.getInstance().init(context, logEnabled, isLocationEnable);
	}

	public static void setUid(String uid) {
		AnalyticsManager.getInstance().ensureInitialized();
		AnalyticsManager.getInstance().setUid(uid);
	}

	/**
	 * 初始化旧的跟踪方式，此方法在{@link android.os.Build.VERSION_CODES#ICE_CREAM_SANDWICH}及以上版本是无效的。
	 */
	public static void initLegacyTracking() {
		// Below API 14 there are no activity lifecycle callbacks, so tracking has to be started by
		// hand; on newer systems this check skips the call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AnalyticsManager.getInstance().ensureInitialized();
			UploadScheduler.getInstance().startTracking();
		}
	}

	public static void flushTracking() {
		AnalyticsManager.getInstance().ensureInitialized();
		UploadScheduler.getInstance().flushTracking();
	}

	/**
	 * 终止旧的跟踪方式，此方法在{@link android.os.Build.VERSION_CODES#ICE_CREAM_SANDWICH}及以上版本是无效的。
	 */
	public static void stopLegacyTracking() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AnalyticsManager.getInstance().ensureInitialized();
			UploadScheduler.getInstance().stopTracking();
		}
	}

	public static void onEvent(String eventId) {
		AnalyticsManager.getInstance().ensureInitialized();
		// The recorder is obtained with the context the configurator stored, which is the
		// application context, so every call reaches the same recorder.
		EventRecorder.getInstance(AnalyticsManager.getInstance().getContext()).onEvent(eventId);
	}

	public static void onEvent(String eventId, Map<String, String> params) {
		AnalyticsManager.getInstance().ensureInitialized();
		EventRecorder.getInstance(AnalyticsManager.getInstance().getContext()).onEvent(eventId, params);
	}

	public static void onEventEnd(String eventId) {
		AnalyticsManager.getInstance().ensureInitialized();
		EventRecorder.getInstance(AnalyticsManager.getInstance().getContext()).onEventEnd(eventId);
	}

	public static void onEventEnd(String eventId, Map<String, String> params) {
		AnalyticsManager.getInstance().ensureInitialized();
		EventRecorder.getInstance(AnalyticsManager.getInstance().getContext()).onEventEnd(eventId, params);
	}

	public static void setAppKey(String appKey) {
		AnalyticsManager.getInstance().setAppKey(appKey);
	}

	public static void setChannel(String channel) {
		AnalyticsManager.getInstance().setChannel(channel);
	}

	public static void setPassword(String password) {
		AnalyticsManager.getInstance().setPassword(password);
	}

	public static void setVersion(String version) {
		AnalyticsManager.getInstance().setVersion(version);
	}

	/**
	 * The value is kept only in memory and replaces the one read from the manifest until the
	 * process ends.
	 */
	public static void setRsaKey(String rsaKey) {
		AnalyticsManager.getInstance().setRsaKey(rsaKey);
	}

	/**
	 * The default configurator raises values below 10000 ms to 10000 before saving them.
	 */
	public static void setSessionInterval(long sessionIntervalMillisecond) {
		AnalyticsManager.getInstance().ensureInitialized();
		AnalyticsManager.getInstance().setSessionInterval(sessionIntervalMillisecond);
	}
}
