/*
 * Holds category ids, name and image URL, plus a nested SecondCategory list.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

public class Category {
	public int classifyId;
	public int classifyParentId;
	public String classifyName;
	public String classifyImgUrl;
	public List<SecondCategory> classifys;
}
