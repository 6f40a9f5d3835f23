/*
 * Holds an isSign int, coupon and credit counts, a double amount and six more int counters,
 * nofukuanCount through refundCount. Each private field has a plain getter and setter that store
 * and return the value as given. There are no bounds checks, so negative counts are accepted, and
 * unset fields read 0.
 */
package com.zalvitra.slowshop.entity;

public class UserFirst {
	
	/**
	 * isSign is an int, not a boolean, so any value, not only 0 and 1, can be stored.
	 */
	private int isSign;
	private int couponCount;
	private int creditCount;
	/**
	 * amount is a double and carries binary rounding; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double amount;
	private int nofukuanCount;
	private int nofahuoCount;
	private int noshouhuoCount;
	private int peisongzhong;
	private int nopingjia;
	private int refundCount;

	

	public int getNofukuanCount() {
		return nofukuanCount;
	}


	public void setNofukuanCount(int nofukuanCount) {
		this.nofukuanCount = nofukuanCount;
	}


	public int getNofahuoCount() {
		return nofahuoCount;
	}


	public void setNofahuoCount(int nofahuoCount) {
		this.nofahuoCount = nofahuoCount;
	}


	public int getNoshouhuoCount() {
		return noshouhuoCount;
	}


	public void setNoshouhuoCount(int noshouhuoCount) {
		this.noshouhuoCount = noshouhuoCount;
	}


	public int getIsSign() {
		return isSign;
	}


	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}


	public int getRefundCount() {
		return refundCount;
	}


	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}


	public int getCouponCount() {
		return couponCount;
	}


	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}


	public double getAmount() {
		return amount;
	}


	public void setAmount(double amount) {
		this.amount = amount;
	}


	public int getCreditCount() {
		return creditCount;
	}


	public void setCreditCount(int creditCount) {
		this.creditCount = creditCount;
	}


	public int getPeisongzhong() {
		return peisongzhong;
	}


	public void setPeisongzhong(int peisongzhong) {
		this.peisongzhong = peisongzhong;
	}


	public int getNopingjia() {
		return nopingjia;
	}


	public void setNopingjia(int nopingjia) {
		this.nopingjia = nopingjia;
	}



}
