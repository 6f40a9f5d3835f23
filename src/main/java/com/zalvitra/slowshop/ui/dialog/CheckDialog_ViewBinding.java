/*
 * Binds CheckDialog's single countdown TextView by id in the constructor and nulls it in unbind,
 * which throws IllegalStateException if called a second time.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class CheckDialog_ViewBinding<T extends CheckDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CheckDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this id or the view is not a
    // TextView.
    target.tvDialogCheck = Utils.findRequiredViewAsType(source, R.id.tv_dialog_check, "field 'tvDialogCheck'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogCheck = null;

    this.target = null;
  }
}
