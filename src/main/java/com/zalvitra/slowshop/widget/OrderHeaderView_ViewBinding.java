/*
 * Binds OrderHeaderView's fields to views found under a given source view, and clears them again.
 * The constructor looks up each id as a required view of the expected type and assigns it to the
 * matching field on the target. unbind nulls those same fields and drops the target reference, so
 * a second unbind throws.
 */
package com.zalvitra.slowshop.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderHeaderView_ViewBinding<T extends OrderHeaderView> implements Unbinder {
    protected T target;

    @UiThread
    public OrderHeaderView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view has a
        // different type. The copy icon is looked up by id orderNumCopy but stored in the field
        // copyNum.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", HandyTextView.class);

        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", HandyTextView.class);
        target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", HandyTextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", HandyTextView.class);
        target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", HandyTextView.class);
        target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", HandyTextView.class);
        target.content3 = Utils.findRequiredViewAsType(source, R.id.content3, "field 'content3'", HandyTextView.class);
        target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", HandyTextView.class);
        target.content4 = Utils.findRequiredViewAsType(source, R.id.content4, "field 'content4'", HandyTextView.class);

        target.copyNum = Utils.findRequiredViewAsType(source, R.id.orderNumCopy, "field 'copyNum'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so repeat calls throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rootView = null;
        target.title = null;

        target.title1 = null;
        target.content1 = null;
        target.title2 = null;
        target.content2 = null;
        target.title3 = null;
        target.content3 = null;
        target.title4 = null;
        target.content4 = null;

        target.copyNum = null;

        this.target = null;
    }
}
