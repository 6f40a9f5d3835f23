/*
 * Reads build.prop from the Android root directory into a Properties object once, at construction,
 * and serves lookups with defaults from memory. Instances are only made through newInstance, which
 * passes on any IOException from opening or parsing the file.
 */
package com.zalvitra.slowshop.entity;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统的 build.prop（/system/build.prop），StatusBarUtils 用它判断是否 MIUI。
 * 文件读不到时 newInstance 抛出 IOException。
 */
public class BuildProperties {

	private final Properties properties = new Properties();

	private BuildProperties() throws IOException {
		InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		try {
			properties.load(in);
		} finally {
			// Closing in finally releases the stream even when load throws.
			in.close();
		}
	}

	public static BuildProperties newInstance() throws IOException {
		return new BuildProperties();
	}

	public String getProperty(String name, String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}
}
