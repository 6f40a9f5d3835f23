/*
 * Connects CollectFragment's four annotated view fields to views in an inflated layout and sends
 * clicks on the delete and back-to-top views to its click method. The constructor does every
 * lookup at once and throws if a required id is missing. unbind undoes this by clearing the
 * fields, removing both listeners and dropping the target, and it may run only once.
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

public class CollectFragment_ViewBinding<T extends CollectFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewBtnColletDelete;

  private View viewIvCollectTop;

  @UiThread
  public CollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlvCollectGoods = Utils.findRequiredViewAsType(source, R.id.rlv_collect_goods, "field 'rlvCollectGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_collet_delete, "field 'btnColletDelete' and method 'click'");
    target.btnColletDelete = Utils.castView(view, R.id.btn_collet_delete, "field 'btnColletDelete'", TextView.class);
    viewBtnColletDelete = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching target.click with the
    // clicked view, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.bgaCollectRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_collect_RefreshLayout, "field 'bgaCollectRefreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect_top, "field 'ivCollectTop' and method 'click'");
    target.ivCollectTop = Utils.castView(view, R.id.iv_collect_top, "field 'ivCollectTop'", TextView.class);
    viewIvCollectTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvCollectGoods = null;
    target.btnColletDelete = null;
    target.bgaCollectRefreshLayout = null;
    target.ivCollectTop = null;

    viewBtnColletDelete.setOnClickListener(null);
    viewBtnColletDelete = null;
    viewIvCollectTop.setOnClickListener(null);
    viewIvCollectTop = null;

    this.target = null;
  }
}
