/*
 * Home page payload: banners, the share link, the stores of the current village and the cart item
 * count. It has no setters.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

/**
 * 首页信息（接口 key "firstInfo"）。
 */
public class Home {

	private List<Banner> imgList;//轮播图
	private String shareUrl;//分享链接
	private List<Shop> shopList;//当前小区的门店
	private int totalBuyCount;//购物车商品总数

	public List<Banner> getImgList() {
		return imgList;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public List<Shop> getShopList() {
		return shopList;
	}

	public int getTotalBuyCount() {
		return totalBuyCount;
	}
}
