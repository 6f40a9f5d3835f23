/*
 * Holds one store's full record: ids for the store and its city, area and village, names and
 * contact details, pricing values, open and review flags, business-hours fields, a notice and an
 * image URL. Each of the 24 private fields has a getter and setter that pass the value straight
 * through, with no validation, defaults or derived values. Unset numbers read 0 and unset strings
 * read null. Unlike Shop, it does not implement Serializable, so it cannot be passed where
 * Serializable is required.
 */
package com.zalvitra.slowshop.entity;

public class StoreInfo {

	private long storeId;//店铺Id
	private String storeName; //店铺名称
	/**
	 * startPrice, storeMan, storeJian and freight are doubles, so decimal amounts are stored
	 * inexactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double startPrice;//起送价
	private String sendTime;//配送时间
	private String describes;//描述
	private String address;//地址
	private String phone;//手机号
	private String tel;//电话
	private long cityId;//城市id
	private long areaId;//区县id
	private long villageId;//小区id
	private String contacstName;//	联系人
	private double storeMan;//优惠满
	private double storeJian;//优惠减
	/**
	 * isopen and shopStatus are plain ints with no allowed values defined here. The setters accept
	 * any int.
	 */
	private int isopen;//是否打开营业
	private int shopStatus;//审核状态
	private double freight;//运费
	/**
	 * The long start and end times and the shopHours string are set separately. Nothing here
	 * derives one from another or checks that they agree.
	 */
	private long startTime;//营业开始时间
	private long endTime;//营业结束时间
	private int shopType;// 店铺类型
	/**
	 * createTime is a raw long. This class fixes no unit or time zone for it.
	 */
	private long createTime;// 添加或者修改时间 
	private String shopHours; //营业时段
	private String notice;// 公告
	private String storeImgurl;//店铺图片url

	public String getStoreImgurl() {
		return storeImgurl;
	}

	public void setStoreImgurl(String storeImgurl) {
		this.storeImgurl = storeImgurl;
	}

	public long getAreaId() {
		return areaId;
	}

	public void setAreaId(long areaId) {
		this.areaId = areaId;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public long getVillageId() {
		return villageId;
	}

	public void setVillageId(long villageId) {
		this.villageId = villageId;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public int getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(int shopStatus) {
		this.shopStatus = shopStatus;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	/**
	 * Accessors keep the contacstName spelling in the property name.
	 */
	public String getContacstName() {
		return contacstName;
	}

	public void setContacstName(String contacstName) {
		this.contacstName = contacstName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	public double getFreight() {
		return freight;
	}
	
	
	public void setFreight(double freight) {
		this.freight = freight;
	}

	public String getShopHours() {
		return shopHours;
	}

	public void setShopHours(String shopHours) {
		this.shopHours = shopHours;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public double getStoreJian() {
		return storeJian;
	}

	public void setStoreJian(double storeJian) {
		this.storeJian = storeJian;
	}

	public double getStoreMan() {
		return storeMan;
	}

	public void setStoreMan(double storeMan) {
		this.storeMan = storeMan;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
