/*
 * Immutable bundle of title, description, url and timeline flag for web page sharing; the fields
 * are final and only the constructors set them.
 */
package com.zalvitra.slowshop.entity;

/**
 * 分享网页的参数，交给 WeChatShare.shareWebpage、QqShare.shareToQq/shareToQzone。
 */
public class ShareParams {

	private final String title;//标题
	private final String description;//描述
	private final String url;//网页地址
	private final boolean timeline;//微信：true 分享到朋友圈，false 分享给好友

	public ShareParams(String title, String description, String url, boolean timeline) {
		this.title = title;
		this.description = description;
		this.url = url;
		this.timeline = timeline;
	}

	/**
	 * QQ、QQ空间分享用，不区分朋友圈。
	 */
	public ShareParams(String title, String description, String url) {
		// QQ sharing has no moments choice, so the flag is fixed to false.
		this(title, description, url, false);
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public boolean isTimeline() {
		return timeline;
	}
}
