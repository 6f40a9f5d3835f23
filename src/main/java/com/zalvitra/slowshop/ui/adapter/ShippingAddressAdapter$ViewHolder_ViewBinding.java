/*
 * Looks up the nine views of one shipping address row by id and stores them in the given
 * ViewHolder's fields, and can clear them again later. Each lookup throws if the view is missing
 * or has another type, and the message names the field. unbind can run once: it nulls every field
 * and then the target, so a second call throws IllegalStateException.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class ShippingAddressAdapter$ViewHolder_ViewBinding<T extends ShippingAddressAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShippingAddressAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The description string appears only in the error message of a failed lookup, and the class
    // argument sets the type the found view is cast to.
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressDefault = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tvAddressDefault'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCheckAddressDefault = Utils.findRequiredViewAsType(source, R.id.tv_check_address_default, "field 'tvCheckAddressDefault'", TextView.class);
    target.tvAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_address_edit, "field 'tvAddressEdit'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", LinearLayout.class);
    target.rlAddressEdit = Utils.findRequiredViewAsType(source, R.id.rl_address_edit, "field 'rlAddressEdit'", RelativeLayout.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressDefault = null;
    target.tvAddress = null;
    target.tvCheckAddressDefault = null;
    target.tvAddressEdit = null;
    target.rvAddress = null;
    target.rlAddressEdit = null;
    target.llHint = null;

    // Clearing target last marks this binding as used up, which is what the null check above
    // detects.
    this.target = null;
  }
}
