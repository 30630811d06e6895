package com.renvozo.library.analytics.core;

import android.content.Context;
import android.util.Xml;

import com.renvozo.library.analytics.utils.DeviceInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/**
 * 测试环境用配置管理类。It behaves as DefaultConfigurator, but takes the log upload and config
 * endpoints from the test config file ({@link Constants#TEST_CONFIG_PATH}):
 * {@code <attr name="upload_log_url" value="…"/>} and {@code <attr name="download_config_url" value="…"/>}.
 * An endpoint the file does not name stays the production one.
 */
public class TestConfigurator extends DefaultConfigurator {
	public TestConfigurator(Context context, boolean isLogEnabled, boolean isLocationEnabled) {
		super(context, isLogEnabled, isLocationEnabled);

		try {
			FileInputStream in = new FileInputStream(Constants.TEST_CONFIG_PATH);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");

			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("attr")) {
					String name = parser.getAttributeValue(null, "name");
					String value = parser.getAttributeValue(null, "value");

					if ("upload_log_url".equals(name)) {
						uploadLogUrl = value;
					} else if ("download_config_url".equals(name)) {
						downloadConfigUrl = value;
					}
				}
			}

			in.close();
		} catch (Exception e) {
			DeviceInfo.logError(TAG, "无法读取测试环境配置：" + e);
		}
	}
}
