/*
 * Binds JoinUsActivity's one root layout by id and clears it in unbind. A missing id or wrong view
 * type throws in the constructor, and a second unbind throws IllegalStateException.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class JoinUsActivity_ViewBinding<T extends JoinUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JoinUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llJoin = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llJoin = null;

    this.target = null;
  }
}
