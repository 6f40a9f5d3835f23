package com.zalvitra.slowshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表中的一条订单（接口 key "orderList"）。Serializable：订单列表、详情、评价、物流和支付页之间
 * 随 Intent 传递，支付页取回的是 ArrayList&lt;Order&gt;。
 */
public class Order implements Serializable {

	private long orderId;//订单id
	private String orderNum;//订单号
	private long orderTime;//下单时间（毫秒）
	private int status;//订单状态 1待付款 2待发货 3配送中 4退款 5已取消 6待评价 7已完成
	private int refundStatus;//退款状态 1审核中 2已退款 3拒绝退款
	private int shopType;//店铺类型 1次日达 2闪电送
	private int shopStatus;//店铺状态 0正常营业 1节假日放假 2已打烊
	private String shopHours;//营业时段
	private long startTime;//放假开始时间（毫秒）
	private long endTime;//放假结束时间（毫秒）
	private int sendType;//配送方式 1自取 2送货上门
	private int payType;//支付方式 1支付宝 2微信
	private String pointAddress;//取件地址
	private double freight;//运费
	private double totalPrice;//合计
	private double amount;//优惠券金额
	private double storeJian;//店铺满减金额
	private int buyTotalCount;//商品总件数
	private long couponId;//优惠券id
	private int creditCount;//使用积分数
	private String storeName;//店铺名称
	private String tel;//店铺电话
	private List<Goods> goodsList;//订单商品
	/**
	 * 本地勾选状态（合并付款），接口不返回。
	 */
	private boolean checked;

	public long getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public long getOrderTime() {
		return orderTime;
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

	public int getShopStatus() {
		return shopStatus;
	}

	public String getShopHours() {
		return shopHours;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getSendType() {
		return sendType;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPointAddress() {
		return pointAddress;
	}

	public double getFreight() {
		return freight;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public double getAmount() {
		return amount;
	}

	public double getStoreJian() {
		return storeJian;
	}

	public int getBuyTotalCount() {
		return buyTotalCount;
	}

	public long getCouponId() {
		return couponId;
	}

	public int getCreditCount() {
		return creditCount;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getTel() {
		return tel;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
