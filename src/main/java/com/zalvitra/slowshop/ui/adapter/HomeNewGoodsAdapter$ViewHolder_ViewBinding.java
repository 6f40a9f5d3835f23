/*
 * Binds the nine views of one new-goods list row into the fields of a
 * HomeNewGoodsAdapter.ViewHolder, and releases them again. The constructor looks up each view by
 * resource id in the row's root view and casts it to the field's type. unbind clears the same
 * fields and the target reference, so it can run only once for each binding.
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
import com.zalvitra.slowshop.widget.AdaptableTextView;

public class HomeNewGoodsAdapter$ViewHolder_ViewBinding<T extends HomeNewGoodsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public HomeNewGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the source view, or the view has another
    // type, ButterKnife's Utils throws, and the quoted field name appears in that error.
    target.ivNewgoodsCommodity = Utils.findRequiredViewAsType(source, R.id.iv_newgoods_commodity, "field 'ivNewgoodsCommodity'", ImageView.class);
    target.tvNewgoodsName = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_name, "field 'tvNewgoodsName'", AdaptableTextView.class);
    target.tvNewgoodsMorrowprice = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_morrowprice, "field 'tvNewgoodsMorrowprice'", TextView.class);
    target.tvNewgoodsQuickprice = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_quickprice, "field 'tvNewgoodsQuickprice'", TextView.class);
    target.ivNewgoodsBuy = Utils.findRequiredViewAsType(source, R.id.iv_newgoods_buy, "field 'ivNewgoodsBuy'", ImageView.class);
    target.ivNewgoodsCommodityDaigou = Utils.findRequiredViewAsType(source, R.id.iv_newgoods_commodity_daigou, "field 'ivNewgoodsCommodityDaigou'", ImageView.class);
    target.tvNewgoodsMorrowpriceContent = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_morrowprice_content, "field 'tvNewgoodsMorrowpriceContent'", TextView.class);
    target.tvNewgoodsQuickpriceContent = Utils.findRequiredViewAsType(source, R.id.tv_newgoods_quickprice_content, "field 'tvNewgoodsQuickpriceContent'", TextView.class);
    target.llNewCart = Utils.findRequiredViewAsType(source, R.id.ll_new_cart, "field 'llNewCart'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails loudly here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the holder's references to the row's views.
    target.ivNewgoodsCommodity = null;
    target.tvNewgoodsName = null;
    target.tvNewgoodsMorrowprice = null;
    target.tvNewgoodsQuickprice = null;
    target.ivNewgoodsBuy = null;
    target.ivNewgoodsCommodityDaigou = null;
    target.tvNewgoodsMorrowpriceContent = null;
    target.tvNewgoodsQuickpriceContent = null;
    target.llNewCart = null;

    this.target = null;
  }
}
