/*
 * Connects a FastLoginFragment to its inflated layout. The constructor stores the account input,
 * password input and auth-code text view in the target's fields. It also routes taps on that text
 * view, the login button and the two icon views to the target's single click method through
 * debounced listeners. unbind reverses all of this by nulling the fields, removing the listeners
 * and dropping the target, so a second unbind throws.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class FastLoginFragment_ViewBinding<T extends FastLoginFragment> implements Unbinder {
  /**
   * Set to null by unbind, which also reads it as the marker that the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * These four click views are kept only so unbind can detach their listeners; the target has no
   * field for them, except the auth-code view.
   */
  private View viewTvFastloginAuthcode;

  private View viewBtnFastlogin;

  private View viewIvFastloginWx;

  private View viewIvFastloginQq;

  @UiThread
  public FastLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etFastloginAccount = Utils.findRequiredViewAsType(source, R.id.et_fastlogin_account, "field 'etFastloginAccount'", EditText.class);
    // findRequiredView throws with this description if the id is absent from the source layout.
    // The text names both a field and a method because this one view fills tvFastloginAuthcode and
    // also forwards taps to click.
    view = Utils.findRequiredView(source, R.id.tv_fastlogin_authcode, "field 'tvFastloginAuthcode' and method 'click'");
    target.tvFastloginAuthcode = Utils.castView(view, R.id.tv_fastlogin_authcode, "field 'tvFastloginAuthcode'", TextView.class);
    viewTvFastloginAuthcode = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap calls target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.etFastloginPsw = Utils.findRequiredViewAsType(source, R.id.et_fastlogin_psw, "field 'etFastloginPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_fastlogin, "method 'click'");
    viewBtnFastlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fastlogin_wx, "method 'click'");
    viewIvFastloginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fastlogin_qq, "method 'click'");
    viewIvFastloginQq = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFastloginAccount = null;
    target.tvFastloginAuthcode = null;
    target.etFastloginPsw = null;

    // Each listener is removed before the view reference is dropped, so a view that outlives the
    // binding no longer calls into the target.
    viewTvFastloginAuthcode.setOnClickListener(null);
    viewTvFastloginAuthcode = null;
    viewBtnFastlogin.setOnClickListener(null);
    viewBtnFastlogin = null;
    viewIvFastloginWx.setOnClickListener(null);
    viewIvFastloginWx = null;
    viewIvFastloginQq.setOnClickListener(null);
    viewIvFastloginQq = null;

    this.target = null;
  }
}
