package com.renvozo.library.analytics.core;

import android.os.Environment;

import java.io.File;

/**
 * SDK常量。
 */
public final class Constants {
	/**
	 * 测试环境配置文件，位于外部存储的根目录。With {@code <attr name="is_test" value="true"/>} the SDK
	 * uses TestConfigurator, which takes its endpoints from the same file.
	 */
	public static final String TEST_CONFIG_PATH = new File(Environment.getExternalStorageDirectory(),
			"renvozo_analytics_test.xml").getPath();

	private Constants() {

	}
}
