/*
 * Connects a ShopcartFragment to its layout: the constructor looks up each required view in the
 * source view, stores it in the fragment's fields (cast where a specific widget type is needed),
 * and sends clicks on four views to the fragment's single onClick. unbind reverses this by
 * clearing those fields, detaching the listeners and dropping the target. It must therefore follow
 * the constructor, and a second call throws.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.MyListView;

public class ShopcartFragment_ViewBinding<T extends ShopcartFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; a null value is what unbind treats
     * as "already cleared".
     */
    protected T target;

    /**
     * editView, checkedShopAllView, calculateView and deleteView keep the clickable views only so
     * unbind can detach their listeners; calculate and delete have no fragment field of their own.
     */
    private View editView;

    private View checkedShopAllView;

    private View calculateView;

    private View deleteView;

    @UiThread
    public ShopcartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted description if the id is absent from source, so a
        // layout missing any of these views stops binding here instead of leaving a null field.
        target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
        View view;
        view = Utils.findRequiredView(source, R.id.edit, "field 'btnEdit' and method 'onClick'");
        target.btnEdit = Utils.castView(view, R.id.edit, "field 'btnEdit'", Button.class);
        editView = view;
        // The debouncing listener drops clicks arriving in quick succession and passes the clicked
        // view on, so the fragment's onClick can tell the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.normalLayout = Utils.findRequiredView(source, R.id.normallayout, "field 'normalLayout'");
        target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", HandyTextView.class);
        target.totalCoupon = Utils.findRequiredViewAsType(source, R.id.totalCoupon, "field 'totalCoupon'", HandyTextView.class);
        target.editLayout = Utils.findRequiredView(source, R.id.editlayout, "field 'editLayout'");
        target.morrowList = Utils.findRequiredViewAsType(source, R.id.morrowList, "field 'morrowList'", MyListView.class);
        target.quickList = Utils.findRequiredViewAsType(source, R.id.quickList, "field 'quickList'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.checkedShopAll, "field 'checkedShopAll' and method 'onClick'");
        target.checkedShopAll = Utils.castView(view, R.id.checkedShopAll, "field 'checkedShopAll'", ImageButton.class);
        checkedShopAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.inputHeihgt = Utils.findRequiredViewAsType(source, R.id.input_height, "field 'inputHeihgt'", HandyTextView.class);
        // The calculate button is bound only for its click, so the fragment holds no reference to
        // it.
        view = Utils.findRequiredView(source, R.id.calculate, "method 'onClick'");
        calculateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
        deleteView = view;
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
        // Guards against a second unbind, which would otherwise fail on the listener views nulled
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.btnEdit = null;
        target.normalLayout = null;
        target.totalAmount = null;
        target.totalCoupon = null;
        target.editLayout = null;
        target.morrowList = null;
        target.quickList = null;
        target.checkedShopAll = null;
        target.inputHeihgt = null;

        // Removing each listener releases the anonymous listener, and with it the reference to the
        // target fragment.
        editView.setOnClickListener(null);
        editView = null;
        checkedShopAllView.setOnClickListener(null);
        checkedShopAllView = null;
        calculateView.setOnClickListener(null);
        calculateView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        // Cleared last, so any later unbind call hits the guard above.
        this.target = null;
    }
}
