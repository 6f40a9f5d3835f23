/*
 * Binds the goods list and the root layout of SearchActivity_1 by id, with no click handlers;
 * unbind nulls both fields and the target and throws IllegalStateException if it is called a
 * second time.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

/**
 * View binding for {@link SearchActivity_1}.
 */
public class SearchActivity_1_ViewBinding<T extends SearchActivity_1> implements Unbinder {
    protected T target;

    @UiThread
    public SearchActivity_1_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups are required, so the layout passed to setContentView must contain both ids.
        target.mLvGoods = Utils.findRequiredViewAsType(source, R.id.list_goods, "field 'mLvGoods'", ListView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvGoods = null;
        target.llSearch = null;

        this.target = null;
    }
}
