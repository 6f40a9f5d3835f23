/*
 * Binds MorrowDialog for ButterKnife without setting any fields. It forwards debounced clicks on
 * the delete icon to the dialog's click method, and unbind removes that listener and rejects a
 * second call.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class MorrowDialog_ViewBinding<T extends MorrowDialog> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach its listener; findRequiredView throws if the layout lacks this view.
   */
  private View deleteView;

  @UiThread
  public MorrowDialog_ViewBinding(final T target, View source) {
    this.target = target;

    deleteView = Utils.findRequiredView(source, R.id.iv_morrow_delete, "method 'click'");
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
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

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
