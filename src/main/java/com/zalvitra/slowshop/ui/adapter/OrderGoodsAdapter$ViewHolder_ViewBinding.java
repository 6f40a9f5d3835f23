/*
 * Fills and later clears the five view fields of a goods row's holder from its inflated layout.
 * The constructor looks up each required id, checks its class and writes it into the holder.
 * unbind nulls those fields and the stored holder, and a second call throws because the holder is
 * already gone.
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

public class OrderGoodsAdapter$ViewHolder_ViewBinding<T extends OrderGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderGoodsAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Fails immediately when the id is missing or of a different class, naming the quoted field in
    // the error.
    target.ivOrdergoodsIcon = Utils.findRequiredViewAsType(view, R.id.iv_ordergoods_icon, "field 'ivOrdergoodsIcon'", ImageView.class);
    target.htvCordergoodsName = Utils.findRequiredViewAsType(view, R.id.htv_cordergoods_name, "field 'htvCordergoodsName'", HandyTextView.class);
    target.htvOrdergoodsPrice = Utils.findRequiredViewAsType(view, R.id.htv_ordergoods_price, "field 'htvOrdergoodsPrice'", HandyTextView.class);
    target.htvOrdergoodsCount = Utils.findRequiredViewAsType(view, R.id.htv_ordergoods_count, "field 'htvOrdergoodsCount'", HandyTextView.class);
    target.ivDaigou = Utils.findRequiredViewAsType(view, R.id.iv_daigou, "field 'ivDaigou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeat call, since the first unbind nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOrdergoodsIcon = null;
    target.htvCordergoodsName = null;
    target.htvOrdergoodsPrice = null;
    target.htvOrdergoodsCount = null;
    target.ivDaigou = null;

    this.target = null;
  }
}
