package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 轮播图。Serializable：点击后随 Intent 交给 BannerWebActivity（extra "extras_key_banner"）。
 */
public class Banner implements Serializable {

	private String imageUrl;//图片url
	private String link;//链接地址或文本内容
	private int linkType;//链接类型 1跳转URL 2跳转文本

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public int getLinkType() {
		return linkType;
	}
}
