/*
 * Connects LoginActivity_1 to its layout: the constructor looks up each view by id, assigns it to
 * the matching activity field, and routes clicks on the code, login, WeChat and QQ views to the
 * single click method through debouncing listeners. unbind clears the fields and listeners and
 * works once; a second call throws.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class LoginActivity_1_ViewBinding<T extends LoginActivity_1> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewLoginAuth;

  private View viewLogin;

  private View viewLoginWx;

  private View viewLoginQq;

  @UiThread
  public LoginActivity_1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or the view has another type,
    // rather than leaving a null field.
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_auth, "field 'tvLoginAuth' and method 'click'");
    target.tvLoginAuth = Utils.castView(view, R.id.tv_login_auth, "field 'tvLoginAuth'", TextView.class);
    viewLoginAuth = view;
    // Every clickable view shares the one click method, which switches on the view id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.etLoginAuth = Utils.findRequiredViewAsType(source, R.id.et_login_auth, "field 'etLoginAuth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'click'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'click'");
    target.ivLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    viewLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'click'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginAccount = null;
    target.tvLoginAuth = null;
    target.etLoginAuth = null;
    target.tvLogin = null;
    target.ivLoginWx = null;
    target.ivLoginQq = null;

    // Listeners are removed through the kept view references so the views no longer point back to
    // the activity after unbind.
    viewLoginAuth.setOnClickListener(null);
    viewLoginAuth = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginWx.setOnClickListener(null);
    viewLoginWx = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;

    this.target = null;
  }
}
