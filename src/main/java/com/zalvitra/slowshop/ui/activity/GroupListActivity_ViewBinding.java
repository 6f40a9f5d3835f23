/*
 * Binds GroupListActivity's list, root layout and two image buttons to their ids. Clicks on the
 * back-to-top and cart buttons are routed to the activity's click method, which switches on the
 * view id. unbind clears the fields, detaches both listeners and fails if called twice.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class GroupListActivity_ViewBinding<T extends GroupListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View groupTopClickView;

  private View groupCartClickView;

  @UiThread
  public GroupListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks the id or the view has another type.
    target.lvHomeGroupCommodity = Utils.findRequiredViewAsType(source, R.id.lv_home_group_commodity, "field 'lvHomeGroupCommodity'", ListView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_group_top, "field 'ivGroupTop' and method 'click'");
    target.ivGroupTop = Utils.castView(view, R.id.iv_group_top, "field 'ivGroupTop'", ImageView.class);
    groupTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_cart, "field 'ivGroupCart' and method 'click'");
    target.ivGroupCart = Utils.castView(view, R.id.iv_group_cart, "field 'ivGroupCart'", ImageView.class);
    groupCartClickView = view;
    // Both buttons share one handler, and DebouncingOnClickListener drops a repeat click that
    // arrives before the first has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvHomeGroupCommodity = null;
    target.llGroup = null;
    target.ivGroupTop = null;
    target.ivGroupCart = null;

    groupTopClickView.setOnClickListener(null);
    groupTopClickView = null;
    groupCartClickView.setOnClickListener(null);
    groupCartClickView = null;

    this.target = null;
  }
}
