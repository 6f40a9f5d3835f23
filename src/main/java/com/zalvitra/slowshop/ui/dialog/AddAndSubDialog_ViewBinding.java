/*
 * Binds the five AddAndSubDialog views to the dialog's fields by resource id and clears them on
 * unbind; a view missing from the layout makes the constructor fail, with the field name in the
 * message.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class AddAndSubDialog_ViewBinding<T extends AddAndSubDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AddAndSubDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBtnSub = Utils.findRequiredViewAsType(source, R.id.iv_btn_sub, "field 'ivBtnSub'", ImageView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.ivBtnAdd = Utils.findRequiredViewAsType(source, R.id.iv_btn_add, "field 'ivBtnAdd'", ImageView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", HandyTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", HandyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the dialog's references to its views.
    target.ivBtnSub = null;
    target.etCount = null;
    target.ivBtnAdd = null;
    target.btnCancle = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
