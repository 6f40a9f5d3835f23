/*
 * Read-only coupon record: the amount off, the minimum spend, a validity window as millisecond
 * timestamps, and the shop type it applies to. It has no setters.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 优惠券。Serializable：购物车把选中的券随 Intent 交给确认订单页。
 */
public class Coupon implements Serializable {

	private double amount;//优惠金额
	private double manAmount;//满多少可用
	private long startDate;//开始日期（毫秒）
	private long endDate;//结束日期（毫秒）
	private int shopType;//可用店铺类型 1次日达 2闪电送

	public double getAmount() {
		return amount;
	}

	public double getManAmount() {
		return manAmount;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public int getShopType() {
		return shopType;
	}
}
