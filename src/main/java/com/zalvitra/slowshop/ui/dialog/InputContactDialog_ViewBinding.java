/*
 * Binds InputContactDialog's views for ButterKnife. The constructor looks up the two EditText
 * fields and the cancel and submit buttons in the source view. Both buttons send their clicks to
 * the dialog's single OnClick method, which tells them apart by the view passed in. unbind clears
 * the fields and listeners and can run only once.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class InputContactDialog_ViewBinding<T extends InputContactDialog> implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  protected T target;

  /**
   * The button views are kept only so unbind can remove the listeners installed here.
   */
  private View cancelView;

  private View submitView;

  @UiThread
  public InputContactDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.dialogInputUsername = Utils.findRequiredViewAsType(source, R.id.dialog_input_username, "field 'dialogInputUsername'", EditText.class);
    target.dialogInputPhone = Utils.findRequiredViewAsType(source, R.id.dialog_input_phone, "field 'dialogInputPhone'", EditText.class);
    cancelView = Utils.findRequiredView(source, R.id.dialog_btn_cancle, "method 'OnClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    submitView = Utils.findRequiredView(source, R.id.dialog_btn_submit, "method 'OnClick'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogInputUsername = null;
    target.dialogInputPhone = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
