/*
 * Wires ClearDialog to its layout. The constructor stores the yes TextView in its field and routes
 * clicks on the no view to the dialog's click method, and unbind undoes both.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class ClearDialog_ViewBinding<T extends ClearDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener installed here.
   */
  private View noView;

  @UiThread
  public ClearDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCleardialogYes = Utils.findRequiredViewAsType(source, R.id.tv_cleardialog_yes, "field 'tvCleardialogYes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cleardialog_no, "method 'click'");
    noView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the main loop has moved on, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCleardialogYes = null;

    noView.setOnClickListener(null);
    noView = null;

    this.target = null;
  }
}
