/*
 * Looks up the twelve views of one search result row inside a given root view and stores each in
 * the matching field of a SearchRecyclerAdapter.ViewHolder, then clears them again on unbind. The
 * constructor does every lookup at once, so a row layout that lacks any of these ids fails when
 * the holder is built, not later when a field is first used. After unbind both the holder fields
 * and the stored target are null, and a second unbind throws.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class SearchRecyclerAdapter$ViewHolder_ViewBinding<T extends SearchRecyclerAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields this binding filled. Unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public SearchRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: an absent id or a view of another type raises an exception
        // whose message names the field given in the third argument.
        target.ivSearchGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_goods_icon, "field 'ivSearchGoodsIcon'", ImageView.class);
        target.htvSearchGoodsName = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_name, "field 'htvSearchGoodsName'", HandyTextView.class);
        target.htvSearchGoodsPrice = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_price, "field 'htvSearchGoodsPrice'", HandyTextView.class);
        target.htvSearchGoodsCankaoprice = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_cankaoprice, "field 'htvSearchGoodsCankaoprice'", HandyTextView.class);
        target.layoutCanKao = Utils.findRequiredViewAsType(source, R.id.layout_canKao, "field 'layoutCanKao'", LinearLayout.class);
        target.ivSearchGoodsBuy = Utils.findRequiredViewAsType(source, R.id.iv_search_goods_buy, "field 'ivSearchGoodsBuy'", ImageView.class);
        target.htvSearchgoodsNone = Utils.findRequiredViewAsType(source, R.id.htv_searchgoods_none, "field 'htvSearchgoodsNone'", HandyTextView.class);
        target.htvSearchGoodsPriceTxt1 = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_price_txt1, "field 'htvSearchGoodsPriceTxt1'", HandyTextView.class);
        target.htvSearchGoodsPriceTxt2 = Utils.findRequiredViewAsType(source, R.id.htv_search_goods_price_txt2, "field 'htvSearchGoodsPriceTxt2'", HandyTextView.class);
        target.ivSearchGoodsIconDaigou = Utils.findRequiredViewAsType(source, R.id.iv_search_goods_icon_daigou, "field 'ivSearchGoodsIconDaigou'", ImageView.class);
        target.llSearchItem = Utils.findRequiredViewAsType(source, R.id.ll_search_item, "field 'llSearchItem'", LinearLayout.class);
        target.flSearchCart = Utils.findRequiredViewAsType(source, R.id.fl_search_cart, "field 'flSearchCart'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind leaves target null, so reaching this line with null means the bindings
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSearchGoodsIcon = null;
        target.htvSearchGoodsName = null;
        target.htvSearchGoodsPrice = null;
        target.htvSearchGoodsCankaoprice = null;
        target.layoutCanKao = null;
        target.ivSearchGoodsBuy = null;
        target.htvSearchgoodsNone = null;
        target.htvSearchGoodsPriceTxt1 = null;
        target.htvSearchGoodsPriceTxt2 = null;
        target.ivSearchGoodsIconDaigou = null;
        target.llSearchItem = null;
        target.flSearchCart = null;

        // Dropping the reference also keeps this binding from holding the holder after unbind.
        this.target = null;
    }
}
