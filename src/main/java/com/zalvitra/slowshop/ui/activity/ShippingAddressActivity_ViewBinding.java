/*
 * Wires ShippingAddressActivity to its layout. It looks up the list, the add button and the root
 * FrameLayout, and gives the add button a debounced listener that calls target.click. unbind nulls
 * those three fields and detaches the listener, and throws if the bindings were already cleared.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class ShippingAddressActivity_ViewBinding<T extends ShippingAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the add button's listener.
   */
  private View view2131689983;

  @UiThread
  public ShippingAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvShippingAddress = Utils.findRequiredViewAsType(source, R.id.lv_shipping_address, "field 'lvShippingAddress'", ListView.class);
    // The add button is both a field and a click target, so it is looked up once, cast to TextView
    // for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_shipping_address_add, "field 'btnShippingAddressAdd' and method 'click'");
    target.btnShippingAddressAdd = Utils.castView(view, R.id.btn_shipping_address_add, "field 'btnShippingAddressAdd'", TextView.class);
    view2131689983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind from touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvShippingAddress = null;
    target.btnShippingAddressAdd = null;
    target.llAddress = null;

    view2131689983.setOnClickListener(null);
    view2131689983 = null;

    this.target = null;
  }
}
