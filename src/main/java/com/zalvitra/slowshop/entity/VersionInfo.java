package com.zalvitra.slowshop.entity;

/**
 * 新版本信息（接口 key "versionInfo"）。code 大于已装版本号时才提示更新。
 */
public class VersionInfo {

	private int code;//版本号
	private String content;//更新说明
	private String url;//安装包下载地址

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
