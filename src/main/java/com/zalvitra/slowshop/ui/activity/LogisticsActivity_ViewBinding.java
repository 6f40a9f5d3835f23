/*
 * Looks up LogisticsActivity's seven annotated views by id inside source and stores them in its
 * fields, then nulls those fields in unbind(); no listeners are attached. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class LogisticsActivity_ViewBinding<T extends LogisticsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LogisticsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // rootView is a plain View, so only its presence is checked, not its type.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", HandyTextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", HandyTextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", HandyTextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", HandyTextView.class);
        target.logisticsLayout = Utils.findRequiredViewAsType(source, R.id.logisticsLayout, "field 'logisticsLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind() the target is null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.icon = null;
        target.status = null;
        target.num = null;
        target.type = null;
        target.phone = null;
        target.logisticsLayout = null;

        // Clearing the target is what makes any later unbind() call throw.
        this.target = null;
    }
}
