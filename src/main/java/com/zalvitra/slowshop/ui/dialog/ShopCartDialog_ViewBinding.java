/*
 * Binds ShopCartDialog for ButterKnife. It assigns the three text fields and the confirm field
 * from the source view and forwards debounced confirm clicks to the dialog's onClick. unbind nulls
 * every field, removes the listener and throws if the binding was already cleared.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ShopCartDialog_ViewBinding<T extends ShopCartDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public ShopCartDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", HandyTextView.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialogContent, "field 'dialogContent'", HandyTextView.class);
    target.dialogContent2 = Utils.findRequiredViewAsType(source, R.id.dialogContent2, "field 'dialogContent2'", HandyTextView.class);
    // The confirm view is both a field and a click target, so it is looked up once. castView then
    // checks that it is a HandyTextView, and the same view receives the listener. A missing or
    // mistyped view throws IllegalStateException quoting this description.
    confirmView = Utils.findRequiredView(source, R.id.dialogConfirm, "field 'dialogConfirm' and method 'onClick'");
    target.dialogConfirm = Utils.castView(confirmView, R.id.dialogConfirm, "field 'dialogConfirm'", HandyTextView.class);
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitle = null;
    target.dialogContent = null;
    target.dialogContent2 = null;
    target.dialogConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
