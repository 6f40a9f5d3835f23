package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 首页直通车、组操作的入口（GoodsList 的 serchKey、ystgWords）。keyword 是入口图片 url，
 * remarks 是名称。Serializable：随 Intent 交给组商品页（extra "keyWord"）。
 */
public class SearchKey implements Serializable {

	private int keyId;//关键词id
	private String keyword;//入口图片url
	private String remarks;//名称
	private String keyBanleImages;//组商品页头图url

	public int getKeyId() {
		return keyId;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getKeyBanleImages() {
		return keyBanleImages;
	}
}
