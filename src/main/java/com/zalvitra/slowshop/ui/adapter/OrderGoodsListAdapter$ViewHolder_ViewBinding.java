/*
 * Binds each view field of an order-goods row holder to the view with its id inside a row layout,
 * and releases those references on unbind. The constructor looks up every id in the source view
 * and casts it to the field's type, so the holder is fully filled once construction returns.
 * unbind may run only once: it nulls every field and then its own target, and a second call
 * throws.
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

public class OrderGoodsListAdapter$ViewHolder_ViewBinding<T extends OrderGoodsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderGoodsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error that Butter Knife raises when the id is
    // missing from source or the view has the wrong type.
    target.ivOrdergoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_ordergoods_icon, "field 'ivOrdergoodsIcon'", ImageView.class);
    target.htvCordergoodsName = Utils.findRequiredViewAsType(source, R.id.htv_cordergoods_name, "field 'htvCordergoodsName'", HandyTextView.class);
    target.htvOrdergoodsPrice = Utils.findRequiredViewAsType(source, R.id.htv_ordergoods_price, "field 'htvOrdergoodsPrice'", HandyTextView.class);
    target.htvOrdergoodsCount = Utils.findRequiredViewAsType(source, R.id.htv_ordergoods_count, "field 'htvOrdergoodsCount'", HandyTextView.class);
    target.ivDaigou = Utils.findRequiredViewAsType(source, R.id.iv_daigou, "field 'ivDaigou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target can only mean unbind has already run, since the constructor always sets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOrdergoodsIcon = null;
    target.htvCordergoodsName = null;
    target.htvOrdergoodsPrice = null;
    target.htvOrdergoodsCount = null;
    target.ivDaigou = null;

    // Clearing target here is what makes a repeated unbind hit the check above instead of silently
    // passing.
    this.target = null;
  }
}
