/*
 * Attaches a saved-goods row holder's nine fields to the views of an inflated row and clears them
 * again. The constructor resolves each field by its view id and expected class, and fails when a
 * view is missing or of another type, so a layout change must keep every id. unbind nulls all nine
 * fields and the target, and a second unbind throws.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class CollectAdapter$ViewHolder_ViewBinding<T extends CollectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CollectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names only label the error raised when a lookup fails.
    target.checkboxItemCollectgoods = Utils.findRequiredViewAsType(source, R.id.checkbox_item_collectgoods, "field 'checkboxItemCollectgoods'", CheckBox.class);
    target.ivCollectgoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_collectgoods_icon, "field 'ivCollectgoodsIcon'", ImageView.class);
    target.htvCollectgoodsName = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_name, "field 'htvCollectgoodsName'", HandyTextView.class);
    target.htvCollectgoodsPrice = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_price, "field 'htvCollectgoodsPrice'", HandyTextView.class);
    target.htvCollectgoodsCankaoprice = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_cankaoprice, "field 'htvCollectgoodsCankaoprice'", HandyTextView.class);
    target.htvCollectgoodsNone = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_none, "field 'htvCollectgoodsNone'", HandyTextView.class);
    target.htvCollectTxt1 = Utils.findRequiredViewAsType(source, R.id.htv_collect_txt1, "field 'htvCollectTxt1'", HandyTextView.class);
    target.htvCollectTxt2 = Utils.findRequiredViewAsType(source, R.id.htv_collect_txt2, "field 'htvCollectTxt2'", HandyTextView.class);
    target.ivCollectgoodsIconDaigou = Utils.findRequiredViewAsType(source, R.id.iv_collectgoods_icon_daigou, "field 'ivCollectgoodsIconDaigou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkboxItemCollectgoods = null;
    target.ivCollectgoodsIcon = null;
    target.htvCollectgoodsName = null;
    target.htvCollectgoodsPrice = null;
    target.htvCollectgoodsCankaoprice = null;
    target.htvCollectgoodsNone = null;
    target.htvCollectTxt1 = null;
    target.htvCollectTxt2 = null;
    target.ivCollectgoodsIconDaigou = null;

    // Releases the holder so this binding no longer keeps its views reachable.
    this.target = null;
  }
}
