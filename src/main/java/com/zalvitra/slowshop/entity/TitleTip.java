package com.zalvitra.slowshop.entity;

/**
 * 首页各栏目的标题（GoodsList 的 mapTitleTips）。value 是栏目编号（"1"~"6"），other 是栏目图标url。
 */
public class TitleTip {

	private String name;//栏目名称
	private String value;//栏目编号
	private String other;//栏目图标url

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getOther() {
		return other;
	}
}
