/*
 * Throttles clicks across the whole app with one shared timestamp. A click at 1000 ms is recorded,
 * one at 1300 is rejected without moving the mark, and one at 1500 passes.
 */
package com.zalvitra.slowshop.framework.utils;

/**
 * 防止重复点击
 */
public class FastClickUtils {

	private static final long MIN_INTERVAL = 500;

	private static long lastClickTime;

	/**
	 * 距上一次有效点击不足 500 毫秒时返回 true；否则记下本次点击并返回 false
	 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < MIN_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
