/*
 * Connects a cart row's holder fields to the views of an inflated row layout and later clears
 * them. The constructor looks up each required view by id and casts it to the field's type,
 * failing if any view is absent. unbind nulls every field once and refuses a second call.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.AddSubView;
import com.zalvitra.slowshop.widget.CustomImageButton;

public class CartAdapter$ViewHolder_ViewBinding<T extends CartAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CartAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsCheck = Utils.findRequiredViewAsType(source, R.id.goodsCheck, "field 'goodsCheck'", CustomImageButton.class);
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goodsIcon, "field 'goodsIcon'", ImageView.class);
    target.goodsDaigou = Utils.findRequiredViewAsType(source, R.id.goodsDaigou, "field 'goodsDaigou'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", HandyTextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", HandyTextView.class);
    target.addsubview = Utils.findRequiredViewAsType(source, R.id.addsubview, "field 'addsubview'", AddSubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsCheck = null;
    target.goodsIcon = null;
    target.goodsDaigou = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.addsubview = null;

    // Dropping the target marks this binding as spent, which the null check above relies on.
    this.target = null;
  }
}
