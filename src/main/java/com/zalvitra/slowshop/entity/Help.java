package com.zalvitra.slowshop.entity;

/**
 * 帮助条目（接口 key "helpList"）。content 是 HTML 文本。
 */
public class Help {

	private String title;//标题
	private String content;//内容

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
