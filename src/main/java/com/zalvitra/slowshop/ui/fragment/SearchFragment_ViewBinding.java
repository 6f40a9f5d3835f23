/*
 * Binds SearchFragment's three view fields to views in the inflated layout and sends clicks on the
 * back-to-top view to its click method. ButterKnife.bind in onCreateView creates this binder, and
 * unbind clears the fields and the listener again.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * The view is kept so that unbind can remove its click listener.
   */
  private View topButtonView;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The lookup throws if the view is missing; the quoted text names the field in that error.
    target.bgaSearchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_search_RefreshLayout, "field 'bgaSearchRefreshLayout'", BGARefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_top, "field 'ivSearchTop' and method 'click'");
    target.ivSearchTop = Utils.castView(view, R.id.iv_search_top, "field 'ivSearchTop'", TextView.class);
    topButtonView = view;
    // ButterKnife's debouncing listener drops a click that follows another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.rlvSearchGoods = Utils.findRequiredViewAsType(source, R.id.rlv_search_goods, "field 'rlvSearchGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgaSearchRefreshLayout = null;
    target.ivSearchTop = null;
    target.rlvSearchGoods = null;

    topButtonView.setOnClickListener(null);
    topButtonView = null;

    this.target = null;
  }
}
