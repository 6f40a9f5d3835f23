/*
 * Holds constants shared across the app: the download directory, taken from StoragePaths, and the
 * WeChat app id.
 */
package com.zalvitra.slowshop.config;

import com.zalvitra.slowshop.constants.StoragePaths;

/**
 * 应用配置
 */
public final class AppConfig {

	/** 安装包下载目录，与 AppUpdater 使用同一目录 */
	public static final String DOWNLOAD_DIR = StoragePaths.downloadDir;

	/** 微信开放平台AppID(登录、分享、支付) */
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	private AppConfig() {
	}
}
