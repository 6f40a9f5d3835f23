/*
 * Binds SearchAddressActivity's city label, search box, empty view and result list, and sends taps
 * on the city label and the onSearch view to its onClick. unbind nulls those four fields, removes
 * both listeners and throws if called again.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.ContainsEmojiEditText;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class SearchAddressActivity_ViewBinding<T extends SearchAddressActivity> implements Unbinder {
  protected T target;

  private View viewSwitchCity;

  private View viewOnSearch;

  @UiThread
  public SearchAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The city label is found untyped first because it needs both a typed field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.switchCity, "field 'switchCity' and method 'onClick'");
    target.switchCity = Utils.castView(view, R.id.switchCity, "field 'switchCity'", HandyTextView.class);
    viewSwitchCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchVillage = Utils.findRequiredViewAsType(source, R.id.searchVillage, "field 'searchVillage'", ContainsEmojiEditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.dataList = Utils.findRequiredViewAsType(source, R.id.dataList, "field 'dataList'", ListView.class);
    // Only a listener is bound for onSearch; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.onSearch, "method 'onClick'");
    viewOnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so this check rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchCity = null;
    target.searchVillage = null;
    target.emptyView = null;
    target.dataList = null;

    viewSwitchCity.setOnClickListener(null);
    viewSwitchCity = null;
    viewOnSearch.setOnClickListener(null);
    viewOnSearch = null;

    this.target = null;
  }
}
