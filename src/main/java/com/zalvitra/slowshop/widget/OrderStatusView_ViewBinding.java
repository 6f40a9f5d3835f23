/*
 * Binds OrderStatusView's nine step and divider fields to views found by id under an inflated
 * layout, and clears them again on unbind; ButterKnife.bind in OrderStatusView.initView creates
 * it.
 */
package com.zalvitra.slowshop.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderStatusView_ViewBinding<T extends OrderStatusView> implements Unbinder {
  protected T target;

  @UiThread
  public OrderStatusView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is of another
    // type, and names the field from the quoted description, so a layout that does not match fails
    // at bind time.
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status_1, "field 'status1'", HandyTextView.class);
    target.divider1 = Utils.findRequiredViewAsType(source, R.id.divider_1, "field 'divider1'", ImageView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status_2, "field 'status2'", HandyTextView.class);
    target.divider2 = Utils.findRequiredViewAsType(source, R.id.divider_2, "field 'divider2'", ImageView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status_3, "field 'status3'", HandyTextView.class);
    target.divider3 = Utils.findRequiredViewAsType(source, R.id.divider_3, "field 'divider3'", ImageView.class);
    target.status4 = Utils.findRequiredViewAsType(source, R.id.status_4, "field 'status4'", HandyTextView.class);
    target.divider4 = Utils.findRequiredViewAsType(source, R.id.divider_4, "field 'divider4'", ImageView.class);
    target.status5 = Utils.findRequiredViewAsType(source, R.id.status_5, "field 'status5'", HandyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here. After
    // unbinding, updateStatus would fail on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status1 = null;
    target.divider1 = null;
    target.status2 = null;
    target.divider2 = null;
    target.status3 = null;
    target.divider3 = null;
    target.status4 = null;
    target.divider4 = null;
    target.status5 = null;

    this.target = null;
  }
}
