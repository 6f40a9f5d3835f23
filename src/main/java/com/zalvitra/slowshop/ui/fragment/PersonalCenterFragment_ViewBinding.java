/*
 * Binds a personal-center fragment's layout to its fields and click handling, and later releases
 * those links. The constructor looks up each view by resource id in the given root view. It stores
 * sixteen of them in fields on the target fragment. It attaches a debounced listener to twenty
 * views, each of which calls the fragment's single click method. The binding keeps its own
 * references to those twenty views so that unbind can detach their listeners, clear the fragment's
 * fields and then drop the target, which makes a second unbind fail.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.widget.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the state shared between construction and unbind; it is created once per bound layout and
 * is valid until unbind runs.
 */
public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  /**
   * The fragment whose fields were filled in; it is non-null from construction until unbind, and
   * unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * These twenty private view fields exist only so unbind can reach each clickable view again and
   * remove its listener, including the views that are never stored on the target.
   */
  private View loginView;

  private View headImgView;

  private View moreOrderView;

  private View orderPayView;

  private View orderDeliveryView;

  private View orderSendView;

  private View orderRefundView;

  private View orderCommentView;

  private View shareView;

  private View aboutView;

  private View addressView;

  private View collectView;

  private View cooperationView;

  private View couponView;

  private View helpView;

  private View joinView;

  private View serviceView;

  private View settingView;

  private View titleSettingView;

  private View functionCommentView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message that ButterKnife's required lookup
    // throws when the id is not found, naming both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_person_login, "field 'tvPersonLogin' and method 'click'");
    // The cast is checked against TextView and throws with the given description if the layout
    // declares another view type under this id.
    target.tvPersonLogin = Utils.castView(view, R.id.tv_person_login, "field 'tvPersonLogin'", TextView.class);
    loginView = view;
    // Each listener captures the final target, so it keeps the fragment reachable until the
    // listener is removed in unbind; the debouncing base ignores a further click that arrives
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These views are only stored, not clickable; findRequiredViewAsType combines the required
    // lookup and the checked cast in one call.
    target.tvPersonUsername = Utils.findRequiredViewAsType(source, R.id.tv_person_username, "field 'tvPersonUsername'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.llPersonUser = Utils.findRequiredViewAsType(source, R.id.ll_person_user, "field 'llPersonUser'", LinearLayout.class);
    // The avatar is both stored on the fragment and wired to click, so, as with the login text,
    // its view is kept in two places and both are cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_person_headimg, "field 'ivPersonHeadimg' and method 'click'");
    target.ivPersonHeadimg = Utils.castView(view, R.id.iv_person_headimg, "field 'ivPersonHeadimg'", CircleImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The scroll view is typed as the app's ObservableScrollView, so the layout must use that
    // class for this id or the cast fails at bind time.
    target.svPerson = Utils.findRequiredViewAsType(source, R.id.sv_person, "field 'svPerson'", ObservableScrollView.class);
    target.tvPersonOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_person_order_pay, "field 'tvPersonOrderPay'", TextView.class);
    target.tvPersonOrderDelivery = Utils.findRequiredViewAsType(source, R.id.tv_person_order_delivery, "field 'tvPersonOrderDelivery'", TextView.class);
    target.tvPersonOrderSend = Utils.findRequiredViewAsType(source, R.id.tv_person_order_send, "field 'tvPersonOrderSend'", TextView.class);
    target.tvPersonOrderComment = Utils.findRequiredViewAsType(source, R.id.tv_person_order_comment, "field 'tvPersonOrderComment'", TextView.class);
    target.tvPersonOrderRefund = Utils.findRequiredViewAsType(source, R.id.tv_person_order_refund, "field 'tvPersonOrderRefund'", TextView.class);
    target.ivTittle = Utils.findRequiredViewAsType(source, R.id.iv_tittle, "field 'ivTittle'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvPersonDay = Utils.findRequiredViewAsType(source, R.id.tv_person_day, "field 'tvPersonDay'", TextView.class);
    target.tvPersonMoney = Utils.findRequiredViewAsType(source, R.id.tv_person_money, "field 'tvPersonMoney'", TextView.class);
    target.tvPersonSort = Utils.findRequiredViewAsType(source, R.id.tv_person_sort, "field 'tvPersonSort'", TextView.class);
    // From here on, the views are bound only for their click listener; the fragment gets no field
    // for them and tells them apart inside click by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_person_more_order, "method 'click'");
    moreOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_order_pay, "method 'click'");
    orderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_order_delivery, "method 'click'");
    orderDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_order_send, "method 'click'");
    orderSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_order_refund, "method 'click'");
    orderRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_order_comment, "method 'click'");
    orderCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_share, "method 'click'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The function-list entries follow the same pattern, and every one of them lands in the same
    // click method, so adding an entry means handling its id there too.
    view = Utils.findRequiredView(source, R.id.tv_person_function_about, "method 'click'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_address, "method 'click'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_collect, "method 'click'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_cooperation, "method 'click'");
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_coupon, "method 'click'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_help, "method 'click'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_join, "method 'click'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_service, "method 'click'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_setting, "method 'click'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // A second settings icon in the title bar is wired separately from the first one; both lead to
    // the same handler, which receives whichever view was tapped.
    view = Utils.findRequiredView(source, R.id.iv_person_title_setting, "method 'click'");
    titleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_function_comment, "method 'click'");
    functionCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, because it is the only place that
   * clears the fields and listeners set up by the constructor.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // itself stays alive, for example across a view teardown.
    target.tvPersonLogin = null;
    target.tvPersonUsername = null;
    target.tvPersonAddress = null;
    target.llPersonUser = null;
    target.ivPersonHeadimg = null;
    target.svPerson = null;
    target.tvPersonOrderPay = null;
    target.tvPersonOrderDelivery = null;
    target.tvPersonOrderSend = null;
    target.tvPersonOrderComment = null;
    target.tvPersonOrderRefund = null;
    target.ivTittle = null;
    target.tvTittle = null;
    target.tvPersonDay = null;
    target.tvPersonMoney = null;
    target.tvPersonSort = null;

    // The listener is removed before the reference is dropped, since the anonymous listener holds
    // the target and would otherwise keep the fragment reachable from the view.
    loginView.setOnClickListener(null);
    loginView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    moreOrderView.setOnClickListener(null);
    moreOrderView = null;
    orderPayView.setOnClickListener(null);
    orderPayView = null;
    orderDeliveryView.setOnClickListener(null);
    orderDeliveryView = null;
    orderSendView.setOnClickListener(null);
    orderSendView = null;
    orderRefundView.setOnClickListener(null);
    orderRefundView = null;
    orderCommentView.setOnClickListener(null);
    orderCommentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    titleSettingView.setOnClickListener(null);
    titleSettingView = null;
    functionCommentView.setOnClickListener(null);
    functionCommentView = null;

    // The target is cleared last so that the null guard at the top only trips once every earlier
    // step has completed.
    this.target = null;
  }
}
