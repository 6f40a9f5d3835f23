/*
 * Looks up the ten views of one goods row by id and stores them in the given ViewHolder. These run
 * from the image and name, through the two price fields and their labels, to the cart and goods
 * tap areas. Each lookup throws if the view is missing or has another type, and the message names
 * the field. unbind clears every field and then the target, so a second call throws
 * IllegalStateException.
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

public class UnlimitedLoadingRecyclerAdapter$ViewHolder_ViewBinding<T extends UnlimitedLoadingRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UnlimitedLoadingRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // source is the row view handed to the holder. Every id must lie inside it, because the lookup
    // searches only that view's tree.
    target.ivNewgoodsCommodity = Utils.findRequiredViewAsType(source, R.id.iv_newgoods_commodity, "field 'ivNewgoodsCommodity'", ImageView.class);
    target.tvNewgoodsName = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_name, "field 'tvNewgoodsName'", TextView.class);
    target.tvNewgoodsMorrowprice = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_morrowprice, "field 'tvNewgoodsMorrowprice'", TextView.class);
    target.tvNewgoodsQuickprice = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_quickprice, "field 'tvNewgoodsQuickprice'", TextView.class);
    target.ivNewgoodsBuy = Utils.findRequiredViewAsType(source, R.id.iv_newgoods_buy, "field 'ivNewgoodsBuy'", ImageView.class);
    target.ivNewgoodsCommodityDaigou = Utils.findRequiredViewAsType(source, R.id.iv_newgoods_commodity_daigou, "field 'ivNewgoodsCommodityDaigou'", ImageView.class);
    target.tvNewgoodsMorrowpriceContent = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_morrowprice_content, "field 'tvNewgoodsMorrowpriceContent'", TextView.class);
    target.tvNewgoodsQuickpriceContent = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_quickprice_content, "field 'tvNewgoodsQuickpriceContent'", TextView.class);
    target.llNewCart = Utils.findRequiredViewAsType(source, R.id.ll_new_cart, "field 'llNewCart'", LinearLayout.class);
    target.llNewGoods = Utils.findRequiredViewAsType(source, R.id.ll_new_goods, "field 'llNewGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Binding again needs a new instance, since the
    // constructor is the only place target is set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNewgoodsCommodity = null;
    target.tvNewgoodsName = null;
    target.tvNewgoodsMorrowprice = null;
    target.tvNewgoodsQuickprice = null;
    target.ivNewgoodsBuy = null;
    target.ivNewgoodsCommodityDaigou = null;
    target.tvNewgoodsMorrowpriceContent = null;
    target.tvNewgoodsQuickpriceContent = null;
    target.llNewCart = null;
    target.llNewGoods = null;

    this.target = null;
  }
}
