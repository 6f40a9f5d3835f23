/*
 * Binds five views of LocationResultActivity by id and sends taps on the title-bar label and on
 * the name label to the activity's single onClick, which branches on the view id. The two
 * clickable views are kept in this object's own fields so that unbind can remove their listeners
 * after clearing the activity's fields. unbind works only once, because it nulls target, and a
 * later call throws IllegalStateException.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * View binding for {@link LocationResultActivity}.
 */
public class LocationResultActivity_ViewBinding<T extends LocationResultActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here because unbind nulls the activity's field before detaching this view's listener.
     */
    private View viewHtvTitlebarEdit;

    private View viewHtvName;

    @UiThread
    public LocationResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit' and method 'onClick'");
        // castView checks that the found view is a HandyTextView, so a layout that uses another
        // widget type for this id fails at bind time.
        target.htvTitlebarEdit = Utils.castView(view, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit'", HandyTextView.class);
        viewHtvTitlebarEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.htv_name, "field 'htvName' and method 'onClick'");
        target.htvName = Utils.castView(view, R.id.htv_name, "field 'htvName'", HandyTextView.class);
        viewHtvName = view;
        // As with the title-bar label, rapid repeat taps are dropped, so a double tap does not run
        // the state action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without a listener; showStateMessage and loadVillages toggle its visibility.
        target.htvLocationTag = Utils.findRequiredViewAsType(source, R.id.htv_location_tag, "field 'htvLocationTag'", HandyTextView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        target.llLocationResult = Utils.findRequiredViewAsType(source, R.id.ll_location_result, "field 'llLocationResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.htvTitlebarEdit = null;
        target.htvName = null;
        target.htvLocationTag = null;
        target.llLocation = null;
        target.llLocationResult = null;

        // Removing the listeners stops taps from reaching an activity whose fields are already
        // null.
        viewHtvTitlebarEdit.setOnClickListener(null);
        viewHtvTitlebarEdit = null;
        viewHtvName.setOnClickListener(null);
        viewHtvName = null;

        this.target = null;
    }
}
