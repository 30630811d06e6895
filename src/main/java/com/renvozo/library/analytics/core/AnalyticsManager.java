/*
 * Holds the one process-wide configurator and wires the SDK together on the first successful init.
 * init only proceeds in the process whose name equals the package name. There it picks
 * TestConfigurator when a readable test config file says is_test is true, and DefaultConfigurator
 * otherwise. It then starts the TaskExecutor, registers lifecycle callbacks on API 14 and later,
 * hands the session, page, event and upload singletons the same strategy manager, and installs a
 * crash handler. Every getter and setter delegates to the configurator and falls back to null,
 * false or 0 while it is absent.
 */
package com.renvozo.library.analytics.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Xml;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.crash.CrashHandler;
import com.renvozo.library.analytics.tracker.event.EventRecorder;
import com.renvozo.library.analytics.data.page.PageTracker;
import com.renvozo.library.analytics.tracker.session.SessionManager;
import com.renvozo.library.analytics.strategy.UploadStrategyManager;
import com.renvozo.library.analytics.upload.UploadScheduler;
import com.renvozo.library.analytics.utils.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * 数据统计SDK使用管理类。
 */
public class AnalyticsManager {
	private static final String TAG = AnalyticsManager.class.getSimpleName();

	private static AnalyticsManager instance = null;
	private Configurator configurator = null;
	/**
	 * Set only at the end of a main-process init, so a second init call does nothing and init in
	 * any other process leaves it false.
	 */
	private boolean initialized = false;

	private AnalyticsManager() {

	}

	/**
	 * Double-checked creation: the second null test inside the lock stops two threads that both
	 * saw null from building two managers.
	 */
	public static AnalyticsManager getInstance() {
		if (instance == null) {
			synchronized (AnalyticsManager.class) {
				if (instance == null) {
					instance = new AnalyticsManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 初始化数据统计SDK。
	 * 
	 * @param context
	 *            指定SDK所属的context。
	 * @param isLogEnabled
	 *            是否输出调试信息。
	 * @param isLocationEnable
	 *            是否启用定位。
	 */
	public final void init(Context context, boolean isLogEnabled, boolean isLocationEnable) {
		if (!initialized) {
			// 检查本进程是否是应用的主进程。
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// The list can be null; the process is then treated as not main, and init quietly does
			// nothing.
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
			boolean isMainProcess = false;

			if (appProcesses != null) {
				int pid = android.os.Process.myPid();
				String packageName = context.getApplicationContext().getPackageName();

				for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
					// Only the entry for this pid decides. For example, pid 1234 named
					// com.app:remote does not equal package com.app, so the loop stops with
					// isMainProcess false.
					if (appProcess.pid == pid) {
						if (appProcess.processName.equals(packageName)) {
							isMainProcess = true;
						}

						break;
					}
				}
			}

			// 创建配置管理类。
			if (isMainProcess) {
				if (isTestEnvironment()) {
					configurator = new TestConfigurator(context, isLogEnabled, isLocationEnable);
					DeviceInfo.logInfo(TAG, "使用测试环境：" + configurator.toString());
					DeviceInfo.writeLocalLog("使用测试环境：" + configurator.toString());
					DeviceInfo.showToast("使用测试环境。");
				} else {
					configurator = new DefaultConfigurator(context, isLogEnabled, isLocationEnable);
				}

				TaskExecutor.getInstance().start();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					DeviceInfo.logInfo(TAG, "系统版本4.0以上，自动注册生命周期。");
					((Application) getContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
				}

				// 组装事件管道。
				SessionManager sessionManager = SessionManager.getInstance(getContext());
				PageTracker pageTracker = PageTracker.getInstance(getContext());
				EventRecorder eventRecorder = EventRecorder.getInstance(getContext());
				UploadScheduler scheduler = UploadScheduler.getInstance();
				UploadStrategyManager strategyManager = UploadStrategyManager.getInstance();

				if (sessionManager != null) {
					sessionManager.setEventRecorder(eventRecorder);
				}

				if (sessionManager != null) {
					sessionManager.setPageTracker(pageTracker);
				}

				EventRecorder.getInstance(getContext()).setUploadStrategyManager(strategyManager);
				pageTracker.setUploadStrategyManager(strategyManager);
				sessionManager.setUploadStrategyManager(strategyManager);
				scheduler.setSessionManager(sessionManager);

				// 注册没有捕获到的异常处理者。
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

				// Assigned last, so an exception anywhere above leaves the SDK uninitialized and
				// lets a later init call try again.
				initialized = true;
			}
		}
	}

	/**
	 * 检查测试环境配置文件。
	 */
	private static boolean isTestEnvironment() {
		// Returns true only when the file at Constants.TEST_CONFIG_PATH holds an attr element
		// whose name is is_test and whose value is exactly "true", as in attr name="is_test"
		// value="true". A missing file, no such element, or any read or parse error yields false.
		boolean isTest = false;
		FileInputStream in = null;

		try {
			File file = new File(Constants.TEST_CONFIG_PATH);

			if (file.exists() && file.isFile() && file.canRead()) {
				XmlPullParser pullParser = Xml.newPullParser();
				in = new FileInputStream(file);
				pullParser.setInput(in, "utf-8");

				int event = pullParser.getEventType();

				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
						case XmlPullParser.START_TAG:
							// The first attr named is_test ends the scan whatever its value is. An
							// attr with no name attribute makes equals throw, and the catch below
							// then turns that into false.
							if (pullParser.getName().equals("attr")
									&& pullParser.getAttributeValue(null, "name").equals("is_test")) {
								isTest = pullParser.getAttributeValue(null, "value").equals("true");
								return isTest;
							}

							break;
					}

					event = pullParser.next();
				}

				return isTest;
			}
		} catch (Exception e) {

		} finally {
			// Closing in finally releases the stream on every exit path, including the early
			// return from inside the parse loop.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {

			}
		}

		return isTest;
	}

