/*
 * Holds app-wide session and store state in static fields and sets up shared services when the
 * process starts. onCreate stores the instance, runs AppInitializer, and initializes the image
 * loader with default settings. It then restores the saved village and copies the saved user's
 * token into token. startLocation builds its client from instance, so it only works after onCreate
 * has run. Each call makes a fresh client, stops it on the first callback, and passes only
 * non-null fixes to the listener.
 */
package com.zalvitra.slowshop;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalvitra.slowshop.entity.Shop;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.location.LocationListener;
import com.zalvitra.slowshop.framework.utils.LoginUtils;

/**
 * 应用程序，保存全局状态
 */
public class HSApplication extends Application {

	/** 登录令牌，未登录为空 */
	public static String token = "";

	public static boolean isLogin = false;

	/** 当前小区 */
	public static Village village;

	/** 当前小区所属店铺ID */
	public static String shopId;

	/** 次日达(类型1)店铺 */
	public static Shop shopTypeOne;

	/** 即时送(类型2)店铺 */
	public static Shop shopTypeTwo;

	/** 次日达(类型1)店铺ID，""或null表示没有 */
	public static String morrowStoreId = "";

	/** 即时送(类型2)店铺ID，""或null表示没有 */
	public static String quickStoreId = "";

	/** 分享地址 */
	public static String shareUrl;

	/** 微信支付的金额，支付结果页使用 */
	public static double payAmount;

	private static HSApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other setup steps so that startLocation has a context as soon as onCreate
		// has run.
		instance = this;
		new AppInitializer().initialize(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 恢复保存的小区和登录状态
		LoginUtils.getVillage();
		// When no saved user comes back (null), token keeps its empty default, which marks the
		// user as logged out.
		UserInfo userInfo = LoginUtils.getUserInfo();
		if (userInfo != null) {
			token = userInfo.getToken();
		}
	}

	/**
	 * 单次定位，成功后在主线程回调
	 * @param listener 定位回调
	 */
	public static void startLocation(final LocationListener listener) {

		// A new client is created on every call, built from instance; before onCreate has run,
		// instance is still null.
		final LocationClient client = new LocationClient(instance);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on the first result makes this a one-shot fix. A null result still
				// stops the client but never reaches the listener, so callers get no failure
				// callback.
				client.stop();
				// null 为定位失败
				if (location != null) {
					listener.onLocation(location.getLatitude(), location.getLongitude());
				}
			}
		});
		client.start();
	}
}
