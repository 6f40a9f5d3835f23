/*
 * Assigns OrderTimeView's fourteen fields, seven time texts and seven row layouts, from views
 * found by id under the inflated root, and clears them on unbind; ButterKnife.bind in
 * OrderTimeView.initView creates it.
 */
package com.zalvitra.slowshop.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderTimeView_ViewBinding<T extends OrderTimeView> implements Unbinder {
  protected T target;

  @UiThread
  public OrderTimeView_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws at bind time, and
    // the quoted field name goes into the error message, so a mismatch between layout and fields
    // shows up as soon as the view is built.
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", HandyTextView.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.orderTimeLayout, "field 'orderTimeLayout'", LinearLayout.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", HandyTextView.class);
    target.payTimeLayout = Utils.findRequiredViewAsType(source, R.id.payTimeLayout, "field 'payTimeLayout'", LinearLayout.class);
    target.acceptTime = Utils.findRequiredViewAsType(source, R.id.acceptTime, "field 'acceptTime'", HandyTextView.class);
    target.acceptTimeLayout = Utils.findRequiredViewAsType(source, R.id.acceptTimeLayout, "field 'acceptTimeLayout'", LinearLayout.class);
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.sendTime, "field 'sendTime'", HandyTextView.class);
    target.sendTimeLayout = Utils.findRequiredViewAsType(source, R.id.sendTimeLayout, "field 'sendTimeLayout'", LinearLayout.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.finishTime, "field 'finishTime'", HandyTextView.class);
    target.finishTimeLayout = Utils.findRequiredViewAsType(source, R.id.finishTimeLayout, "field 'finishTimeLayout'", LinearLayout.class);
    target.cancelTime = Utils.findRequiredViewAsType(source, R.id.cancelTime, "field 'cancelTime'", HandyTextView.class);
    target.cancelTimeLayout = Utils.findRequiredViewAsType(source, R.id.cancelTimeLayout, "field 'cancelTimeLayout'", LinearLayout.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.refundTime, "field 'refundTime'", HandyTextView.class);
    target.refundTimeLayout = Utils.findRequiredViewAsType(source, R.id.refundTimeLayout, "field 'refundTimeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also records whether the bindings are live. Only the constructor sets it and the end
    // of unbind nulls it, so a second unbind throws IllegalStateException instead of nulling the
    // fields again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so that the target no longer holds references to the bound views; a
    // setData call after this would dereference null.
    target.orderTime = null;
    target.orderTimeLayout = null;
    target.payTime = null;
    target.payTimeLayout = null;
    target.acceptTime = null;
    target.acceptTimeLayout = null;
    target.sendTime = null;
    target.sendTimeLayout = null;
    target.finishTime = null;
    target.finishTimeLayout = null;
    target.cancelTime = null;
    target.cancelTimeLayout = null;
    target.refundTime = null;
    target.refundTimeLayout = null;

    this.target = null;
  }
}
