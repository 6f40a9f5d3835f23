/*
 * Same four scalar fields as Category, without any nested list.
 */
package com.zalvitra.slowshop.entity;

public class SecondCategory {
	public int classifyId;
	public int classifyParentId;
	public String classifyName;
	public String classifyImgUrl;
}
