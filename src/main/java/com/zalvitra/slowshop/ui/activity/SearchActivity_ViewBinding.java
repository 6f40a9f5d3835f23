/*
 * Binds the views of a SearchActivity layout to its fields and sends taps on four views to the
 * target's onClick. Three of those clickable views (the back, delete-history and search buttons)
 * have no field on the target, so the private fields here are their only references. The
 * constructor must come before unbind. unbind nulls the target's eleven view fields, detaches all
 * four listeners and can run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.widget.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View viewSearchDelete;

  private View viewBtnSearchBack;

  private View viewBtnSearch;

  private View viewDelHistory;

  /**
   * Runs on the main thread. A missing id, or a view of another class, makes the Utils lookups
   * throw with the field or method named in the message string.
   */
  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.searchEditKeyword = Utils.findRequiredViewAsType(source, R.id.search_edit_keyword, "field 'searchEditKeyword'", EditText.class);
    target.searchTxtKeywords = Utils.findRequiredViewAsType(source, R.id.search_txt_keywords, "field 'searchTxtKeywords'", TagFlowLayout.class);
    target.searchKeywordsContainer = Utils.findRequiredViewAsType(source, R.id.search_keywords_container, "field 'searchKeywordsContainer'", LinearLayout.class);
    target.searchTxtHistory = Utils.findRequiredViewAsType(source, R.id.search_txt_history, "field 'searchTxtHistory'", TagFlowLayout.class);
    target.searchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.search_history_container, "field 'searchHistoryContainer'", LinearLayout.class);
    // searchDelete is both a field and a click source, so it is found untyped, cast, stored and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClick'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    viewSearchDelete = view;
    // Debounced, so further taps on any debounced view are ignored until the main thread
    // re-enables them after this click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.normallayout = Utils.findRequiredViewAsType(source, R.id.normallayout, "field 'normallayout'", LinearLayout.class);
    target.searchelp = Utils.findRequiredViewAsType(source, R.id.searchelp, "field 'searchelp'", ListView.class);
    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", FrameLayout.class);
    target.searchTips = Utils.findRequiredViewAsType(source, R.id.searchTips, "field 'searchTips'", TextView.class);
    // A method-only binding: the view is never stored on the target, only in viewBtnSearchBack so
    // that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_search_back, "method 'onClick'");
    viewBtnSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delHistory, "method 'onClick'");
    viewDelHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four listeners call the same onClick and pass it the tapped view, which it can branch on
    // by id.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewBtnSearch = view;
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
    // this.target is set to null at the end, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchContainer = null;
    target.searchEditKeyword = null;
    target.searchTxtKeywords = null;
    target.searchKeywordsContainer = null;
    target.searchTxtHistory = null;
    target.searchHistoryContainer = null;
    target.searchDelete = null;
    target.normallayout = null;
    target.searchelp = null;
    target.searchlayout = null;
    target.searchTips = null;

    // Detaching the listeners drops their captured references to the target, including those on
    // the three views the target never stored.
    viewSearchDelete.setOnClickListener(null);
    viewSearchDelete = null;
    viewBtnSearchBack.setOnClickListener(null);
    viewBtnSearchBack = null;
    viewDelHistory.setOnClickListener(null);
    viewDelHistory = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;

    this.target = null;
  }
}
