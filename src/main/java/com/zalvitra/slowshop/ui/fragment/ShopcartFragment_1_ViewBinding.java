/*
 * Connects ShopcartFragment_1 to its inflated layout by filling its view fields and wiring the
 * title, total and delete buttons to the fragment's onClick. The constructor does all the lookups
 * at once, and unbind undoes them in reverse so that no view still points at the fragment
 * afterwards.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ShopcartFragment_1_ViewBinding<T extends ShopcartFragment_1> implements Unbinder {

    /**
     * Held until unbind, which nulls it to mark the bindings as cleared.
     */
    protected T target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View titleRightView;
    private View bottomTotalView;
    private View bottomDeleteView;

    @UiThread
    public ShopcartFragment_1_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws, quoting this description, if the id is missing from the layout.
        titleRightView = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight' and method 'onClick'");
        target.btnTitleRight = Utils.castView(titleRightView, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
        // DebouncingOnClickListener ignores a repeated click that arrives before the first one has
        // been handled on the main thread.
        titleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        // The other fields are looked up and type-checked in one call and take no listeners.
        target.lvCart = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'lvCart'", ListView.class);
        target.layoutCartDefault = Utils.findRequiredViewAsType(source, R.id.layout_cart_default, "field 'layoutCartDefault'", LinearLayout.class);
        target.layoutCartEditor = Utils.findRequiredViewAsType(source, R.id.layout_cart_editor, "field 'layoutCartEditor'", LinearLayout.class);
        target.htvBottomTotal = Utils.findRequiredViewAsType(source, R.id.htv_bottom_total, "field 'htvBottomTotal'", HandyTextView.class);

        bottomTotalView = Utils.findRequiredView(source, R.id.btn_bottom_total, "field 'btnButtonTotal' and method 'onClick'");
        target.btnButtonTotal = Utils.castView(bottomTotalView, R.id.btn_bottom_total, "field 'btnButtonTotal'", Button.class);
        bottomTotalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        target.ibtnBottomChecked = Utils.findRequiredViewAsType(source, R.id.ibtn_bottom_checked, "field 'ibtnBottomChecked'", ImageButton.class);

        bottomDeleteView = Utils.findRequiredView(source, R.id.ibtn_bottom_delete, "field 'ibtnBottomDelete' and method 'onClick'");
        target.ibtnBottomDelete = Utils.castView(bottomDeleteView, R.id.ibtn_bottom_delete, "field 'ibtnBottomDelete'", ImageButton.class);
        bottomDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.onClick(finder);
            }
        });
        target.llShopcart = Utils.findRequiredViewAsType(source, R.id.ll_shopcart, "field 'llShopcart'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnTitleRight = null;
        target.lvCart = null;
        target.layoutCartDefault = null;
        target.layoutCartEditor = null;
        target.htvBottomTotal = null;
        target.btnButtonTotal = null;
        target.ibtnBottomChecked = null;
        target.ibtnBottomDelete = null;
        target.llShopcart = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the fragment.
        titleRightView.setOnClickListener(null);
        titleRightView = null;

        bottomTotalView.setOnClickListener(null);
        bottomTotalView = null;

        bottomDeleteView.setOnClickListener(null);
        bottomDeleteView = null;

        this.target = null;
    }
}
