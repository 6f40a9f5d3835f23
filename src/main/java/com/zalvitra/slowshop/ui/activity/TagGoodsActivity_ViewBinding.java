/*
 * Connects TagGoodsActivity's eleven view fields to views found under source, and sends debounced
 * taps on the three sort tabs to the activity's onClick. Every lookup is required, so a missing id
 * or a view of the wrong type makes the constructor throw. unbind nulls the same eleven fields,
 * detaches the three listeners and clears target, and it may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.CartBottomView;
import com.zalvitra.slowshop.widget.TagFlowLayout;

/**
 * T lets a TagGoodsActivity subclass reuse this binding, because only the inherited fields and
 * onClick are touched.
 */
public class TagGoodsActivity_ViewBinding<T extends TagGoodsActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields keep the uncast tab views, so unbind can still reach their listeners
     * after the activity fields are nulled.
     */
    private View tagComplexView;

    private View tagSaleView;

    private View tagPriceView;

    @UiThread
    public TagGoodsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.htvTitlebarContent = Utils.findRequiredViewAsType(source, R.id.htv_titlebar_content, "field 'htvTitlebarContent'", HandyTextView.class);
        target.ivTitlebarBack = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'ivTitlebarBack'", ImageView.class);
        target.flexQuickTag = Utils.findRequiredViewAsType(source, R.id.flex_quick_tag, "field 'flexQuickTag'", TagFlowLayout.class);
        // Each sort tab is both a field and a click source. It is found once, cast for the field,
        // and given its own listener that passes the tapped view, so onClick can switch on its id.
        view = Utils.findRequiredView(source, R.id.tv_tag_complex, "field 'tvTagComplex' and method 'onClick'");
        target.tvTagComplex = Utils.castView(view, R.id.tv_tag_complex, "field 'tvTagComplex'", TextView.class);
        tagComplexView = view;
        // The debouncing listener ignores further taps until the main thread has handled the
        // first, so a quick double tap does not start two goods reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag_sale, "field 'tvTagSale' and method 'onClick'");
        target.tvTagSale = Utils.castView(view, R.id.tv_tag_sale, "field 'tvTagSale'", TextView.class);
        tagSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag_price, "field 'tvTagPrice' and method 'onClick'");
        target.tvTagPrice = Utils.castView(view, R.id.tv_tag_price, "field 'tvTagPrice'", TextView.class);
        tagPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views only fill fields and get no listeners here.
        target.gvQuickTag = Utils.findRequiredViewAsType(source, R.id.gv_quick_tag, "field 'gvQuickTag'", GridView.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        target.llTagGoods = Utils.findRequiredViewAsType(source, R.id.ll_tag_goods, "field 'llTagGoods'", LinearLayout.class);
        target.cartBottomTag = Utils.findRequiredViewAsType(source, R.id.cart_bottom_tag, "field 'cartBottomTag'", CartBottomView.class);
        target.rlTitleTag = Utils.findRequiredViewAsType(source, R.id.rl_title_tag, "field 'rlTitleTag'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a binding whose unbind already ran, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.htvTitlebarContent = null;
        target.ivTitlebarBack = null;
        target.flexQuickTag = null;
        target.tvTagComplex = null;
        target.tvTagSale = null;
        target.tvTagPrice = null;
        target.gvQuickTag = null;
        target.llTag = null;
        target.llTagGoods = null;
        target.cartBottomTag = null;
        target.rlTitleTag = null;

        // Listeners are removed through the saved views, because the matching activity fields were
        // nulled just above.
        tagComplexView.setOnClickListener(null);
        tagComplexView = null;
        tagSaleView.setOnClickListener(null);
        tagSaleView = null;
        tagPriceView.setOnClickListener(null);
        tagPriceView = null;

        // target is cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
