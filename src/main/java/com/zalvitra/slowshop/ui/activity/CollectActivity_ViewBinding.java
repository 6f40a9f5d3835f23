/*
 * Connects CollectActivity's seven view fields to views found by id in the source view. Three of
 * those views, the edit button and the two tabs, also get click listeners that forward to the
 * activity's click method. The binding keeps those three views so unbind can detach their
 * listeners. The back image, title text, root layout and pager are only assigned.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the edit button's listener.
   */
  private View viewTitlebarEdit;

  private View viewCollectMorrow;

  private View viewCollectQuick;

  @UiThread
  public CollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTitlebarBack = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'ivTitlebarBack'", ImageView.class);
    // The edit button is looked up once, then both cast into the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit' and method 'click'");
    target.htvTitlebarEdit = Utils.castView(view, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit'", HandyTextView.class);
    viewTitlebarEdit = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // forwarding one to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The root layout is bound without a listener; the activity uses it for status bar setup.
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.htvTitlebarContent = Utils.findRequiredViewAsType(source, R.id.htv_titlebar_content, "field 'htvTitlebarContent'", HandyTextView.class);
    // Both tab views forward to the same click method, which switches on the view id to pick the
    // pager page.
    view = Utils.findRequiredView(source, R.id.itemtab_collect_morrow, "field 'itemtabCollectMorrow' and method 'click'");
    target.itemtabCollectMorrow = Utils.castView(view, R.id.itemtab_collect_morrow, "field 'itemtabCollectMorrow'", RelativeLayout.class);
    viewCollectMorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_collect_quick, "field 'itemtabCollectQuick' and method 'click'");
    target.itemtabCollectQuick = Utils.castView(view, R.id.itemtab_collect_quick, "field 'itemtabCollectQuick'", RelativeLayout.class);
    viewCollectQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The pager is bound last; the activity uses it only after binding has finished, in onCreate.
    target.vpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'vpCollect'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared once; the target reference is set to null at the end, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitlebarBack = null;
    target.htvTitlebarEdit = null;
    target.llCollect = null;
    target.htvTitlebarContent = null;
    target.itemtabCollectMorrow = null;
    target.itemtabCollectQuick = null;
    target.vpCollect = null;

    // Each kept view has its listener removed before the reference is dropped, so no listener
    // keeps the activity reachable.
    viewTitlebarEdit.setOnClickListener(null);
    viewTitlebarEdit = null;
    viewCollectMorrow.setOnClickListener(null);
    viewCollectMorrow = null;
    viewCollectQuick.setOnClickListener(null);
    viewCollectQuick = null;

    this.target = null;
  }
}
