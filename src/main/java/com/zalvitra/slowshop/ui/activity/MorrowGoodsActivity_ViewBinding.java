/*
 * Binds MorrowGoodsActivity's views to its fields and click handler, and undoes that binding. The
 * constructor looks up each required view under source, assigns the typed ones to the activity's
 * fields, and gives each clickable view a debouncing listener that forwards to target.onClick,
 * where the view id picks the action. unbind clears the same fields, detaches the listeners and
 * drops the target, so it can succeed only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class MorrowGoodsActivity_ViewBinding<T extends MorrowGoodsActivity> implements Unbinder {
    /**
     * The activity being bound; set by the constructor, and cleared by unbind, which reads null as
     * a sign that it has already run.
     */
    protected T target;

    /**
     * Views that got click listeners, kept so unbind can detach them; search, qrcode and
     * sort_category have no field on the activity, so these hold the only references to them.
     */
    private View qiehuanView;
    private View sortMultipleView;
    private View sortPriceView;
    private View sortSalesView;
    private View cartView;
    private View topView;
    private View searchView;
    private View qrcodeView;
    private View sortCategoryView;

    @UiThread
    public MorrowGoodsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the description, if the id is missing or the view
        // has another type, so a layout mismatch fails at bind time.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
        // A view with both a field and a handler is found once, cast for the field, and then given
        // the listener.
        View view = Utils.findRequiredView(source, R.id.qiehuan, "field 'qiehuan' and method 'onClick'");
        target.qiehuan = Utils.castView(view, R.id.qiehuan, "field 'qiehuan'", ImageView.class);
        qiehuanView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, then passes the tapped view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_multiple, "field 'sortMultiple' and method 'onClick'");
        target.sortMultiple = Utils.castView(view, R.id.sort_multiple, "field 'sortMultiple'", HandyTextView.class);
        sortMultipleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_price, "field 'sortPrice' and method 'onClick'");
        target.sortPrice = Utils.castView(view, R.id.sort_price, "field 'sortPrice'", HandyTextView.class);
        sortPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_sales, "field 'sortSales' and method 'onClick'");
        target.sortSales = Utils.castView(view, R.id.sort_sales, "field 'sortSales'", HandyTextView.class);
        sortSalesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'onClick'");
        target.cart = Utils.castView(view, R.id.cart, "field 'cart'", HandyTextView.class);
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // cart_dot is only displayed, so it gets a field but no listener.
        target.cartDot = Utils.findRequiredViewAsType(source, R.id.cart_dot, "field 'cartDot'", HandyTextView.class);
        view = Utils.findRequiredView(source, R.id.top, "field 'top' and method 'onClick'");
        target.top = Utils.castView(view, R.id.top, "field 'top'", ImageView.class);
        topView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // search, qrcode and sort_category only need clicks, so they are found without a cast.
        view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode, "method 'onClick'");
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_category, "method 'onClick'");
        sortCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields means the activity no longer holds the views after unbind.
        target.root = null;
        target.recylerView = null;
        target.qiehuan = null;
        target.sortMultiple = null;
        target.sortPrice = null;
        target.sortSales = null;
        target.cart = null;
        target.cartDot = null;
        target.top = null;
        // Each listener is removed before its reference is dropped, so the view no longer calls
        // back into the activity.
        qiehuanView.setOnClickListener(null);
        qiehuanView = null;
        sortMultipleView.setOnClickListener(null);
        sortMultipleView = null;
        sortPriceView.setOnClickListener(null);
        sortPriceView = null;
        sortSalesView.setOnClickListener(null);
        sortSalesView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        topView.setOnClickListener(null);
        topView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
        sortCategoryView.setOnClickListener(null);
        sortCategoryView = null;

        this.target = null;
    }
}
