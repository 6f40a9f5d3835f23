/*
 * Connects RefundActivity's annotated fields to views in the inflated layout, and forwards clicks
 * on the four reason checkboxes and the submit button to the activity's click method. The
 * constructor performs a required lookup for each id, and views that get listeners are also kept
 * privately so unbind can detach them. unbind nulls the fields, removes the listeners and clears
 * the target, and it throws if called again.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; null marks a completed unbind.
   */
  protected T target;

  private View viewRefundLeak;

  private View viewRefundNotwant;

  private View viewRefundWrong;

  private View viewRefundOther;

  /**
   * The submit button has no field on the activity, so this reference is the only handle used to
   * remove its listener.
   */
  private View viewRefundButton;

  @UiThread
  public RefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.htvTitlebarContent = Utils.findRequiredViewAsType(source, R.id.htv_titlebar_content, "field 'htvTitlebarContent'", HandyTextView.class);
    target.ivTitlebarBack = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'ivTitlebarBack'", ImageView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    // Checkbox clicks go through a debouncing listener to click, which then resets the checked
    // states itself via selectReason.
    view = Utils.findRequiredView(source, R.id.checkbox_refund_leak, "field 'checkboxRefundLeak' and method 'click'");
    target.checkboxRefundLeak = Utils.castView(view, R.id.checkbox_refund_leak, "field 'checkboxRefundLeak'", CheckBox.class);
    viewRefundLeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_refund_notwant, "field 'checkboxRefundNotwant' and method 'click'");
    target.checkboxRefundNotwant = Utils.castView(view, R.id.checkbox_refund_notwant, "field 'checkboxRefundNotwant'", CheckBox.class);
    viewRefundNotwant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_refund_wrong, "field 'checkboxRefundWrong' and method 'click'");
    target.checkboxRefundWrong = Utils.castView(view, R.id.checkbox_refund_wrong, "field 'checkboxRefundWrong'", CheckBox.class);
    viewRefundWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_refund_other, "field 'checkboxRefundOther' and method 'click'");
    target.checkboxRefundOther = Utils.castView(view, R.id.checkbox_refund_other, "field 'checkboxRefundOther'", CheckBox.class);
    viewRefundOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.etRefundSpecification = Utils.findRequiredViewAsType(source, R.id.et_refund_specification, "field 'etRefundSpecification'", EditText.class);
    target.lvRefund = Utils.findRequiredViewAsType(source, R.id.lv_refund, "field 'lvRefund'", LinearLayout.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    // Bound only for its click, matching the btn_refund id handled by the submit branch of click.
    view = Utils.findRequiredView(source, R.id.btn_refund, "method 'click'");
    viewRefundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Overriding binders must call this, so these bindings are always released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.htvTitlebarContent = null;
    target.ivTitlebarBack = null;
    target.tvRefundMoney = null;
    target.checkboxRefundLeak = null;
    target.checkboxRefundNotwant = null;
    target.checkboxRefundWrong = null;
    target.checkboxRefundOther = null;
    target.etRefundSpecification = null;
    target.lvRefund = null;
    target.llRefund = null;

    // Detaching the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its views.
    viewRefundLeak.setOnClickListener(null);
    viewRefundLeak = null;
    viewRefundNotwant.setOnClickListener(null);
    viewRefundNotwant = null;
    viewRefundWrong.setOnClickListener(null);
    viewRefundWrong = null;
    viewRefundOther.setOnClickListener(null);
    viewRefundOther = null;
    viewRefundButton.setOnClickListener(null);
    viewRefundButton = null;

    this.target = null;
  }
}
