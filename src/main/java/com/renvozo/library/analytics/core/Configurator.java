/*
 * Base holder of SDK settings, split between state kept here and settings whose storage and checks
 * subclasses decide. The constructor keeps the application context and restores the uid,
 * activation flag, and last upload and config-download times from shared preferences, so these
 * values survive restarts. Their setters write to preferences first and change the in-memory field
 * only when the write succeeds, which keeps memory and storage in step. Protected fields start
 * with defaults that subclass constructors overwrite and that the abstract getters expose.
 */
package com.renvozo.library.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.analytics.utils.DeviceInfo;

public abstract class Configurator {
	protected static final String TAG = DefaultConfigurator.class.getSimpleName(); // 调试标签
	/**
	 * Always the application context after construction, so holding it does not keep an activity
	 * alive.
	 */
	protected Context context = null; // Context
	private String uid = null; // ID
	private String osType = "android"; // 操作系统的类型
	private String sdkType = "android"; // 客户端的类型
	private String sdkVersion = "1.1.9"; // 客户端SDK的版本号
	private boolean locationEnabled = false; // 是否开启了定位服务
	private boolean appActivated = false; // App是否已激活
	private long lastUploadLogTime = 0L; // 最后一次上传日志的时间
	private long lastDownloadConfigTime = 0L; // 最后一次下载配置信息的时间
	private long sessionOutdatedTime = 7776000000L; // Session过期的时间

	protected String password = null; // 密码
	protected String appKey = null; // App开发者ID
	protected String channel = null; // App的渠道
	protected String rsaKey = null; // 用于加密上传数据
	protected String uploadLogUrl = "https://log.stats.example/plain"; // 上传日志的地址
	protected String downloadConfigUrl = "https://config.stats.example/app/"; // 下载配置信息的地址
	protected boolean logEnabled = false; // 是否需要输出日志
	/**
	 * 0 means no version has been set; DefaultConfigurator.getVersion throws in that case.
	 */
	protected int encryptVersion = 0; // 加密秘钥的版本号
	protected int uploadLogStrategy = 1; // 上传日志策略
	protected long sessionInterval = 10000L; // Session过期的间隔时间
	protected long uploadLogInterval = 90000L; // 上传日志的间隔时间
	protected long downloadConfigInterval = 43200000L; // 更新配置信息的间隔时间
	protected long locationInterval = 300000L; // 定位的间隔时间

	/**
	 * 定义一个构造方法。
	 * 
	 * @param context
	 *            指定的Context。
	 * @param isLocationEnabled
	 *            是否开启了定位服务。
	 */
	public Configurator(Context context, boolean isLocationEnabled) {
		// A null context fails at once, since every preference read below needs it.
		if (context == null) {
			throw new RuntimeException("AnalyticsAgent.init()的Context不能为null。");
		}

		this.context = context.getApplicationContext();
		this.locationEnabled = isLocationEnabled;

		// 先从本地读取数据。
		uid = this.context.getSharedPreferences("Default", Context.MODE_PRIVATE).getString("Uid", null);
		appActivated = this.context.getSharedPreferences("Default", Context.MODE_PRIVATE)
				.getBoolean("Activation", false);
		lastUploadLogTime = DeviceInfo.loadLongPref(this.context, "LastUploadLogTime", 0L);
		lastDownloadConfigTime = DeviceInfo.loadLongPref(this.context, "LastDownloadConfigTime", 0L);
	}

	/**
	 * 设置上传日志的策略。
	 */
	public abstract void setUploadLogStrategy(int uploadLogStrategy);

	/**
	 * 设置上传日志的间隔时间。
	 */
	public abstract void setUploadLogInterval(long uploadLogIntervalMillisecond);

	/**
	 * 设置session过期的间隔时间。
	 */
	public abstract void setSessionInterval(long sessionIntervalMillisecond);

	/**
	 * 设置定位的间隔时间。
	 */
	public abstract void setLocationInterval(long locationIntervalMillisecond);

	/**
	 * 设置上传日志的密码。
	 */
	public abstract void setPassword(String password);

	/**
	 * 设置App开发者ID。
	 */
	public abstract void setAppKey(String appKey);

	/**
	 * 设置App的渠道。
	 */
	public abstract void setChannel(String channel);

	/**
	 * 用于加密上传数据的公钥。
	 */
	public abstract void setRsaKey(String rsaKey);

	/**
	 * 设置RSA加密的秘钥版本号。
	 */
	public abstract void setVersion(String version);

	/**
	 * 是否输出调试信息。
	 */
	public abstract boolean isLogEnabled();

