/*
 * Finds the seven views that HomeFragment_1 marks with @BindView in an inflated layout and assigns
 * them to its fields. unbind sets those fields back to null and drops the reference to the
 * fragment.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class HomeFragment_1_ViewBinding<T extends HomeFragment_1> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_1_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'mTitleBar'", FrameLayout.class);
    target.mTitleBarBackground = Utils.findRequiredViewAsType(source, R.id.layout_titlebar_background, "field 'mTitleBarBackground'", LinearLayout.class);
    target.mChangeVillage = Utils.findRequiredViewAsType(source, R.id.htv_village_name, "field 'mChangeVillage'", HandyTextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgaRefreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mLvCommodity = Utils.findRequiredViewAsType(source, R.id.list_commodity, "field 'mLvCommodity'", ListView.class);
    target.llHomeSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_home_searchbar, "field 'llHomeSearchbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTitleBar = null;
    target.mTitleBarBackground = null;
    target.mChangeVillage = null;
    target.mSearch = null;
    target.mRefreshLayout = null;
    target.mLvCommodity = null;
    target.llHomeSearchbar = null;

    this.target = null;
  }
}
