/*
 * Production configurator. Its constructor starts from fixed intervals and URLs, then reads the
 * password, app key, channel, RSA key and key version from manifest entries through ManifestKey.
 * It also restores the upload strategy, session interval and upload interval from preferences.
 * Setters for those three persisted values save first and update memory only when the save
 * succeeds, and the two intervals have lower bounds. The string setters keep values in memory
 * only. Getters for required credentials throw when a value is missing, so a misconfigured app
 * fails on first use.
 */
package com.renvozo.library.analytics.core;

import android.content.Context;

import com.renvozo.library.analytics.strategy.UploadStrategyManager;
import com.renvozo.library.analytics.utils.DeviceInfo;
import com.renvozo.library.analytics.util.ManifestKey;

/**
 * 内部实现用配置管理类。
 */
public class DefaultConfigurator extends Configurator {
	/**
	 * 定义一个构造方法。
	 * 
	 * @param context
	 *            指定的Context。
	 * @param isLogEnabled
	 *            是否显示调试信息。
	 * @param isLocationEnabled
	 *            是否开启了定位服务。
	 */
	public DefaultConfigurator(Context context, boolean isLogEnabled, boolean isLocationEnabled) {
		super(context, isLocationEnabled);

		logEnabled = isLogEnabled;
		// Goes through the setter, so the non-negative clamp also applies to the default.
		setLocationInterval(300000L);
		downloadConfigInterval = 43200000L;
		uploadLogUrl = "https://log.stats.example/plain";
		downloadConfigUrl = "https://config.stats.example/app/";
		password = ManifestKey.ANA_PASSWORD.getValue(this.context);
		appKey = ManifestKey.ANA_APP_KEY.getValue(this.context);
		channel = ManifestKey.ANA_CHANNEL.getValue(this.context);
		rsaKey = ManifestKey.ANA_RSA_KEY.getValue(this.context);
		// A manifest version that is not an integer throws here and aborts init. A null value
		// leaves encryptVersion at 0.
		setVersion(ManifestKey.ANA_VERSION.getValue(this.context));
		// Values saved in an earlier run take priority; the literals are only fallbacks when no
		// preference exists.
		uploadLogStrategy = DeviceInfo.loadIntPref(this.context, "UploadLogStrategy", 1);
		sessionInterval = DeviceInfo.loadLongPref(this.context, "SessionInterval", 10000L);
		uploadLogInterval = DeviceInfo.loadLongPref(this.context, "UploadLogInterval", 90000L);
	}

	@Override
	public final void setUploadLogStrategy(int uploadLogStrategy) {
		// After a successful save, the new strategy is also pushed to UploadStrategyManager; a
		// failed save changes nothing.
		if (DeviceInfo.saveIntPref(context, "UploadLogStrategy", uploadLogStrategy)) {
			this.uploadLogStrategy = uploadLogStrategy;
			UploadStrategyManager.getInstance().setUploadLogStrategy(this.uploadLogStrategy);
		}
	}

	/**
	 * 设置上传日志的密码。
	 */
	@Override
	public final void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 设置上传日志的间隔时间。
	 */
	@Override
	public final void setUploadLogInterval(long uploadLogIntervalMillisecond) {
		// Example: 60000 is below the 90000 ms floor, so it is logged, written to the local log,
		// shown as a toast, and stored as 90000. A value of 120000 is stored unchanged.
		if (uploadLogIntervalMillisecond < 90000L) {
			DeviceInfo.logInfo(TAG,
					"无效的上传间隔时间：" + uploadLogIntervalMillisecond + "<90000");
			DeviceInfo.writeLocalLog("无效的上传间隔时间：" + uploadLogIntervalMillisecond
					+ "<90000");
			DeviceInfo.showToast("无效的上传间隔时间：" + uploadLogIntervalMillisecond
					+ "<90000");
			uploadLogIntervalMillisecond = 90000L;
		}

		if (DeviceInfo.saveLongPref(context, "UploadLogInterval", uploadLogIntervalMillisecond)) {
			this.uploadLogInterval = uploadLogIntervalMillisecond;
		}
	}

