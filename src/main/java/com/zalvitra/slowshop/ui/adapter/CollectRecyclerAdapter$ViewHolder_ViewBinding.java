/*
 * Looks up each view of a collected-goods row by resource id and stores it on the matching field
 * of a CollectRecyclerAdapter.ViewHolder, then clears those fields again in unbind. The
 * constructor keeps the target so that unbind can later null the same ten fields. Unbind works
 * once only: it drops the target, and a second call throws.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class CollectRecyclerAdapter$ViewHolder_ViewBinding<T extends CollectRecyclerAdapter.ViewHolder> implements Unbinder {
  /**
   * The view holder whose fields were filled; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CollectRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view is not of the given class, so a layout that lacks any of these ids fails at binding
    // time instead of later.
    target.checkboxItemCollectgoods = Utils.findRequiredViewAsType(source, R.id.checkbox_item_collectgoods, "field 'checkboxItemCollectgoods'", CheckBox.class);
    target.ivCollectgoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_collectgoods_icon, "field 'ivCollectgoodsIcon'", ImageView.class);
    target.htvCollectgoodsName = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_name, "field 'htvCollectgoodsName'", HandyTextView.class);
    target.htvCollectgoodsPrice = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_price, "field 'htvCollectgoodsPrice'", HandyTextView.class);
    target.htvCollectgoodsCankaoprice = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_cankaoprice, "field 'htvCollectgoodsCankaoprice'", HandyTextView.class);
    target.htvCollectgoodsNone = Utils.findRequiredViewAsType(source, R.id.htv_collectgoods_none, "field 'htvCollectgoodsNone'", HandyTextView.class);
    target.htvCollectTxt1 = Utils.findRequiredViewAsType(source, R.id.htv_collect_txt1, "field 'htvCollectTxt1'", HandyTextView.class);
    target.htvCollectTxt2 = Utils.findRequiredViewAsType(source, R.id.htv_collect_txt2, "field 'htvCollectTxt2'", HandyTextView.class);
    target.ivCollectgoodsIconDaigou = Utils.findRequiredViewAsType(source, R.id.iv_collectgoods_icon_daigou, "field 'ivCollectgoodsIconDaigou'", ImageView.class);
    target.llCollectItem = Utils.findRequiredViewAsType(source, R.id.ll_collect_item, "field 'llCollectItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already dropped below and throws instead of quietly doing
    // nothing.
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
    target.llCollectItem = null;

    // Releases the holder so this binding no longer keeps it alive, and marks the binding as
    // spent.
    this.target = null;
  }
}
