/*
 * Performs one-time app setup: it configures logging, initializes preference storage and the Baidu
 * map SDK with BD09LL coordinates, and keeps the Context in static state so getContext can return
 * it later.
 */
package com.zalvitra.slowshop.framework;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.SettingPreferences;

/**
 * 应用程序初始化类
 */
public class AppInitializer {

	/**
	 * 单例
	 */
	private static AppInitializer instance = null;

	/**
	 * 上下文
	 */
	private static Context context = null;

	/**
	 * 初始化标志
	 */
	private static boolean initialized = false;

	/**
	 * 应用程序初始化类
	 */
	public AppInitializer() {

		// Assigns the shared static field, so getInstance returns the most recently constructed
		// object, and null before any construction.
		this.instance = this;
	}

	/**
	 * 获取单例
	 * 
	 * @return 单例
	 */
	public static AppInitializer getInstance() {

		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            Context
	 */
	public synchronized boolean initialize(Context context) {

		// The static flag makes repeat calls do nothing; the method returns true either way.
		if (!initialized) {
			AppInitializer.context = context;
			// 初始化日志输出
			LogUtils.setConfig("SlowShop", false);
			// 初始化本地偏好设置
			SettingPreferences.init(AppInitializer.context);
			// 百度地图初始化
			SDKInitializer.initialize(context);
			// 设置坐标系类型
			SDKInitializer.setCoordType(CoordType.BD09LL);

			initialized = true;
		}

		return true;
	}

	/**
	 * 获取应用程序上下文
	 * 
	 * @return Context
	 */
	public Context getContext() {

		return context;
	}

}
