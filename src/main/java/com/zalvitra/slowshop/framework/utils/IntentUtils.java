/*
 * Starts activities by class with optional extras; the overloads without extras pass null, which
 * is skipped.
 */
package com.zalvitra.slowshop.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public class IntentUtils {

	/**
	 * 打开页面，finish 为 true 时关闭当前页面
	 */
	public static void startActivity(Activity activity, Class<?> cls, boolean finish) {
		startActivity(activity, cls, null, finish);
	}

	/**
	 * 带参数打开页面，finish 为 true 时关闭当前页面
	 */
	public static void startActivity(Activity activity, Class<?> cls, Bundle extras, boolean finish) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
		if (finish) {
			// Finishing removes the current page from the back stack, so Back does not return to
			// it.
			activity.finish();
		}
	}

	/**
	 * 打开页面并等待返回结果
	 */
	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		startActivityForResult(activity, cls, null, requestCode);
	}

	/**
	 * 带参数打开页面并等待返回结果
	 */
	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The result arrives in the calling activity's onActivityResult with this requestCode.
		activity.startActivityForResult(intent, requestCode);
	}
}
