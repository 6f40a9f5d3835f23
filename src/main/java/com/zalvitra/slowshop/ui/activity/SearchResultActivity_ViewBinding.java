/*
 * Binds views from a SearchResultActivity layout to the activity's fields and sends clicks on
 * three of them to its single onClick method. The constructor finds each view by resource id under
 * the given root, casts it to the field's type, and keeps the three clickable views in private
 * fields. unbind uses those fields to detach the listeners and then nulls every field it set, so
 * it must follow the constructor and may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.CartBottomView;

/**
 * The type parameter lets one binder serve SearchResultActivity and its subclasses; target holds
 * the activity until unbind clears it.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so unbind can remove its listener; the next two view fields do the
   * same for their views.
   */
  private View view2131689950;

  private View view2131689953;

  private View view2131689955;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'searchResultContainer'", LinearLayout.class);
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // field and method in that error. Finding and casting are split because the raw view is also
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.itemtab_search_morrow, "field 'itemtabSearchMorrow' and method 'onClick'");
    target.itemtabSearchMorrow = Utils.castView(view, R.id.itemtab_search_morrow, "field 'itemtabSearchMorrow'", RelativeLayout.class);
    view2131689950 = view;
    // The debouncing listener drops a repeated click that arrives before the first is handled,
    // then forwards to the activity's onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_search_quick, "field 'itemtabSearchQuick' and method 'onClick'");
    target.itemtabSearchQuick = Utils.castView(view, R.id.itemtab_search_quick, "field 'itemtabSearchQuick'", RelativeLayout.class);
    view2131689953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.edit_content, "field 'editContent' and method 'onClick'");
    target.editContent = Utils.castView(view, R.id.edit_content, "field 'editContent'", HandyTextView.class);
    view2131689955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartBottomSearch = Utils.findRequiredViewAsType(source, R.id.cart_bottom_search, "field 'cartBottomSearch'", CartBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here instead of dereferencing the view fields it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResultContainer = null;
    target.itemtabSearchMorrow = null;
    target.itemtabSearchQuick = null;
    target.vpSearch = null;
    target.editContent = null;
    target.cartBottomSearch = null;

    // Each listener is removed before its field is dropped, so the view no longer reaches the
    // activity through the anonymous listener.
    view2131689950.setOnClickListener(null);
    view2131689950 = null;
    view2131689953.setOnClickListener(null);
    view2131689953 = null;
    view2131689955.setOnClickListener(null);
    view2131689955 = null;

    this.target = null;
  }
}
