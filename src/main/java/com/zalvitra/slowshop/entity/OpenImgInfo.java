/*
 * Holds an image URL, an int jianGeTime and a long lastTime behind plain accessors. The accessors
 * for jianGeTime are spelled getJiangeTime and setJiangeTime.
 */
package com.zalvitra.slowshop.entity;

public class OpenImgInfo {

	private String url;
	private int jianGeTime;
	private long lastTime;

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public int getJiangeTime() {
		return jianGeTime;
	}

	public void setJiangeTime(int jiangeTime) {
		this.jianGeTime = jiangeTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
