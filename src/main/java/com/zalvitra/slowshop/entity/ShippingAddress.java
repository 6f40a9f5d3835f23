/*
 * Shipping address record. It holds the recipient, the city, area and village as id and name
 * pairs, and the street detail. Only the default flag can be changed after parsing.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 收货地址。Serializable：在地址列表、编辑页和确认订单页之间随 Intent 传递。
 */
public class ShippingAddress implements Serializable {

	private long shippingId;//地址id
	private String shippingName;//收货人
	private String shippingPhone;//收货人电话
	private long cityId;//城市id
	private String cityName;//城市名称
	private long areaId;//区县id
	private String areaName;//区县名称
	private long villageId;//小区id
	private String villageName;//小区名称
	private String address;//详细地址
	private int isDefault;//是否默认地址 1是 0否

	public long getShippingId() {
		return shippingId;
	}

	public String getShippingName() {
		return shippingName;
	}

	public String getShippingPhone() {
		return shippingPhone;
	}

	public long getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public long getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public long getVillageId() {
		return villageId;
	}

	public String getVillageName() {
		return villageName;
	}

	public String getAddress() {
		return address;
	}

	public int getIsDefault() {
		return isDefault;
	}

	/**
	 * This changes only the local copy: 1 marks the default address and 0 any other. It does not
	 * check that no other address is also marked as default.
	 */
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
