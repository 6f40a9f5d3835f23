/*
 * Binds CustomDialog's four TextViews by id and sends cancel clicks to its click method through a
 * debouncing listener. unbind clears the fields and the listener, and throws if run twice.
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

public class CustomDialog_ViewBinding<T extends CustomDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  @UiThread
  public CustomDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    // The cancel view is looked up once and serves both as the field and as the click target;
    // castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvDialogCancel' and method 'click'");
    target.tvDialogCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvDialogCancel'", TextView.class);
    // Remembered so unbind can detach the listener even after the target's field has been cleared.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvDialogOk = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ok, "field 'tvDialogOk'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvDialogCancel = null;
    target.tvDialogOk = null;

    // Clearing the listener drops the target reference held by the anonymous listener.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
