/*
 * Callback that is notified with the selected Coupon.
 */
package com.zalvitra.slowshop.framework.listener;

import com.zalvitra.slowshop.entity.Coupon;

/**
 * 补贴回调
 */
public interface CouponCallback {

	public void onCouponSelected(Coupon coupon);
}