	public abstract long getUploadLogInterval();

	public abstract long getSessionInterval();

	public abstract int getUploadLogStrategy();

	/**
	 * A null uid removes the stored key instead of storing null. If commit returns false, the
	 * previous uid stays in memory, so getUid still matches what is stored.
	 */
	public final void setUid(String uid) {
		if (uid != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences("Default", Context.MODE_PRIVATE)
					.edit();
			editor.putString("Uid", uid);

			if (editor.commit()) {
				this.uid = uid;
			}
		} else {
			SharedPreferences.Editor editor = context.getSharedPreferences("Default", Context.MODE_PRIVATE)
					.edit();
			editor.remove("Uid");

			if (editor.commit()) {
				this.uid = null;
			}
		}
	}

	public final String getUid() {
		return uid;
	}

	/**
	 * Follows the same rule as setUid: the flag changes in memory only after the commit succeeds.
	 */
	public final void setAppActivated(boolean isActivated) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Default", Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("Activation", isActivated);

		if (editor.commit()) {
			this.appActivated = isActivated;
		}
	}

	public final boolean isAppActivated() {
		return appActivated;
	}

	public final Context getContext() {
		return context;
	}

	public final String getOsType() {
		return osType;
	}

	public final String getSdkType() {
		return sdkType;
	}

	public final String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * The field is updated only after saveLongPref reports success, and the constructor restores
	 * this time on the next start; setLastDownloadConfigTime below works the same way.
	 */
	public final void setLastUploadLogTime(long lastUploadLogTime) {
		if (DeviceInfo.saveLongPref(context, "LastUploadLogTime", lastUploadLogTime)) {
			this.lastUploadLogTime = lastUploadLogTime;
		}
	}

	public final long getLastUploadLogTime() {
		return lastUploadLogTime;
	}

	public final void setLastDownloadConfigTime(long downloadConfigTimeMillisecond) {
		if (DeviceInfo.saveLongPref(context, "LastDownloadConfigTime", downloadConfigTimeMillisecond)) {
			this.lastDownloadConfigTime = downloadConfigTimeMillisecond;
		}
	}

	public final long getLastDownloadConfigTime() {
		return lastDownloadConfigTime;
	}

	public abstract long getDownloadConfigInterval();

	public final long getSessionOutdatedTime() {
		return sessionOutdatedTime;
	}

	public abstract String getPassword();

	public abstract int getVersion();

	public abstract String getAppKey();

	public abstract String getChannel();

	public abstract String getRsaKey();

	public final boolean isLocationEnabled() {
		return locationEnabled;
	}

	public abstract long getLocationInterval();

	public abstract String getUploadLogUrl();

	public abstract String getDownloadConfigUrl();

	/**
	 * Used by init to log the test configuration. Every field is listed, and the password is
	 * masked as shown below.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Configurator{");
        sb.append(", mUid='").append(uid).append('\'');
		sb.append(", mOsType='").append(osType).append('\'');
		sb.append(", mSdkType='").append(sdkType).append('\'');
		sb.append(", mSdkVersion='").append(sdkVersion).append('\'');
		sb.append(", mUploadLogUrl='").append(uploadLogUrl).append('\'');
		sb.append(", mDownloadConfigUrl='").append(downloadConfigUrl).append('\'');
		sb.append(", mIsLocationEnabled=").append(locationEnabled);
		sb.append(", mIsAppActivated=").append(appActivated);
		sb.append(", mLastUploadLogTime=").append(lastUploadLogTime);
		sb.append(", mLastDownloadConfigTime=").append(lastDownloadConfigTime);
		sb.append(", mSessionOutdatedTime=").append(sessionOutdatedTime);
		// 密码不输出到日志中。
		sb.append(", mPassword='").append(password != null ? "***" : null).append('\'');
		sb.append(", mAppKey='").append(appKey).append('\'');
		sb.append(", mChannel='").append(channel).append('\'');
		sb.append(", mRsaKey='").append(rsaKey).append('\'');
		sb.append(", mIsLogEnabled=").append(logEnabled);
		sb.append(", mEncryptVersion=").append(encryptVersion);
		sb.append(", mUploadLogStrategy=").append(uploadLogStrategy);
		sb.append(", mSessionInterval=").append(sessionInterval);
		sb.append(", mUploadLogInterval=").append(uploadLogInterval);
		sb.append(", mDownloadConfigInterval=").append(downloadConfigInterval);
		sb.append(", mLocationInterval=").append(locationInterval);
		sb.append('}');
		return sb.toString();
	}
}
