/*
 * Routes debug, info and error logs to android.util.Log under one static tag, and drops all of
 * them until setConfig enables logging.
 */
package com.zalvitra.slowshop.framework.utils;

import android.util.Log;

/**
 * 日志输出工具类，由 setConfig 设置标签和开关
 */
public class LogUtils {

	private static String tag = "LogUtils";

	private static boolean enabled = false;

	public static void setConfig(String tag, boolean enabled) {
		LogUtils.tag = tag;
		LogUtils.enabled = enabled;
	}

	public static void debug(String message) {
		if (enabled) {
			// String.valueOf turns a null message into the text "null".
			Log.d(tag, String.valueOf(message));
		}
	}

	public static void info(String message) {
		if (enabled) {
			Log.i(tag, String.valueOf(message));
		}
	}

	public static void error(String message) {
		if (enabled) {
			Log.e(tag, String.valueOf(message));
		}
	}
}
