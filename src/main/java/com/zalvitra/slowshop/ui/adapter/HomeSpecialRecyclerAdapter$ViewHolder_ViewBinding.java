/*
 * Binds the six views of a goods row in HomeSpecialRecyclerAdapter and releases them again: two
 * images, two price texts, the type marker image and the row container. The constructor resolves
 * each id inside the source view and stores it on the holder, and unbind undoes this.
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

public class HomeSpecialRecyclerAdapter$ViewHolder_ViewBinding<T extends HomeSpecialRecyclerAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public HomeSpecialRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Ids are looked up under source, so the row layout must contain every one of them. A
        // missing view, or one of a different class, throws with the quoted field name in the
        // message.
        target.ivSpecialCommodity = Utils.findRequiredViewAsType(source, R.id.iv_special_commodity, "field 'ivSpecialCommodity'", ImageView.class);
        target.ivSpecialBuy = Utils.findRequiredViewAsType(source, R.id.iv_special_buy, "field 'ivSpecialBuy'", ImageView.class);
        target.tvSpecialMorrowprice = Utils.findRequiredViewAsType(source, R.id.tv_special_morrowprice, "field 'tvSpecialMorrowprice'", TextView.class);
        target.tvSpecialQuickprice = Utils.findRequiredViewAsType(source, R.id.tv_special_quickprice, "field 'tvSpecialQuickprice'", TextView.class);
        target.ivSpecialCommodityDaigou = Utils.findRequiredViewAsType(source, R.id.iv_special_commodity_daigou, "field 'ivSpecialCommodityDaigou'", ImageView.class);
        target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws here instead of passing silently.
        T boundHolder = this.target;
        if (boundHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundHolder.ivSpecialCommodity = null;
        boundHolder.ivSpecialBuy = null;
        boundHolder.tvSpecialMorrowprice = null;
        boundHolder.tvSpecialQuickprice = null;
        boundHolder.ivSpecialCommodityDaigou = null;
        boundHolder.llSpecial = null;
        this.target = null;
    }
}
