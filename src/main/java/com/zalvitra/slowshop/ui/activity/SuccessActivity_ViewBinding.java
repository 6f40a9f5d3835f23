/*
 * Connects SuccessActivity's three view fields to views found under source, and routes debounced
 * taps on the buy button to the activity's onClick. unbind nulls those fields, detaches the
 * listener and clears target. It may run only once per binding.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * T lets a SuccessActivity subclass reuse this binding, because only the inherited fields and
 * onClick are used.
 */
public class SuccessActivity_ViewBinding<T extends SuccessActivity> implements Unbinder {
    protected T target;

    private View toBuyView;

    @UiThread
    public SuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.htvTotalAmount = Utils.findRequiredViewAsType(source, R.id.htv_total_amount, "field 'htvTotalAmount'", HandyTextView.class);
        target.htvTotalCredit = Utils.findRequiredViewAsType(source, R.id.htv_total_credit, "field 'htvTotalCredit'", HandyTextView.class);
        target.flSuccess = Utils.findRequiredViewAsType(source, R.id.fl_success, "field 'flSuccess'", FrameLayout.class);
        // btn_tobuy only has a click handler and no field, so toBuyView is the sole reference
        // unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.btn_tobuy, "method 'onClick'");
        toBuyView = view;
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
        // A null target means unbind already ran, so a repeated call fails instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.htvTotalAmount = null;
        target.htvTotalCredit = null;
        target.flSuccess = null;

        // Detaching the listener drops the handler's captured reference to the activity.
        toBuyView.setOnClickListener(null);
        toBuyView = null;

        this.target = null;
    }
}
