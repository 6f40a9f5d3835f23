package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 城市（接口 key "cityList"）。Serializable：随 Intent 传递，并由 LoginUtils 存到文件里。
 */
public class City implements Serializable {

	private long cityId;//城市id
	private String cityName;//城市名称
	private String cityImg;//城市图片url
	private int isopen;//是否开通 0未开通 1已开通

	public long getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityImg() {
		return cityImg;
	}

	public int getIsopen() {
		return isopen;
	}
}
