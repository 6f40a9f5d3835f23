/*
 * Binds the title text, the title container and the content text of one help row to
 * ServiceHelpAdapter.ViewHolder, and clears all three on unbind. Each lookup is required, so a
 * layout lacking any of these ids fails as soon as the holder is built. Unbind nulls the fields
 * and the stored target, so a second call throws.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ServiceHelpAdapter$ViewHolder_ViewBinding<T extends ServiceHelpAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ServiceHelpAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.htvName = Utils.findRequiredViewAsType(source, R.id.htv_name, "field 'htvName'", HandyTextView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.htvContent = Utils.findRequiredViewAsType(source, R.id.htv_content, "field 'htvContent'", HandyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.htvName = null;
        target.llName = null;
        target.htvContent = null;

        this.target = null;
    }
}
