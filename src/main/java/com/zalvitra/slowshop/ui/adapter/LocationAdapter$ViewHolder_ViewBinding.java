/*
 * Binds the row container, the village name text and the first-letter heading text of
 * LocationAdapter.ViewHolder to their ids, and clears them again on unbind.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class LocationAdapter$ViewHolder_ViewBinding<T extends LocationAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public LocationAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // All three ids must be present under source with the stated classes, or the lookup throws
        // with the quoted field name.
        target.llItemLocation = Utils.findRequiredViewAsType(source, R.id.ll_item_location, "field 'llItemLocation'", LinearLayout.class);
        target.tvLocationItemVillage = Utils.findRequiredViewAsType(source, R.id.tv_location_item_village, "field 'tvLocationItemVillage'", TextView.class);
        target.tvLocationItemFirstword = Utils.findRequiredViewAsType(source, R.id.tv_location_item_firstword, "field 'tvLocationItemFirstword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can succeed only once per binding. After it, the holder's view fields read as
        // null until the holder is bound again.
        T boundHolder = this.target;
        if (boundHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundHolder.llItemLocation = null;
        boundHolder.tvLocationItemVillage = null;
        boundHolder.tvLocationItemFirstword = null;
        this.target = null;
    }
}
