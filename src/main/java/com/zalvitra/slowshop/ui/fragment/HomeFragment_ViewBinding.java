/*
 * Binds the home screen's layout views into fields of a HomeFragment and routes clicks on four tab
 * views to its click method through Butter Knife's debounced listeners. The constructor looks up
 * every view from the given source view and casts it, then writes it into the target. The
 * constructor runs once, and unbind runs at most once afterwards, clearing the target's fields and
 * detaching the listeners. A second unbind throws.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.MyScrollView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, so a null value means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each of these four views keeps the clickable tab's view so unbind can remove its listener
   * after the target's own fields have been nulled.
   */
  private View itemtabMorrowView;
  private View itemtabQuickView;
  private View itemtabMorrow1View;
  private View itemtabQuick1View;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception carrying the quoted description if the id is
    // missing from source or the view has a different type, so a layout change surfaces here
    // instead of as a later null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'mTitleBar'", FrameLayout.class);
    target.mTitleBarBackground = Utils.findRequiredViewAsType(source, R.id.layout_titlebar_background, "field 'mTitleBarBackground'", LinearLayout.class);
    target.mChangeVillage = Utils.findRequiredViewAsType(source, R.id.htv_village_name, "field 'mChangeVillage'", HandyTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgaRefreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.llHomeSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_home_searchbar, "field 'llHomeSearchbar'", LinearLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", BannerView.class);
    // Lookup and cast are split so that the untyped view can be stored and given a listener, while
    // the cast copy goes into the fragment field.
    view = Utils.findRequiredView(source, R.id.itemtab_morrow, "field 'itemtabMorrow' and method 'click'");
    target.itemtabMorrow = Utils.castView(view, R.id.itemtab_morrow, "field 'itemtabMorrow'", RelativeLayout.class);
    itemtabMorrowView = view;
    // The debounced listener drops further clicks until the current one has been handled, so a
    // double tap calls target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_quick, "field 'itemtabQuick' and method 'click'");
    target.itemtabQuick = Utils.castView(view, R.id.itemtab_quick, "field 'itemtabQuick'", RelativeLayout.class);
    itemtabQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.layoutContentHome = Utils.findRequiredViewAsType(source, R.id.layout_content_home, "field 'layoutContentHome'", FrameLayout.class);
    target.msvHome = Utils.findRequiredViewAsType(source, R.id.msv_home, "field 'msvHome'", MyScrollView.class);
    target.llHomeItembar = Utils.findRequiredViewAsType(source, R.id.ll_home_itembar, "field 'llHomeItembar'", LinearLayout.class);
    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    // The second pair of tabs repeats the first pair's wiring and shares the same click method, so
    // click has to tell the tabs apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.itemtab_morrow_1, "field 'itemtabMorrow1' and method 'click'");
    target.itemtabMorrow1 = Utils.castView(view, R.id.itemtab_morrow_1, "field 'itemtabMorrow1'", RelativeLayout.class);
    itemtabMorrow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_quick_1, "field 'itemtabQuick1' and method 'click'");
    target.itemtabQuick1 = Utils.castView(view, R.id.itemtab_quick_1, "field 'itemtabQuick1'", RelativeLayout.class);
    itemtabQuick1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llHomeItembar1 = Utils.findRequiredViewAsType(source, R.id.ll_home_itembar_1, "field 'llHomeItembar1'", LinearLayout.class);
    target.llHomeSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llHomeSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, whose view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTitleBarBackground = null;
    target.mChangeVillage = null;
    target.mRefreshLayout = null;
    target.llHomeSearchbar = null;
    target.mBannerView = null;
    target.itemtabMorrow = null;
    target.itemtabQuick = null;
    target.layoutContentHome = null;
    target.msvHome = null;
    target.llHomeItembar = null;
    target.flHome = null;
    target.itemtabMorrow1 = null;
    target.itemtabQuick1 = null;
    target.llHomeItembar1 = null;
    target.llHomeSearch = null;

    // Removing each listener drops the anonymous class that captured target, so a view that lives
    // on cannot keep the fragment reachable.
    itemtabMorrowView.setOnClickListener(null);
    itemtabMorrowView = null;
    itemtabQuickView.setOnClickListener(null);
    itemtabQuickView = null;
    itemtabMorrow1View.setOnClickListener(null);
    itemtabMorrow1View = null;
    itemtabQuick1View.setOnClickListener(null);
    itemtabQuick1View = null;

    // Clearing target last keeps the guard above valid only after every field has been released.
    this.target = null;
  }
}
