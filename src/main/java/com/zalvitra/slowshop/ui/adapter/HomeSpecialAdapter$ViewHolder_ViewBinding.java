/*
 * Binds the seven views of one HomeSpecialAdapter row into its ViewHolder fields and clears them
 * again on unbind. Each view is looked up by id in the row's root and cast to the field's type. A
 * missing id or a wrong type makes the lookup throw, naming the field in the message. unbind may
 * run only once, because it nulls the target reference and a second call then throws.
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

public class HomeSpecialAdapter$ViewHolder_ViewBinding<T extends HomeSpecialAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  @UiThread
  public HomeSpecialAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSpecialCommodity = Utils.findRequiredViewAsType(source, R.id.iv_special_commodity, "field 'ivSpecialCommodity'", ImageView.class);
    target.ivSpecialBuy = Utils.findRequiredViewAsType(source, R.id.iv_special_buy, "field 'ivSpecialBuy'", ImageView.class);
    target.tvSpecialMorrowprice = Utils.findRequiredViewAsType(source, R.id.tv_special_morrowprice, "field 'tvSpecialMorrowprice'", TextView.class);
    target.tvSpecialQuickprice = Utils.findRequiredViewAsType(source, R.id.tv_special_quickprice, "field 'tvSpecialQuickprice'", TextView.class);
    // tv_special_name must exist in every layout used with this binding, even where the adapter
    // hides it.
    target.tvSpecialName = Utils.findRequiredViewAsType(source, R.id.tv_special_name, "field 'tvSpecialName'", TextView.class);
    target.ivSpecialCommodityDaigou = Utils.findRequiredViewAsType(source, R.id.iv_special_commodity_daigou, "field 'ivSpecialCommodityDaigou'", ImageView.class);
    target.llSpecialCart = Utils.findRequiredViewAsType(source, R.id.ll_special_cart, "field 'llSpecialCart'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.ivSpecialCommodity = null;
    target.ivSpecialBuy = null;
    target.tvSpecialMorrowprice = null;
    target.tvSpecialQuickprice = null;
    target.tvSpecialName = null;
    target.ivSpecialCommodityDaigou = null;
    target.llSpecialCart = null;

    this.target = null;
  }
}
