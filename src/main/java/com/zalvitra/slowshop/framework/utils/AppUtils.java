/*
 * Reads the installed versionCode from the package manager and falls back to 0 when the app's own
 * package cannot be found.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

	/**
	 * 当前安装版本的 versionCode，取不到时为 0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
