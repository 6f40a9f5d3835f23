/*
 * Read-only goods detail record; besides its getters, it only derives an image list from the
 * single image url.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（接口 goods/getGoodsDetail 的 "goodsInfo"），随 Intent（extra "goodsDetail"）交给分享页，再交给 ShareView。
 * Gson 按字段名取值，所以字段名就是接口的 key。
 */
public class GoodsDetail implements Serializable {

	private String goodsName;//商品名称
	private String goodsImgUrl;//商品图片url
	private String goodsDecribes;//商品描述
	private double price;//价格
	private double canKaoPrice;//参考价（即时价）
	private int kucun;//库存
	private int shopType;//店铺类型 1次日达 2闪电送
	private long storeId;//店铺id
	private long collectId;//收藏id，未收藏为0

	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * 商品图片列表（轮播、分享卡片用）；接口只给一张图 goodsImgUrl，没有图时为空列表
	 */
	public List<String> getGoodsImgList() {
		// A new list is built on every call, so callers may change it without affecting this
		// object. Example: if goodsImgUrl is null or has length 0 the result is an empty list; a
		// url of any length above 0 gives a list with that one element.
		List<String> list = new ArrayList<String>();
		if (goodsImgUrl != null && goodsImgUrl.length() > 0) {
			list.add(goodsImgUrl);
		}
		return list;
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

	public int getKucun() {
		return kucun;
	}

	public int getShopType() {
		return shopType;
	}

	public long getStoreId() {
		return storeId;
	}

	public long getCollectId() {
		return collectId;
	}
}
