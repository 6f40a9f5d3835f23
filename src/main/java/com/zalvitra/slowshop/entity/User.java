/*
 * Remembered login credentials plus the time they were saved. All three fields have setters, so
 * the record is built step by step before it is stored.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 账号登录时记住的账号和密码。Serializable：LoginUtils 用 FileUtils 存到文件里，
 * timeStamp 为保存时间，超过15天 LoginUtils.getUser 不再返回。
 */
public class User implements Serializable {

	private String userName;//账号
	private String password;//密码
	/**
	 * If this is left at 0, the record looks as if it was saved at the epoch.
	 */
	private long timeStamp;//保存时间（毫秒）

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