	/**
	 * Like the other setters below, this drops the value while configurator is null, that is,
	 * before init or in a non-main process.
	 */
	public final void setUid(String uid) {
		if (configurator != null) {
			configurator.setUid(uid);
		}
	}

	public final String getUid() {
		return configurator != null ? configurator.getUid() : null;
	}

	public final void setAppActivated(boolean isActivated) {
		if (configurator != null) {
			configurator.setAppActivated(isActivated);
		}
	}

	public final boolean isAppActivated() {
		return configurator != null && configurator.isAppActivated();
	}

	public final Context getContext() {
		return configurator != null ? configurator.getContext() : null;
	}

	public final String getOsType() {
		return configurator != null ? configurator.getOsType() : null;
	}

	public final String getSdkType() {
		return configurator != null ? configurator.getSdkType() : null;
	}

	public final String getSdkVersion() {
		return configurator != null ? configurator.getSdkVersion() : null;
	}

	public final void setPassword(String password) {
		if (configurator != null) {
			configurator.setPassword(password);
		}
	}

	public final void setAppKey(String appKey) {
		if (configurator != null) {
			configurator.setAppKey(appKey);
		}
	}

	public final void setChannel(String channel) {
		if (configurator != null) {
			configurator.setChannel(channel);
		}
	}

	public final void setRsaKey(String rsaKey) {
		if (configurator != null) {
			configurator.setRsaKey(rsaKey);
		}
	}

	public final void setVersion(String version) {
		if (configurator != null) {
			configurator.setVersion(version);
		}
	}

	public final boolean isLogEnabled() {
		return configurator != null && configurator.isLogEnabled();
	}

	public final boolean isLocationEnabled() {
		return configurator != null && configurator.isLocationEnabled();
	}

	public final void setSessionInterval(long sessionIntervalMillisecond) {
		if (configurator != null) {
			configurator.setSessionInterval(sessionIntervalMillisecond);
		}
	}

	public final long getSessionInterval() {
		return configurator != null ? configurator.getSessionInterval() : 0;
	}

	public final void setUploadLogInterval(long uploadLogIntervalMillisecond) {
		if (configurator != null) {
			configurator.setUploadLogInterval(uploadLogIntervalMillisecond);
		}
	}

	public final long getUploadLogInterval() {
		return configurator != null ? configurator.getUploadLogInterval() : 0;
	}

	public final void setLastUploadLogTime(long lastUploadLogTime) {
		if (configurator != null) {
			configurator.setLastUploadLogTime(lastUploadLogTime);
		}
	}

	public final long getLastUploadLogTime() {
		return configurator != null ? configurator.getLastUploadLogTime() : 0;
	}

	public final void setUploadLogStrategy(int uploadLogStrategy) {
		if (configurator != null) {
			configurator.setUploadLogStrategy(uploadLogStrategy);
		}
	}

	public final int getUploadLogStrategy() {
		return configurator != null ? configurator.getUploadLogStrategy() : 0;
	}

	public final void setLocationInterval(long locationIntervalMillisecond) {
		if (configurator != null) {
			configurator.setLocationInterval(locationIntervalMillisecond);
		}
	}

	public final long getLocationInterval() {
		return configurator != null ? configurator.getLocationInterval() : 0;
	}

	public final void setLastDownloadConfigTime(long downloadConfigTimeMillisecond) {
		if (configurator != null) {
			configurator.setLastDownloadConfigTime(downloadConfigTimeMillisecond);
		}
	}

	public final long getLastDownloadConfigTime() {
		return configurator != null ? configurator.getLastDownloadConfigTime() : 0;
	}

	public final long getDownloadConfigInterval() {
		return configurator != null ? configurator.getDownloadConfigInterval() : 0;
	}

	public final long getSessionOutdatedTime() {
		return configurator != null ? configurator.getSessionOutdatedTime() : 0;
	}

	/**
	 * Under DefaultConfigurator, this getter and the version, app key, channel and RSA key getters
	 * throw when the value was never set, instead of returning null.
	 */
	public final String getPassword() {
		return configurator != null ? configurator.getPassword() : null;
	}

	public final int getVersion() {
		return configurator != null ? configurator.getVersion() : 0;
	}

	public final String getAppKey() {
		return configurator != null ? configurator.getAppKey() : null;
	}

	public final String getChannel() {
		return configurator != null ? configurator.getChannel() : null;
	}

	public final String getRsaKey() {
		return configurator != null ? configurator.getRsaKey() : null;
	}

	public final String getUploadLogUrl() {
		return configurator != null ? configurator.getUploadLogUrl() : null;
	}

	public final String getDownloadConfigUrl() {
		return configurator != null ? configurator.getDownloadConfigUrl() : null;
	}

	/**
	 * The app's versionName, or "" when it has none.
	 */
	public final String getAppVersion() {
		try {
			String version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
			return version != null ? version : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The default locale, e.g. "zh_CN".
	 */
	public final String getLocale() {
		return Locale.getDefault().toString();
	}

	/**
	 * Whether the test environment is in use; the logs carry it, so its data can be told apart.
	 */
	public final boolean isEnvEnabled() {
		return configurator instanceof TestConfigurator;
	}

	/**
	 * Only the calls that use this guard fail loudly before init; the unguarded setters just
	 * ignore their value.
	 */
	public final void ensureInitialized() {
		if (!initialized) {
			throw new RuntimeException("非法操作，你必须先在Application.onCreate()方法内调用AnalyticsAgent.init()方法进行初始化。");
		}
	}
}
