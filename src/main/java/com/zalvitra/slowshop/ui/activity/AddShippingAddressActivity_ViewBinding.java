/*
 * Wires one activity instance's views and taps. The constructor finds each required view in source
 * and casts it into the target's field. It also gives the save, delete and zone views debounced
 * listeners that forward to target.click. The three clickable views are kept so that unbind can
 * detach their listeners; unbind clears every bound field and may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.SwitchButton;

public class AddShippingAddressActivity_ViewBinding<T extends AddShippingAddressActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View titleEditView;

  private View deleteView;

  private View zoneView;

  @UiThread
  public AddShippingAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw when an id is missing from the layout or has another view type,
    // so the layout must contain every one of these views.
    target.etAddShippingadressUsername = Utils.findRequiredViewAsType(source, R.id.et_add_shippingadress_username, "field 'etAddShippingadressUsername'", EditText.class);
    target.etAddShippingadressPhone = Utils.findRequiredViewAsType(source, R.id.et_add_shippingadress_phone, "field 'etAddShippingadressPhone'", EditText.class);
    target.tvAddShippingadressZone = Utils.findRequiredViewAsType(source, R.id.tv_add_shippingadress_zone, "field 'tvAddShippingadressZone'", TextView.class);
    target.etAddShippingadressAddress = Utils.findRequiredViewAsType(source, R.id.et_add_shippingadress_address, "field 'etAddShippingadressAddress'", EditText.class);
    target.sbAddShippingadress = Utils.findRequiredViewAsType(source, R.id.sb_add_shippingadress, "field 'sbAddShippingadress'", SwitchButton.class);
    target.llAddaddress = Utils.findRequiredViewAsType(source, R.id.ll_addaddress, "field 'llAddaddress'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit' and method 'click'");
    target.htvTitlebarEdit = Utils.castView(view, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit'", HandyTextView.class);
    titleEditView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_delete, "field 'tvAddressDelete' and method 'click'");
    target.tvAddressDelete = Utils.castView(view, R.id.tv_address_delete, "field 'tvAddressDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The zone row has no field in the activity, only the click handler, so only its listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.lv_add_shippingadress_zone, "method 'click'");
    zoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAddShippingadressUsername = null;
    target.etAddShippingadressPhone = null;
    target.tvAddShippingadressZone = null;
    target.etAddShippingadressAddress = null;
    target.sbAddShippingadress = null;
    target.llAddaddress = null;
    target.htvTitlebarEdit = null;
    target.tvAddressDelete = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // back into the target.
    titleEditView.setOnClickListener(null);
    titleEditView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    zoneView.setOnClickListener(null);
    zoneView = null;

    this.target = null;
  }
}
