/*
 * Read-only order detail record. It carries the order's goods, status codes, recipient and the
 * timestamps of each stage.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（接口 key "orderDetail"）。Serializable：详情页把它随 Intent 交给退款页。
 * 各时间字段是毫秒数，由 DateUtils.formatTime 显示。
 */
public class OrderDetail implements Serializable {

	private long orderId;//订单id
	/**
	 * Its elements are Goods, which are Serializable, as passing this object through an Intent
	 * requires.
	 */
	private List<Goods> goodsList;//订单商品
	private String orderNum;//订单号
	/**
	 * Plain int codes with no enum; this class does not check their range.
	 */
	private int status;//订单状态
	private int refundStatus;//退款状态
	private int shopType;//店铺类型 1次日达 2闪电送
	private int sendType;//配送方式 1自取 2送货上门
	/**
	 * Kept as a String, unlike the long store ids in Village and GoodsDetail, so no conversion is
	 * needed before it is sent.
	 */
	private String storeId;//店铺id，退款时原样作为参数提交
	private String storeName;//店铺名称
	private double totalPrice;//合计
	private String shippingName;//收货人
	private String shippingPhone;//收货人电话
	private String address;//收货地址
	private String remarks;//留言
	/**
	 * All six stage times are millisecond counts that this class never converts or compares; it
	 * only stores and returns them.
	 */
	private long orderTime;//下单时间
	private long payTime;//付款时间
	private long okFaHuoTime;//发货时间
	private long refundTime;//退款时间
	private long cancleTime;//取消时间
	private long finishTime;//完成时间

	public long getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public int getStatus() {
		return status;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public int getShopType() {
		return shopType;
	}

	public int getSendType() {
		return sendType;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getShippingName() {
		return shippingName;
	}

	public String getShippingPhone() {
		return shippingPhone;
	}

	public String getAddress() {
		return address;
	}

	public String getRemarks() {
		return remarks;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public long getPayTime() {
		return payTime;
	}

	public long getOkFaHuoTime() {
		return okFaHuoTime;
	}

	public long getRefundTime() {
		return refundTime;
	}

	public long getCancleTime() {
		return cancleTime;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}
}
