/*
 * Category record with an id, a name and a type flag. The id and name setters let client code fill
 * an entry itself, while bt can only be read.
 */
package com.zalvitra.slowshop.entity;

/**
 * 分类（接口 key "firstClassifyList"、"secondClassifyList"）。"全部分类"由客户端自己建，id 为 -1。
 */
public class Classify {

	private long classifyId;//分类id
	private String classifyName;//分类名称
	private int bt;//分类类型，2表示标签组（商品按标签加载）

	public long getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(long classifyId) {
		this.classifyId = classifyId;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public int getBt() {
		return bt;
	}
}
