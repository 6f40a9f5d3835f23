/*
 * Connects a ServiceActivity to six required views of its layout and routes clicks on the submit
 * button and the type row to the activity's click method. The type row is looked up only to attach
 * its listener and is not stored in any activity field. Both clickable views are kept here so
 * unbind can remove their listeners. unbind nulls the six fields, clears both listeners and drops
 * the target, so calling it twice throws IllegalStateException.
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

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
  protected T target;

  private View viewBtnServiceSubmit;

  private View viewLlServiceType;

  @UiThread
  public ServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etService = Utils.findRequiredViewAsType(source, R.id.et_service, "field 'etService'", EditText.class);
    target.tvServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tvServiceNum'", TextView.class);
    target.btnServiceSubmit = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_service_submit, "field 'btnServiceSubmit' and method 'click'"), R.id.btn_service_submit, "field 'btnServiceSubmit'", TextView.class);
    viewBtnServiceSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.etServicePhone = Utils.findRequiredViewAsType(source, R.id.et_service_phone, "field 'etServicePhone'", EditText.class);
    // The local view is reused for the second lookup; the submit button is already saved in
    // viewBtnServiceSubmit, so nothing is lost by overwriting it.
    view = Utils.findRequiredView(source, R.id.ll_service_type, "method 'click'");
    viewLlServiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etService = null;
    target.tvServiceNum = null;
    target.btnServiceSubmit = null;
    target.llService = null;
    target.tvServiceType = null;
    target.etServicePhone = null;

    // Listeners are cleared through the saved views because the target's fields were already set
    // to null above.
    viewBtnServiceSubmit.setOnClickListener(null);
    viewBtnServiceSubmit = null;
    viewLlServiceType.setOnClickListener(null);
    viewLlServiceType = null;

    this.target = null;
  }
}
