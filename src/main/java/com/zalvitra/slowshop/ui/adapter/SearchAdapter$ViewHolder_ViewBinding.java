/*
 * Wires each view field of a search-result row holder to the matching child of the row layout, and
 * later clears those fields. The constructor looks up each of the nine ids in the source view,
 * checks its type and assigns it to the target. unbind nulls the same fields and then drops the
 * target, so each binding can be unbound once.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class SearchAdapter$ViewHolder_ViewBinding<T extends SearchAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type; the quoted field name is used
    // in the exception message when the view is missing or has another type.
    target.ivSearchGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_goods_icon, "field 'ivSearchGoodsIcon'", ImageView.class);
    target.htvSearchGoodsName = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_name, "field 'htvSearchGoodsName'", HandyTextView.class);
    target.htvSearchGoodsPrice = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_price, "field 'htvSearchGoodsPrice'", HandyTextView.class);
    target.htvSearchGoodsCankaoprice = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_cankaoprice, "field 'htvSearchGoodsCankaoprice'", HandyTextView.class);
    target.layoutCanKao = Utils.findRequiredViewAsType(source, R.id.layout_canKao, "field 'layoutCanKao'", LinearLayout.class);
    target.ivSearchGoodsBuy = Utils.findRequiredViewAsType(source, R.id.iv_search_goods_buy, "field 'ivSearchGoodsBuy'", ImageView.class);
    target.htvSearchgoodsNone = Utils.findRequiredViewAsType(source, R.id.htv_searchgoods_none, "field 'htvSearchgoodsNone'", HandyTextView.class);
    target.htvSearchGoodsPriceTxt = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_price_txt1, "field 'htvSearchGoodsPriceTxt'", HandyTextView.class);
    target.ivSearchGoodsIconDaigou = Utils.findRequiredViewAsType(source, R.id.iv_search_goods_icon_daigou, "field 'ivSearchGoodsIconDaigou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivSearchGoodsIcon = null;
    target.htvSearchGoodsName = null;
    target.htvSearchGoodsPrice = null;
    target.htvSearchGoodsCankaoprice = null;
    target.layoutCanKao = null;
    target.ivSearchGoodsBuy = null;
    target.htvSearchgoodsNone = null;
    target.htvSearchGoodsPriceTxt = null;
    target.ivSearchGoodsIconDaigou = null;

    // Clearing the reference last is what makes any later unbind fail the check above.
    this.target = null;
  }
}
