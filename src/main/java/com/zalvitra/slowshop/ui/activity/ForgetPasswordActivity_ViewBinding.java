/*
 * Fills ForgetPasswordActivity's view fields from the given root view and sends taps on the code
 * text and the submit button to target.click. unbind sets these fields back to null and detaches
 * both listeners.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View authcodeClickView;

  private View submitClickView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etForgetpswAccount = Utils.findRequiredViewAsType(source, R.id.et_forgetpsw_account, "field 'etForgetpswAccount'", EditText.class);
    target.etForgetpswAuthcode = Utils.findRequiredViewAsType(source, R.id.et_forgetpsw_authcode, "field 'etForgetpswAuthcode'", EditText.class);
    // The same view is used for the tvForgetpswAuthcode field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forgetpsw_authcode, "field 'tvForgetpswAuthcode' and method 'click'");
    target.tvForgetpswAuthcode = Utils.castView(view, R.id.tv_forgetpsw_authcode, "field 'tvForgetpswAuthcode'", TextView.class);
    authcodeClickView = view;
    // The listener passes the tapped view to click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.etForgetpswSetpsw = Utils.findRequiredViewAsType(source, R.id.et_forgetpsw_setpsw, "field 'etForgetpswSetpsw'", EditText.class);
    target.etForgetpswAffirmpsw = Utils.findRequiredViewAsType(source, R.id.et_forgetpsw_affirmpsw, "field 'etForgetpswAffirmpsw'", EditText.class);
    target.llForgetpsw = Utils.findRequiredViewAsType(source, R.id.ll_forgetpsw, "field 'llForgetpsw'", LinearLayout.class);
    // The submit button has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_forgetpsw_submit, "method 'click'");
    submitClickView = view;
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
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etForgetpswAccount = null;
    target.etForgetpswAuthcode = null;
    target.tvForgetpswAuthcode = null;
    target.etForgetpswSetpsw = null;
    target.etForgetpswAffirmpsw = null;
    target.llForgetpsw = null;

    // Clearing the listeners stops the views from keeping references to target.
    authcodeClickView.setOnClickListener(null);
    authcodeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
