/*
 * Formats millisecond timestamps as date or date-and-time text in the device's default time zone.
 * Each call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
package com.zalvitra.slowshop.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类，参数均为毫秒时间戳
 */
public class DateUtils {

	/**
	 * 日期，例如 2019-05-01
	 */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 日期和时间，例如 2019-05-01 18:30
	 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
