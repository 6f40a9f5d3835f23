/*
 * Shows a short toast; call it from a thread with a Looper, normally the main thread.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtils {

	/**
	 * 显示短提示
	 */
	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
