/*
 * Resolves the three views of ImageHolder inside a source view and assigns them to its fields,
 * then clears them on unbind. Each lookup throws an exception naming the field if its id is absent
 * or its view is of another class. A second unbind throws because target is already null.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class ImageHolder_ViewBinding<T extends ImageHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ImageHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
        target.itemImg = Utils.findRequiredViewAsType(source, R.id.itemImg, "field 'itemImg'", ImageView.class);
        target.itemTag = Utils.findRequiredViewAsType(source, R.id.itemTag, "field 'itemTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T boundHolder = this.target;
        if (boundHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundHolder.rootView = null;
        boundHolder.itemImg = null;
        boundHolder.itemTag = null;
        this.target = null;
    }
}
