package com.zalvitra.slowshop.entity;

/**
 * 区县（接口 key "areaList"）。
 */
public class Area {

	private long areaId;//区县id
	private String areaName;//区县名称

	public long getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
