/*
 * Binds an OrderDetailActivity's layout to its fields and clicks. The constructor looks up fifteen
 * views by id inside source and stores them on the target. For seven buttons it also installs a
 * debouncing listener that forwards each click to the target's single onClick method. Each
 * button's View is kept in a private field so that unbind can later detach those listeners. unbind
 * reverses the constructor: it nulls every target field, removes and drops each listener, then
 * clears target, so a second call fails.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.widget.GoodsInfoView;
import com.zalvitra.slowshop.widget.LogisticsStatusView;
import com.zalvitra.slowshop.widget.OrderHeaderView;
import com.zalvitra.slowshop.widget.OrderTimeView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are held here as well as on the target, so their listeners can still be
   * removed in unbind after the target's fields have been nulled.
   */
  private View viewCancle;

  private View viewCall;

  private View viewRefund;

  private View viewPay;

  private View viewRemand;

  private View viewEvaluate;

  private View viewDelete;

  /**
   * Each required lookup raises an error naming the quoted field when source has no view with that
   * id or the view has another type, so the layout must contain all fifteen ids.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each button: found as a plain View, cast for the target field, recorded
    // privately, then given a listener.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ScrollView.class);
    target.logisticsHeader = Utils.findRequiredViewAsType(source, R.id.logisticsHeader, "field 'logisticsHeader'", OrderHeaderView.class);
    target.logisticsStatusView = Utils.findRequiredViewAsType(source, R.id.logisticsStatusView, "field 'logisticsStatusView'", LogisticsStatusView.class);
    target.orderDetailHeader = Utils.findRequiredViewAsType(source, R.id.orderDetailHeader, "field 'orderDetailHeader'", OrderHeaderView.class);
    target.goodsInfoView = Utils.findRequiredViewAsType(source, R.id.goodsInfoView, "field 'goodsInfoView'", GoodsInfoView.class);
    target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.orderTimeView, "field 'orderTimeView'", OrderTimeView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.optionsLayout, "field 'optionsLayout'", LinearLayout.class);
    // Lookup and cast are split because the same View serves both the cancle field and the click
    // binding, as the description string says.
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", Button.class);
    viewCancle = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a quick double tap reaches onClick once; all seven buttons share onClick, which gets the
    // clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onClick'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", Button.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund, "field 'refund' and method 'onClick'");
    target.refund = Utils.castView(view, R.id.refund, "field 'refund'", Button.class);
    viewRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remand, "field 'remand' and method 'onClick'");
    target.remand = Utils.castView(view, R.id.remand, "field 'remand'", Button.class);
    viewRemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate, "field 'evaluate' and method 'onClick'");
    target.evaluate = Utils.castView(view, R.id.evaluate, "field 'evaluate'", Button.class);
    viewEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The constructor always sets target, so null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.contentView = null;
    target.logisticsHeader = null;
    target.logisticsStatusView = null;
    target.orderDetailHeader = null;
    target.goodsInfoView = null;
    target.orderTimeView = null;
    target.optionsLayout = null;
    target.cancle = null;
    target.call = null;
    target.refund = null;
    target.pay = null;
    target.remand = null;
    target.evaluate = null;
    target.delete = null;

    // Listeners are detached through the private fields, since the matching target fields were
    // just cleared; removing them drops the anonymous listeners' hold on target.
    viewCancle.setOnClickListener(null);
    viewCancle = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewRefund.setOnClickListener(null);
    viewRefund = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewRemand.setOnClickListener(null);
    viewRemand = null;
    viewEvaluate.setOnClickListener(null);
    viewEvaluate = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
