/*
 * Connects a StoreDetailActivity to its layout. The constructor finds each required view under
 * source, stores it in the matching activity field, and attaches debounced click listeners that
 * pass the tapped view to the activity's onClick. unbind reverses all of this and can run only
 * once per binding; a second call throws.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.DrawableCenterButton;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * T lets this binding also serve any subclass of StoreDetailActivity, since only the inherited
 * fields and onClick are touched.
 */
public class StoreDetailActivity_ViewBinding<T extends StoreDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the uncast contact view so unbind can still remove its listener after the activity
     * field has been nulled.
     */
    private View contactView;

    private View gotoStoreView;

    @UiThread
    public StoreDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.storeIcon = Utils.findRequiredViewAsType(source, R.id.storeIcon, "field 'storeIcon'", ImageView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", HandyTextView.class);
        target.storeHours = Utils.findRequiredViewAsType(source, R.id.storeHours, "field 'storeHours'", HandyTextView.class);
        target.storeAddress = Utils.findRequiredViewAsType(source, R.id.storeAddress, "field 'storeAddress'", HandyTextView.class);
        target.storeService = Utils.findRequiredViewAsType(source, R.id.storeService, "field 'storeService'", HandyTextView.class);
        // contact is both a field and a click source, so the plain view is found first, then cast
        // for the field, and the uncast reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onClick'");
        target.contact = Utils.castView(view, R.id.contact, "field 'contact'", DrawableCenterButton.class);
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // gotoStore has a click handler but no field, so gotoStoreView is the only reference to
        // it.
        view = Utils.findRequiredView(source, R.id.gotoStore, "method 'onClick'");
        gotoStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a binding that has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.storeIcon = null;
        target.storeName = null;
        target.storeHours = null;
        target.storeAddress = null;
        target.storeService = null;
        target.contact = null;

        // Removing the listeners also releases the anonymous handlers, which hold the activity
        // through the captured target.
        contactView.setOnClickListener(null);
        contactView = null;
        gotoStoreView.setOnClickListener(null);
        gotoStoreView = null;

        this.target = null;
    }
}
