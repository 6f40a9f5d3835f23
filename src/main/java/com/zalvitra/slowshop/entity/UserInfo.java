package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 登录用户信息（接口 key "userInfo"）。Serializable：LoginUtils 用 FileUtils 存到文件里。
 */
public class UserInfo implements Serializable {

	private String token;//登录令牌
	private long userId;//用户id
	private String userName;//用户名
	private String userImages;//头像url
	private int userSex;//性别 1男 2女 3保密
	private int userAge;//年龄段 1~4
	private String phone;//手机号
	private int loginType;//登录方式 1账号密码 2验证码 3第三方
	private int totalBuyCount;//购物车商品总数
	/**
	 * 本地标记，接口不返回；LoginUtils.saveUserInfo 时置为 true，随文件一起保存。
	 */
	private boolean login;

	public String getToken() {
		return token;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImages() {
		return userImages;
	}

	public int getUserSex() {
		return userSex;
	}

	public int getUserAge() {
		return userAge;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public int getTotalBuyCount() {
		return totalBuyCount;
	}

	public boolean getLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
