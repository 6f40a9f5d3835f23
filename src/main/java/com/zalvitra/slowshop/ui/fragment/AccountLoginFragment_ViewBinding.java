/*
 * Connects an AccountLoginFragment to its inflated layout. It assigns the two EditText fields and
 * gives the login, forgot-password, WeChat and QQ views each a debounced listener that calls the
 * fragment's click method. The click-only views are kept here rather than on the fragment, so
 * unbind can detach their listeners and clear the fields exactly once.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class AccountLoginFragment_ViewBinding<T extends AccountLoginFragment> implements Unbinder {
  protected T target;

  /**
   * These four views are held only so unbind can remove the listeners set on them.
   */
  private View btnLoginView;

  private View btnLoginForgetpswView;

  private View ivLoginQqView;

  private View ivLoginWxView;

  @UiThread
  public AccountLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText, so a layout mismatch fails at
    // bind time.
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etLoginPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_forgetpsw, "method 'click'");
    btnLoginForgetpswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'click'");
    ivLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'click'");
    ivLoginQqView = view;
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
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginAccount = null;
    target.etLoginPsw = null;

    // Removing each listener drops the anonymous listener that captured the fragment, so the views
    // no longer reach it.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLoginForgetpswView.setOnClickListener(null);
    btnLoginForgetpswView = null;
    ivLoginWxView.setOnClickListener(null);
    ivLoginWxView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;

    this.target = null;
  }
}
