package com.zalvitra.slowshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so goodsList's list and its GoodsBean entries must serialize too.
 */
public class ConfirmSubmit implements Serializable{

	public long cityId;
	public long areaId;
	public String storeId;// 店铺id
	public int shopType;// 店铺类型
	public long villageId;// 小区id
	public String shippingId;// 购物车id
	public int sendType;// 配送方式
	public String pointAddress;// 指定地点
	public String remarks;// 给卖家留言
	public List<GoodsBean> goodsList;// 商品
	public String qujianName;//取件人
	public String qujianPhone;//取件电话
	public int payType;//支付方式

}
