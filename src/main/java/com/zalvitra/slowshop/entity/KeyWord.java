package com.zalvitra.slowshop.entity;

/**
 * 关键词（接口 key "KeyWords"，搜索历史 "KeyHistory"）。热门词和标签用 keyword，历史记录用 historyName。
 */
public class KeyWord {

	private int keyId;//关键词id
	private String keyword;//关键词
	private String historyName;//搜索历史内容

	public int getKeyId() {
		return keyId;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getHistoryName() {
		return historyName;
	}
}
