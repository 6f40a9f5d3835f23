/*
 * Village record used as the current location choice: ids for itself, its city, area and store,
 * plus name, address, coordinates and an index letter. The id, name, city and area have setters;
 * the other fields can only be read.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 小区。Serializable：随 Intent 传递，并由 LoginUtils 存到文件里作为当前小区。
 */
public class Village implements Serializable {

	private long villageId;//小区id
	private String villageName;//小区名称
	private long cityId;//城市id
	private long areaId;//区县id
	private long storeId;//小区对应的门店id
	private String address;//地址
	/**
	 * Latitude and longitude are doubles; this class does not check their range.
	 */
	private double latitude;//纬度
	private double longitude;//经度
	private String firstWord;//首字母，用于按字母排序和索引

	public long getVillageId() {
		return villageId;
	}

	public void setVillageId(long villageId) {
		this.villageId = villageId;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public long getAreaId() {
		return areaId;
	}

	public void setAreaId(long areaId) {
		this.areaId = areaId;
	}

	public long getStoreId() {
		return storeId;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getFirstWord() {
		return firstWord;
	}
}
