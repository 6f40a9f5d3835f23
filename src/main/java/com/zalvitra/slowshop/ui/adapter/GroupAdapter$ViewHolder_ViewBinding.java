/*
 * Binds the six views of a group-buy goods row to the fields of a GroupAdapter.ViewHolder by
 * resource id, and nulls them in unbind. A lookup throws if a required id is missing or its view
 * has another type. Unbind can run only once because it clears the target.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class GroupAdapter$ViewHolder_ViewBinding<T extends GroupAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on this to reject a second call.
   */
  protected T target;

  @UiThread
  public GroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Any single missing id stops the constructor here, before the remaining fields are assigned.
    target.llGroupAll = Utils.findRequiredViewAsType(source, R.id.ll_group_all, "field 'llGroupAll'", LinearLayout.class);
    target.ivItemGroupGood = Utils.findRequiredViewAsType(source, R.id.iv_item_group_good, "field 'ivItemGroupGood'", ImageView.class);
    target.tvGroupGoodName = Utils.findRequiredViewAsType(source, R.id.tv_group_good_name, "field 'tvGroupGoodName'", TextView.class);
    target.tvGroupGoodDescribe = Utils.findRequiredViewAsType(source, R.id.tv_group_good_describe, "field 'tvGroupGoodDescribe'", TextView.class);
    target.tvGroupGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_good_price, "field 'tvGroupGoodPrice'", TextView.class);
    target.ivGroupGoodBuy = Utils.findRequiredViewAsType(source, R.id.iv_group_good_buy, "field 'ivGroupGoodBuy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGroupAll = null;
    target.ivItemGroupGood = null;
    target.tvGroupGoodName = null;
    target.tvGroupGoodDescribe = null;
    target.tvGroupGoodPrice = null;
    target.ivGroupGoodBuy = null;

    // Clearing the target makes a later unbind throw rather than null the fields a second time.
    this.target = null;
  }
}
