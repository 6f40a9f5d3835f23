/*
 * ButterKnife binding for CooperationActivity. The constructor finds each required view by id and
 * assigns it to the activity's fields. It gives the three tap targets debounced listeners that all
 * call target.click. unbind reverses this and can run only once.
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

public class CooperationActivity_ViewBinding<T extends CooperationActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewCooperationMarket;

  private View viewCooperationService;

  private View viewCooperationSubmit;

  @UiThread
  public CooperationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.etCooperationName = Utils.findRequiredViewAsType(source, R.id.et_cooperation_name, "field 'etCooperationName'", EditText.class);
    target.etCooperationPhone = Utils.findRequiredViewAsType(source, R.id.et_cooperation_phone, "field 'etCooperationPhone'", EditText.class);
    target.etCooperationAddress = Utils.findRequiredViewAsType(source, R.id.et_cooperation_address, "field 'etCooperationAddress'", EditText.class);
    target.etCooperationRemarks = Utils.findRequiredViewAsType(source, R.id.et_cooperation_remarks, "field 'etCooperationRemarks'", EditText.class);
    target.llCooperation = Utils.findRequiredViewAsType(source, R.id.ll_cooperation, "field 'llCooperation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cooperation_market, "method 'click'");
    viewCooperationMarket = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on Submit sends only
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cooperation_service, "method 'click'");
    viewCooperationService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cooperation_submit, "method 'click'");
    viewCooperationSubmit = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCooperationName = null;
    target.etCooperationPhone = null;
    target.etCooperationAddress = null;
    target.etCooperationRemarks = null;
    target.llCooperation = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    viewCooperationMarket.setOnClickListener(null);
    viewCooperationMarket = null;
    viewCooperationService.setOnClickListener(null);
    viewCooperationService = null;
    viewCooperationSubmit.setOnClickListener(null);
    viewCooperationSubmit = null;

    this.target = null;
  }
}
