/*
 * Wires the three views of HomeSpecialRecyclerAdapter.FirstViewHolder to their ids in an inflated
 * row and releases them later. The constructor fills the holder's fields from the given source
 * view, and unbind clears them and the stored target, so unbind can succeed only once per binding.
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

public class HomeSpecialRecyclerAdapter$FirstViewHolder_ViewBinding<T extends HomeSpecialRecyclerAdapter.FirstViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public HomeSpecialRecyclerAdapter$FirstViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent or its view is not of the stated class, and the
        // quoted text names the field in that message.
        target.ivSpecialCommodity = Utils.findRequiredViewAsType(source, R.id.iv_special_commodity, "field 'ivSpecialCommodity'", ImageView.class);
        target.ivSpecialCommodityDaigou = Utils.findRequiredViewAsType(source, R.id.iv_special_commodity_daigou, "field 'ivSpecialCommodityDaigou'", ImageView.class);
        target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T boundHolder = this.target;
        if (boundHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundHolder.ivSpecialCommodity = null;
        boundHolder.ivSpecialCommodityDaigou = null;
        boundHolder.llSpecial = null;
        this.target = null;
    }
}
