package com.zalvitra.slowshop.entity;

import java.io.Serializable;

/**
 * 商品。Gson 按字段名取值，所以字段名就是接口的 key。
 * Serializable：放在 StoreShop、Order 的 goodsList 里随 Intent 传递。
 */
public class Goods implements Serializable {

	private long goodsId;//商品id
	private String goodsName;//商品名称
	private String goodsImgUrl;//商品图片url
	private String goodsDecribes;//商品描述
	private double price;//价格
	private double canKaoPrice;//参考价（即时价）
	private int buyCount;//购物车中的购买数量
	private long kucun;//库存
	private int status;//商品状态 1上架 2售罄 3失效
	private int shopType;//店铺类型 1次日达 2闪电送
	private int shopStatus;//店铺状态 0正常营业 1节假日放假 2已打烊
	private int goodsType;//商品类型 2代购
	private long storeId;//店铺id
	private long carId;//购物车id
	private long collectId;//收藏id
	/**
	 * 只在本地使用的勾选状态，接口不返回。不能是 transient：确认订单页从 Intent 里取回
	 * StoreShop 后还要按它筛选商品。
	 */
	private boolean checked;

	public long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public String getGoodsDecribes() {
		return goodsDecribes;
	}

	public double getPrice() {
		return price;
	}

	public double getCanKaoPrice() {
		return canKaoPrice;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public long getKucun() {
		return kucun;
	}

	public void setKucun(long kucun) {
		this.kucun = kucun;
	}

	public int getStatus() {
		return status;
	}

	public int getShopType() {
		return shopType;
	}

	public int getShopStatus() {
		return shopStatus;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public long getStoreId() {
		return storeId;
	}

	public long getCarId() {
		return carId;
	}

	public long getCollectId() {
		return collectId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
