package com.zalvitra.slowshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车里的一个店铺及其商品（接口 key "storeShop" 次日达、"shandianShop" 闪电送）。
 * Serializable：购物车把它随 Intent 交给确认订单页。
 */
public class StoreShop implements Serializable {

	/**
	 * String，与 ConfirmSubmit.storeId 一致；购物车里用 Integer.valueOf 转成数字。
	 */
	private String storeId;//店铺id
	private String storeName;//店铺名称
	private int shopType;//店铺类型 1次日达 2闪电送
	private int shopStatus;//店铺状态 0正常营业 1节假日放假 2已打烊
	private String shopHours;//营业时段
	private long endTime;//放假结束时间（毫秒）
	private double startPrice;//起送价
	private double freight;//运费
	private String pointAddress;//取件地址
	private List<Goods> goodsList;//购物车商品

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public int getShopType() {
		return shopType;
	}

	public int getShopStatus() {
		return shopStatus;
	}

	public String getShopHours() {
		return shopHours;
	}

	public long getEndTime() {
		return endTime;
	}

	public double getStartPrice() {
		return startPrice;
	}

	public double getFreight() {
		return freight;
	}

	public String getPointAddress() {
		return pointAddress;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}
}
