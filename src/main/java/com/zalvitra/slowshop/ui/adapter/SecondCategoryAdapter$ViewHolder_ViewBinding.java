/*
 * Binds the single label of a second-level category row to SecondCategoryAdapter.ViewHolder and
 * clears it on unbind. The lookup is required, so a layout without that id fails when the holder
 * is built. A second unbind throws because the first leaves the target null.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class SecondCategoryAdapter$ViewHolder_ViewBinding<T extends SecondCategoryAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public SecondCategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSecondClassify = Utils.findRequiredViewAsType(source, R.id.tv_second_classify, "field 'tvSecondClassify'", HandyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSecondClassify = null;

        this.target = null;
    }
}
