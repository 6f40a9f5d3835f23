/*
 * Connects ConfirmOrderActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the five clickable views to the activity's onClick. The constructor does all
 * lookups at once, and each required view that is missing or of the wrong type fails there with
 * its field description. It keeps the five clickable views so unbind can detach their listeners,
 * then it nulls the activity's fields and its own target. unbind works once; a second call throws
 * because target is already null.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.AddressLayout;
import com.zalvitra.slowshop.widget.GoodsInfoView;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners from these same views.
     */
    private View quickAddressLayoutView;
    private View morrowAddressLayoutView;
    private View clickWeiXinView;
    private View clickAlipayView;
    private View confirmSubmitView;

    /**
     * Must run on the UI thread, since it reads views and sets listeners.
     */
    @UiThread
    public ConfirmOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id and casts it to the given class; the string only
        // names the field in the error it raises.
        target.quickLayout = Utils.findRequiredViewAsType(source, R.id.quickLayout, "field 'quickLayout'", LinearLayout.class);
        // Clickable views are looked up first and cast in a second step, so the same View object
        // can both fill the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.quickAddressLayout, "field 'quickAddressLayout' and method 'onClick'");
        target.quickAddressLayout = Utils.castView(view, R.id.quickAddressLayout, "field 'quickAddressLayout'", AddressLayout.class);
        quickAddressLayoutView = view;
        // The debouncing listener drops rapid repeat clicks, then forwards the rest to
        // target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.quickGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.quickGoodsInfoView, "field 'quickGoodsInfoView'", GoodsInfoView.class);
        target.quickSendType = Utils.findRequiredViewAsType(source, R.id.quickSendType, "field 'quickSendType'", HandyTextView.class);
        target.morrowLayout = Utils.findRequiredViewAsType(source, R.id.morrowLayout, "field 'morrowLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.morrowAddressLayout, "field 'morrowAddressLayout' and method 'onClick'");
        target.morrowAddressLayout = Utils.castView(view, R.id.morrowAddressLayout, "field 'morrowAddressLayout'", AddressLayout.class);
        morrowAddressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.morrowGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.morrowGoodsInfoView, "field 'morrowGoodsInfoView'", GoodsInfoView.class);
        // The field morrowSendType is bound to the id morrowkSendType, as spelled in the layout
        // resource.
        target.morrowSendType = Utils.findRequiredViewAsType(source, R.id.morrowkSendType, "field 'morrowSendType'", HandyTextView.class);
        view = Utils.findRequiredView(source, R.id.clickWeiXin, "field 'clickWeiXin' and method 'onClick'");
        target.clickWeiXin = Utils.castView(view, R.id.clickWeiXin, "field 'clickWeiXin'", ImageView.class);
        clickWeiXinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clickAlipay, "field 'clickAlipay' and method 'onClick'");
        target.clickAlipay = Utils.castView(view, R.id.clickAlipay, "field 'clickAlipay'", ImageView.class);
        clickAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.realAmount = Utils.findRequiredViewAsType(source, R.id.realAmount, "field 'realAmount'", HandyTextView.class);
        view = Utils.findRequiredView(source, R.id.confirmSubmit, "field 'confirmSubmit' and method 'onClick'");
        target.confirmSubmit = Utils.castView(view, R.id.confirmSubmit, "field 'confirmSubmit'", Button.class);
        confirmSubmitView = view;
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
        // Copied to a local so the null check and the field clearing work on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.quickLayout = null;
        target.quickAddressLayout = null;
        target.quickGoodsInfoView = null;
        target.quickSendType = null;
        target.morrowLayout = null;
        target.morrowAddressLayout = null;
        target.morrowGoodsInfoView = null;
        target.morrowSendType = null;
        target.clickWeiXin = null;
        target.clickAlipay = null;
        target.realAmount = null;
        target.confirmSubmit = null;

        // Removing the listeners stops any later click from reaching the activity after unbind.
        quickAddressLayoutView.setOnClickListener(null);
        quickAddressLayoutView = null;
        morrowAddressLayoutView.setOnClickListener(null);
        morrowAddressLayoutView = null;
        clickWeiXinView.setOnClickListener(null);
        clickWeiXinView = null;
        clickAlipayView.setOnClickListener(null);
        clickAlipayView = null;
        confirmSubmitView.setOnClickListener(null);
        confirmSubmitView = null;

        // Clearing target makes any further unbind call throw instead of clearing fields twice.
        this.target = null;
    }
}
