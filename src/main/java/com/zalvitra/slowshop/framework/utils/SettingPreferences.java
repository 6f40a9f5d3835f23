/*
 * Singleton over the private setting_preferences file. init must run first, otherwise getInstance
 * returns null, and calling init again replaces the instance.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置，须先调用 init
 */
public class SettingPreferences {

	private static SettingPreferences instance;

	private SharedPreferences preferences;

	private SettingPreferences(Context context) {
		preferences = context.getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new SettingPreferences(context);
	}

	public static SettingPreferences getInstance() {
		return instance;
	}

	/**
	 * 商品列表是否以网格显示，默认列表
	 */
	public boolean isShowGrid() {
		return preferences.getBoolean("show_grid", false);
	}

	public void setShowGrid(boolean showGrid) {
		// apply writes to disk in the background, and the new value can be read at once.
		preferences.edit().putBoolean("show_grid", showGrid).apply();
	}
}
