/*
 * Connects BuynowUpglideDialog to its layout. The constructor looks up each of the dialog's eight
 * views by id in the source view and writes it into the matching field, and unbind nulls those
 * fields again. The binding holds the target until unbind, which may run only once; a second call
 * throws IllegalStateException.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class BuynowUpglideDialog_ViewBinding<T extends BuynowUpglideDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BuynowUpglideDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so layout ids and field types must stay in step.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goodsIcon, "field 'goodsIcon'", ImageView.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.closeIcon, "field 'closeIcon'", ImageButton.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", HandyTextView.class);
    target.kucun = Utils.findRequiredViewAsType(source, R.id.kucun, "field 'kucun'", HandyTextView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", ImageButton.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", HandyTextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageButton.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIcon = null;
    target.closeIcon = null;
    target.price = null;
    target.kucun = null;
    target.sub = null;
    target.count = null;
    target.add = null;
    target.submit = null;

    this.target = null;
  }
}