	/**
	 * 设置App开发者ID。
	 */
	@Override
	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * 设置session过期的间隔时间。
	 */
	@Override
	public final void setSessionInterval(long sessionIntervalMillisecond) {
		// Example: 5000 becomes 10000 and is logged, but unlike the upload interval it is not
		// shown as a toast.
		if (sessionIntervalMillisecond < 10000L) {
			DeviceInfo.logInfo(TAG,
					"无效的Session间隔时间：" + sessionIntervalMillisecond + "<10000");
			DeviceInfo.writeLocalLog("无效的Session间隔时间：" + sessionIntervalMillisecond + "<10000");
			sessionIntervalMillisecond = 10000L;
		}

		if (DeviceInfo.saveLongPref(context, "SessionInterval", sessionIntervalMillisecond)) {
			this.sessionInterval = sessionIntervalMillisecond;
		}
	}

	/**
	 * 设置App的渠道。
	 */
	@Override
	public final void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * 设置定位的间隔时间。
	 */
	@Override
	public final void setLocationInterval(long locationIntervalMillisecond) {
		// Negative values become 0, so -1 is stored as 0; this interval is kept in memory only.
		this.locationInterval = Math.max(locationIntervalMillisecond, 0L);
	}

	/**
	 * 用于加密上传数据的公钥。
	 */
	@Override
	public final void setRsaKey(String rsaKey) {
		this.rsaKey = rsaKey;
	}

	/**
	 * 设置RSA加密的秘钥版本号。
	 */
	@Override
	public final void setVersion(String version) {
		// Example: "3" sets encryptVersion to 3, "v3" throws, and null leaves the current value
		// unchanged.
		if (version != null) {
			try {
				encryptVersion = Integer.parseInt(version);
			} catch (Exception e) {
				throw new RuntimeException("加密版本号必须是整数。");
			}
		}
	}

	/**
	 * 是否输出调试信息。
	 */
	@Override
	public final boolean isLogEnabled() {
		return logEnabled;
	}

	@Override
	public final long getUploadLogInterval() {
		return uploadLogInterval;
	}

	@Override
	public final long getSessionInterval() {
		return sessionInterval;
	}

	@Override
	public final int getUploadLogStrategy() {
		return uploadLogStrategy;
	}

	@Override
	public final long getLocationInterval() {
		return locationInterval;
	}

	@Override
	public final long getDownloadConfigInterval() {
		return downloadConfigInterval;
	}

	@Override
	public final String getPassword() {
		if (password == null) {
			throw new RuntimeException("你必须设置Password。");
		}

		return password;
	}

	/**
	 * 返回App开发者ID。
	 */
	@Override
	public final String getAppKey() {
		if (appKey == null) {
			throw new RuntimeException("你必须设置AppKey。");
		}

		return appKey;
	}

	/**
	 * 返回App渠道编号。
	 */
	@Override
	public final String getChannel() {
		if (channel == null) {
			throw new RuntimeException("你必须设置Channel。");
		}

		return channel;
	}

	/**
	 * 返回加密数据的公钥。
	 */
	@Override
	public final String getRsaKey() {
		if (rsaKey == null) {
			throw new RuntimeException("你必须设置RsaKey。");
		}

		return rsaKey;
	}

	/**
	 * 返回加密秘钥的版本号。
	 */
	@Override
	public final int getVersion() {
		// 0 also serves as the not-set marker, so a version string of "0" makes this throw as
		// well.
		if (encryptVersion == 0) {
			throw new RuntimeException("你必须设置Version。");
		}

		return encryptVersion;
	}

	/**
	 * 返回上传日志的URL。
	 */
	@Override
	public final String getUploadLogUrl() {
		return uploadLogUrl;
	}

	/**
	 * 获取下载配置的URL。
	 */
	@Override
	public final String getDownloadConfigUrl() {
		return downloadConfigUrl;
	}
}
