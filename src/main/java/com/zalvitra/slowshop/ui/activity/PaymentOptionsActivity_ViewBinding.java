/*
 * Connects the layout's views to PaymentOptionsActivity's fields and routes clicks on the three
 * buttons to its onClick. The constructor looks up every view by ID, failing with the description
 * string if a view is absent or of the wrong type, and keeps the clickable views so unbind can
 * detach their listeners. unbind then clears the fields and listeners, and it can run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * Generic in T so that a subclass of the activity can be bound by the same code.
 */
public class PaymentOptionsActivity_ViewBinding<T extends PaymentOptionsActivity> implements Unbinder {
  protected T target;

  /**
   * Click-bearing views are kept here so that unbind can remove their listeners.
   */
  private View payAlipayView;

  private View payWeixinView;

  /**
   * The pay button has no field in the activity, so this is the only reference kept to it.
   */
  private View clickPayView;

  @UiThread
  public PaymentOptionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.morrowLayout = Utils.findRequiredViewAsType(source, R.id.morrowLayout, "field 'morrowLayout'", LinearLayout.class);
    target.morrowTotalAmount = Utils.findRequiredViewAsType(source, R.id.morrowTotalAmount, "field 'morrowTotalAmount'", HandyTextView.class);
    target.morrowCouponAmount = Utils.findRequiredViewAsType(source, R.id.morrowCouponAmount, "field 'morrowCouponAmount'", HandyTextView.class);
    target.morrowRealAmount = Utils.findRequiredViewAsType(source, R.id.morrowRealAmount, "field 'morrowRealAmount'", HandyTextView.class);
    target.quickLayout = Utils.findRequiredViewAsType(source, R.id.quickLayout, "field 'quickLayout'", LinearLayout.class);
    target.quickTotalAmount = Utils.findRequiredViewAsType(source, R.id.quickTotalAmount, "field 'quickTotalAmount'", HandyTextView.class);
    target.quickCouponAmount = Utils.findRequiredViewAsType(source, R.id.quickCouponAmount, "field 'quickCouponAmount'", HandyTextView.class);
    target.quickRealAmount = Utils.findRequiredViewAsType(source, R.id.quickRealAmount, "field 'quickRealAmount'", HandyTextView.class);
    // A view that is both a field and a click target is found once, cast to its field type, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.payAlipay, "field 'payAlipay' and method 'onClick'");
    target.payAlipay = Utils.castView(view, R.id.payAlipay, "field 'payAlipay'", ImageButton.class);
    payAlipayView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap cannot, for example, start payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.payWeixin, "field 'payWeixin' and method 'onClick'");
    target.payWeixin = Utils.castView(view, R.id.payWeixin, "field 'payWeixin'", ImageButton.class);
    payWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", HandyTextView.class);
    view = Utils.findRequiredView(source, R.id.clickPay, "method 'onClick'");
    clickPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.morrowLayout = null;
    target.morrowTotalAmount = null;
    target.morrowCouponAmount = null;
    target.morrowRealAmount = null;
    target.quickLayout = null;
    target.quickTotalAmount = null;
    target.quickCouponAmount = null;
    target.quickRealAmount = null;
    target.payAlipay = null;
    target.payWeixin = null;
    target.totalAmount = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // callbacks.
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payWeixinView.setOnClickListener(null);
    payWeixinView = null;
    clickPayView.setOnClickListener(null);
    clickPayView = null;

    this.target = null;
  }
}
