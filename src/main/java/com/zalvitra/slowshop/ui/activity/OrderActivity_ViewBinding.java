/*
 * Binds the views of an OrderActivity layout to the activity's fields and sends clicks on four of
 * them to the activity's onClick, then undoes both in unbind. The constructor looks up each view
 * by id in the given source view and casts it to its field's type. For each clickable view it also
 * keeps a private reference, so unbind can detach that view's listener later. Binding must run on
 * the UI thread, and unbind works once: a second call throws because target is cleared on the
 * first.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can clear this view's click listener; the matching field on target has
     * the narrower TextView type.
     */
    private View orderListStickView;

    private View mergeCheckedView;

    private View mergePayView;

    private View ivRefundView;

    @UiThread
    public OrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, using the quoted field description, if the id is missing
        // from source or the view has another type. A layout change therefore fails at bind time
        // instead of leaving a null field.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", RecyclerView.class);
        // A clickable view is looked up once as a plain View and then cast for the field, so the
        // field, the kept reference and the listener all share one instance.
        view = Utils.findRequiredView(source, R.id.orderListStick, "field 'orderListStick' and method 'onClick'");
        target.orderListStick = Utils.castView(view, R.id.orderListStick, "field 'orderListStick'", TextView.class);
        orderListStickView = view;
        // The debouncing listener drops repeat clicks that come in quick succession. All four
        // clickable views call the same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mergeLayout = Utils.findRequiredViewAsType(source, R.id.mergeLayout, "field 'mergeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mergeChecked, "field 'mergeChecked' and method 'onClick'");
        target.mergeChecked = Utils.castView(view, R.id.mergeChecked, "field 'mergeChecked'", ImageView.class);
        mergeCheckedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mergeAmount = Utils.findRequiredViewAsType(source, R.id.mergeAmount, "field 'mergeAmount'", HandyTextView.class);
        view = Utils.findRequiredView(source, R.id.mergePay, "field 'mergePay' and method 'onClick'");
        target.mergePay = Utils.castView(view, R.id.mergePay, "field 'mergePay'", Button.class);
        mergePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refund, "field 'ivRefund' and method 'onClick'");
        target.ivRefund = Utils.castView(view, R.id.iv_refund, "field 'ivRefund'", ImageView.class);
        ivRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly here instead
        // of throwing a NullPointerException further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.refreshLayout = null;
        target.orderList = null;
        target.orderListStick = null;
        target.mergeLayout = null;
        target.mergeChecked = null;
        target.mergeAmount = null;
        target.mergePay = null;
        target.ivRefund = null;

        // The anonymous listeners capture target, so they are removed from the views before the
        // references are dropped; otherwise the views would keep the activity reachable.
        orderListStickView.setOnClickListener(null);
        orderListStickView = null;
        mergeCheckedView.setOnClickListener(null);
        mergeCheckedView = null;
        mergePayView.setOnClickListener(null);
        mergePayView = null;
        ivRefundView.setOnClickListener(null);
        ivRefundView = null;

        // Cleared last, so the null check at the top guards any later call.
        this.target = null;
    }
}
