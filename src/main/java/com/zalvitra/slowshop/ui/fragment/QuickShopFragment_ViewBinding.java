/*
 * Binds the views of a QuickShopFragment layout to the fragment's fields, routes eight views'
 * clicks to its single click method, and reverses both in unbind. The constructor finds each view
 * by id within source, casts it to its field type and assigns it to target. For each of the eight
 * clickable views it keeps the found View in a private field and sets a debouncing listener that
 * calls target.click with that view. Two of them, tv_quick_openshop and ll_quick_search, have no
 * field on target, so these private fields are their only reference. unbind must be called once,
 * after the constructor, to null the fields and detach all eight listeners.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.widget.StickyLayout;

public class QuickShopFragment_ViewBinding<T extends QuickShopFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Each private View below exists so unbind can reach the view it set a listener on. None of them
   * is read anywhere else.
   */
  private View viewTvQuickShopphone;

  private View viewIvQuickTop;

  private View viewTvSortMultiple;

  private View viewTvSortPrice;

  private View viewTvSortSales;

  private View viewLlQuickSearch;

  private View viewLlSortHeader;

  private View viewTvQuickOpenshop;

  /**
   * Runs on the main thread against an inflated source. Each required lookup throws if its id is
   * missing from source or if the found view is not of the requested class, and the message names
   * the field or method.
   */
  @UiThread
  public QuickShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rivPersondataUseimg = Utils.findRequiredViewAsType(source, R.id.riv_persondata_useimg, "field 'rivPersondataUseimg'", RoundedImageView.class);
    target.tvQuickShopname = Utils.findRequiredViewAsType(source, R.id.tv_quick_shopname, "field 'tvQuickShopname'", TextView.class);
    target.tvQuickShoptime = Utils.findRequiredViewAsType(source, R.id.tv_quick_shoptime, "field 'tvQuickShoptime'", TextView.class);
    target.tvQuickShopfreight = Utils.findRequiredViewAsType(source, R.id.tv_quick_shopfreight, "field 'tvQuickShopfreight'", TextView.class);
    // A clickable view is found as a plain View first, then cast into the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_quick_shopphone, "field 'tvQuickShopphone' and method 'click'");
    target.tvQuickShopphone = Utils.castView(view, R.id.tv_quick_shopphone, "field 'tvQuickShopphone'", TextView.class);
    viewTvQuickShopphone = view;
    // The listener captures the final target parameter, so it keeps the fragment reachable from
    // this view until unbind removes it. Debouncing drops any click on a debounced view that
    // arrives before a task posted by the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvQuickShopaddress = Utils.findRequiredViewAsType(source, R.id.tv_quick_shopaddress, "field 'tvQuickShopaddress'", TextView.class);
    target.lvQuickFirstCategory = Utils.findRequiredViewAsType(source, R.id.lv_quick_first_category, "field 'lvQuickFirstCategory'", ListView.class);
    target.llQuickVaryContent = Utils.findRequiredViewAsType(source, R.id.ll_quick_vary_content, "field 'llQuickVaryContent'", RelativeLayout.class);
    // ivQuickSearch is bound as a field only. The search click is wired on the ll_quick_search
    // view at the end of the constructor.
    target.ivQuickSearch = Utils.findRequiredViewAsType(source, R.id.iv_quick_search, "field 'ivQuickSearch'", ImageView.class);
    target.rlvQuickSecond = Utils.findRequiredViewAsType(source, R.id.rlv_quick_second, "field 'rlvQuickSecond'", RecyclerView.class);
    target.rlvQuickGoods = Utils.findRequiredViewAsType(source, R.id.rlv_quick_goods, "field 'rlvQuickGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_quick_top, "field 'ivQuickTop' and method 'click'");
    target.ivQuickTop = Utils.castView(view, R.id.iv_quick_top, "field 'ivQuickTop'", ImageView.class);
    viewIvQuickTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llHomeQuick = Utils.findRequiredViewAsType(source, R.id.ll_home_quick, "field 'llHomeQuick'", StickyLayout.class);
    // The three sort options are HandyTextView instances. They and the sort header all feed the
    // same click method, which gets the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_sort_multiple, "field 'tvSortMultiple' and method 'click'");
    target.tvSortMultiple = Utils.castView(view, R.id.tv_sort_multiple, "field 'tvSortMultiple'", HandyTextView.class);
    viewTvSortMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_price, "field 'tvSortPrice' and method 'click'");
    target.tvSortPrice = Utils.castView(view, R.id.tv_sort_price, "field 'tvSortPrice'", HandyTextView.class);
    viewTvSortPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_sales, "field 'tvSortSales' and method 'click'");
    target.tvSortSales = Utils.castView(view, R.id.tv_sort_sales, "field 'tvSortSales'", HandyTextView.class);
    viewTvSortSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_header, "field 'llSortHeader' and method 'click'");
    target.llSortHeader = Utils.castView(view, R.id.ll_sort_header, "field 'llSortHeader'", LinearLayout.class);
    viewLlSortHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llSecondClassify = Utils.findRequiredViewAsType(source, R.id.ll_second_classify, "field 'llSecondClassify'", LinearLayout.class);
    target.llSortClassify = Utils.findRequiredViewAsType(source, R.id.ll_sort_classify, "field 'llSortClassify'", LinearLayout.class);
    target.llQuickSort = Utils.findRequiredViewAsType(source, R.id.ll_quick_sort, "field 'llQuickSort'", LinearLayout.class);
    target.llQuickContent = Utils.findRequiredViewAsType(source, R.id.ll_quick_content, "field 'llQuickContent'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llVillageName = Utils.findRequiredViewAsType(source, R.id.ll_village_name, "field 'llVillageName'", LinearLayout.class);
    // The field name differs from the id here: mChangeVillage is bound to htv_village_name.
    target.mChangeVillage = Utils.findRequiredViewAsType(source, R.id.htv_village_name, "field 'mChangeVillage'", HandyTextView.class);
    // llQuickHeader is cast to RelativeLayout here, so the layout's ll_quick_header must be a
    // RelativeLayout or the lookup throws.
    target.llQuickHeader = Utils.findRequiredViewAsType(source, R.id.ll_quick_header, "field 'llQuickHeader'", RelativeLayout.class);
    target.llQuickSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_quick_search_title, "field 'llQuickSearchTitle'", LinearLayout.class);
    target.llQuickNoshop = Utils.findRequiredViewAsType(source, R.id.ll_quick_noshop, "field 'llQuickNoshop'", LinearLayout.class);
    target.llQuickShopContent = Utils.findRequiredViewAsType(source, R.id.ll_quick_shop_content, "field 'llQuickShopContent'", LinearLayout.class);
    target.llQuickShopTime = Utils.findRequiredViewAsType(source, R.id.ll_quick_shop_time, "field 'llQuickShopTime'", LinearLayout.class);
    // Bound for its click only. The description names just the method, and no field on target
    // receives this view.
    view = Utils.findRequiredView(source, R.id.tv_quick_openshop, "method 'click'");
    viewTvQuickOpenshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The same applies to ll_quick_search: only the listener is set, and target holds no reference
    // to this view.
    view = Utils.findRequiredView(source, R.id.ll_quick_search, "method 'click'");
    viewLlQuickSearch = view;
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
    // Nulls this.target before clearing, so a second call finds null and throws instead of
    // repeating the work.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on target, so the fragment stops holding the views.
    target.rivPersondataUseimg = null;
    target.tvQuickShopname = null;
    target.tvQuickShoptime = null;
    target.tvQuickShopfreight = null;
    target.tvQuickShopphone = null;
    target.tvQuickShopaddress = null;
    target.lvQuickFirstCategory = null;
    target.llQuickVaryContent = null;
    target.ivQuickSearch = null;
    target.rlvQuickSecond = null;
    target.rlvQuickGoods = null;
    target.ivQuickTop = null;
    target.llHomeQuick = null;
    target.tvSortMultiple = null;
    target.tvSortPrice = null;
    target.tvSortSales = null;
    target.llSortHeader = null;
    target.llSecondClassify = null;
    target.llSortClassify = null;
    target.llQuickSort = null;
    target.llQuickContent = null;
    target.tvSort = null;
    target.tvName = null;
    target.llVillageName = null;
    target.mChangeVillage = null;
    target.llQuickHeader = null;
    target.llQuickSearchTitle = null;
    target.llQuickNoshop = null;
    target.llQuickShopContent = null;
    target.llQuickShopTime = null;

    // Detaches all eight listeners. Each one captured target, so leaving one in place would let
    // its view keep the fragment reachable. The two click-only views can be reached only through
    // these fields.
    viewTvQuickShopphone.setOnClickListener(null);
    viewTvQuickShopphone = null;
    viewIvQuickTop.setOnClickListener(null);
    viewIvQuickTop = null;
    viewTvSortMultiple.setOnClickListener(null);
    viewTvSortMultiple = null;
    viewTvSortPrice.setOnClickListener(null);
    viewTvSortPrice = null;
    viewTvSortSales.setOnClickListener(null);
    viewTvSortSales = null;
    viewLlSortHeader.setOnClickListener(null);
    viewLlSortHeader = null;
    viewTvQuickOpenshop.setOnClickListener(null);
    viewTvQuickOpenshop = null;
    viewLlQuickSearch.setOnClickListener(null);
    viewLlQuickSearch = null;
  }
}
