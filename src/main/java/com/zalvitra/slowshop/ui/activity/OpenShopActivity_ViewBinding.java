/*
 * Connects OpenShopActivity's view fields to views found under a given root and routes taps on the
 * submit view to the activity's click method. The constructor does all lookups at once and runs on
 * the UI thread, as its annotation states. unbind reverses every assignment and may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class OpenShopActivity_ViewBinding<T extends OpenShopActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  @UiThread
  public OpenShopActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted text
    // names the field in that error message.
    target.llCooperation = Utils.findRequiredViewAsType(source, R.id.ll_cooperation, "field 'llCooperation'", LinearLayout.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etShopPhone = Utils.findRequiredViewAsType(source, R.id.et_shop_phone, "field 'etShopPhone'", EditText.class);
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
    // The submit view is kept in a field so unbind can detach its listener.
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to click.
    viewSubmit = Utils.findRequiredView(source, R.id.tv_shop_submit, "method 'click'");
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCooperation = null;
    target.etShopName = null;
    target.etShopPhone = null;
    target.etShopAddress = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
