/*
 * Binds SignDialog for ButterKnife. It assigns the tvDialogSign label from the source view and
 * throws if that view is missing or is not a TextView. unbind clears the label and throws if
 * called again.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class SignDialog_ViewBinding<T extends SignDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SignDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDialogSign = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sign, "field 'tvDialogSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogSign = null;

    this.target = null;
  }
}
