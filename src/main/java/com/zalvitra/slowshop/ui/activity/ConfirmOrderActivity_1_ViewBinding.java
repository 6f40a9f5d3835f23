/*
 * ButterKnife binder for ConfirmOrderActivity_1: the constructor fills the activity's five
 * @BindView fields from the source view, and unbind sets them back to null.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ConfirmOrderActivity_1_ViewBinding<T extends ConfirmOrderActivity_1> implements Unbinder {
  protected T target;

  @UiThread
  public ConfirmOrderActivity_1_ViewBinding(T target, View source) {
    this.target = target;

    target.lvConfirm = Utils.findRequiredViewAsType(source, R.id.lv_confirm, "field 'lvConfirm'", ListView.class);
    target.htvPayamount = Utils.findRequiredViewAsType(source, R.id.htv_payamount, "field 'htvPayamount'", HandyTextView.class);
    target.htvCredit = Utils.findRequiredViewAsType(source, R.id.htv_credit, "field 'htvCredit'", HandyTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llConfirmOrder = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order, "field 'llConfirmOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvConfirm = null;
    target.htvPayamount = null;
    target.htvCredit = null;
    target.btnConfirm = null;
    target.llConfirmOrder = null;

    this.target = null;
  }
}
