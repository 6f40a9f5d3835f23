/*
 * Binds the city list and the root layout of LocationCityActivity by id, with no click handlers;
 * unbind nulls both fields and the target and throws IllegalStateException if it is called again.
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
 * View binding for {@link LocationCityActivity}.
 */
public class LocationCityActivity_ViewBinding<T extends LocationCityActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LocationCityActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so binding must happen after setContentView has inflated a
        // layout that contains both ids.
        target.listCity = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'listCity'", ListView.class);
        target.llLocationCity = Utils.findRequiredViewAsType(source, R.id.ll_location_city, "field 'llLocationCity'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listCity = null;
        target.llLocationCity = null;

        this.target = null;
    }
}
