/*
 * Generated ButterKnife binder for RegisterActivity. The constructor finds each required view by
 * id in the source view, casts it and stores it in the matching activity field. It also attaches
 * debounced click listeners that forward to target.click for the code button, the agreement link
 * and the submit button. Those three views are kept here so unbind can detach their listeners.
 * unbind then nulls every field and the target, so a second call throws.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View authcodeView;

  private View agreementView;

  /**
   * The submit button has no field in the activity, so this is the only reference unbind has to
   * it.
   */
  private View submitView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.etRegisterAccount = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'etRegisterAccount'", EditText.class);
    target.etRegisterAuthcode = Utils.findRequiredViewAsType(source, R.id.et_register_authcode, "field 'etRegisterAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_authcode, "field 'tvRegisterAuthcode' and method 'click'");
    target.tvRegisterAuthcode = Utils.castView(view, R.id.tv_register_authcode, "field 'tvRegisterAuthcode'", TextView.class);
    authcodeView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap calls click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.etRegisterSetpsw = Utils.findRequiredViewAsType(source, R.id.et_register_setpsw, "field 'etRegisterSetpsw'", EditText.class);
    target.etRegisterAffirmpsw = Utils.findRequiredViewAsType(source, R.id.et_register_affirmpsw, "field 'etRegisterAffirmpsw'", EditText.class);
    target.checkboxRegister = Utils.findRequiredViewAsType(source, R.id.checkbox_register, "field 'checkboxRegister'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement' and method 'click'");
    target.tvRegisterAgreement = Utils.castView(view, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_register_submit, "method 'click'");
    submitView = view;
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
    // A null target marks an unbind that has already finished, so a repeated call fails fast
    // instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRegisterAccount = null;
    target.etRegisterAuthcode = null;
    target.tvRegisterAuthcode = null;
    target.etRegisterSetpsw = null;
    target.etRegisterAffirmpsw = null;
    target.checkboxRegister = null;
    target.tvRegisterAgreement = null;
    target.llRegister = null;

    authcodeView.setOnClickListener(null);
    authcodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
