/*
 * Mutable profile from a QQ or WeChat login. All fields are filled through setters; city and type
 * can be written but cannot be read back from this class.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 第三方（QQ、微信）登录拿到的用户资料，用于调用第三方登录接口。
 * Serializable：微信登录结果随广播 Intent（extra "user"）送回登录页。
 */
public class ThirdUser implements Serializable {

	private String openid;//第三方openid
	private String nickname;//昵称
	private String headimgurl;//头像url
	private String sex;//性别 "1"男 "2"女
	private String city;//城市
	/**
	 * Only the value 2, for QQ, is documented; this class does not check other values.
	 */
	private int type;//来源 2QQ

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setType(int type) {
		this.type = type;
	}
}
