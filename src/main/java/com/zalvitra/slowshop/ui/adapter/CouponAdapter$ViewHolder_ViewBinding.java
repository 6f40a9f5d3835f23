/*
 * Binds the six text views of a coupon row to the matching fields of a CouponAdapter.ViewHolder by
 * resource id, and nulls them again in unbind. Each lookup throws if its id is missing from the
 * row or the view has another type. After one unbind the target reference is gone, so a second
 * call throws IllegalStateException.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class CouponAdapter$ViewHolder_ViewBinding<T extends CouponAdapter.ViewHolder> implements Unbinder {
  /**
   * This is null once unbind has run, which is the check for repeated unbinding.
   */
  protected T target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCouponMoneysign = Utils.findRequiredViewAsType(source, R.id.tv_coupon_moneysign, "field 'tvCouponMoneysign'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tvCouponContent'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.tvCouponAddress = Utils.findRequiredViewAsType(source, R.id.tv_coupon_address, "field 'tvCouponAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCouponMoneysign = null;
    target.tvCouponMoney = null;
    target.tvCouponTime = null;
    target.tvCouponContent = null;
    target.tvCouponType = null;
    target.tvCouponAddress = null;

    // Releases the holder so this binding no longer keeps it alive.
    this.target = null;
  }
}
