/*
 * Binds the views of a QuickFragment layout to the fragment's fields, wires three of them to its
 * click method, and later undoes both. The constructor finds each view by id inside source, casts
 * it to the field's declared type and stores it on target. The three clickable views also get a
 * debouncing listener that forwards to target.click, and they are kept in private fields. unbind
 * must run once, after the constructor: it nulls every field the constructor set on target and
 * detaches the three listeners through the kept views.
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

import com.google.android.flexbox.FlexboxLayout;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.widget.StickyLayout;

public class QuickFragment_ViewBinding<T extends QuickFragment> implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view. The same holds for the two
   * fields below.
   */
  private View viewTvQuickShopphone;

  private View viewIvQuickSort;

  private View viewIvQuickTop;

  /**
   * Must run on the main thread on an already inflated source. Each required lookup throws when
   * its id is missing from source or the view is of another class, and the quoted text names the
   * field in that message.
   */
  @UiThread
  public QuickFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rivPersondataUseimg = Utils.findRequiredViewAsType(source, R.id.riv_persondata_useimg, "field 'rivPersondataUseimg'", RoundedImageView.class);
    target.tvQuickShopname = Utils.findRequiredViewAsType(source, R.id.tv_quick_shopname, "field 'tvQuickShopname'", TextView.class);
    target.tvQuickShoptime = Utils.findRequiredViewAsType(source, R.id.tv_quick_shoptime, "field 'tvQuickShoptime'", TextView.class);
    target.tvQuickShopfreight = Utils.findRequiredViewAsType(source, R.id.tv_quick_shopfreight, "field 'tvQuickShopfreight'", TextView.class);
    // A clickable view is looked up as a plain View first, so the same object can be cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_quick_shopphone, "field 'tvQuickShopphone' and method 'click'");
    target.tvQuickShopphone = Utils.castView(view, R.id.tv_quick_shopphone, "field 'tvQuickShopphone'", TextView.class);
    viewTvQuickShopphone = view;
    // The listener captures the final target parameter, so this view keeps the fragment reachable
    // until unbind removes the listener. DebouncingOnClickListener ignores further clicks on any
    // debounced view until a task it posts to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvQuickShopaddress = Utils.findRequiredViewAsType(source, R.id.tv_quick_shopaddress, "field 'tvQuickShopaddress'", TextView.class);
    target.tvQuickShoptellcontent = Utils.findRequiredViewAsType(source, R.id.tv_quick_shoptellcontent, "field 'tvQuickShoptellcontent'", TextView.class);
    target.lvQuickFirstCategory = Utils.findRequiredViewAsType(source, R.id.lv_quick_first_category, "field 'lvQuickFirstCategory'", ListView.class);
    target.llQuickVaryContent = Utils.findRequiredViewAsType(source, R.id.ll_quick_vary_content, "field 'llQuickVaryContent'", RelativeLayout.class);
    target.llQuickSearch = Utils.findRequiredViewAsType(source, R.id.ll_quick_search, "field 'llQuickSearch'", LinearLayout.class);
    target.llQuickShoptell = Utils.findRequiredViewAsType(source, R.id.ll_quick_shoptell, "field 'llQuickShoptell'", LinearLayout.class);
    target.rlvQuickSecond = Utils.findRequiredViewAsType(source, R.id.rlv_quick_second, "field 'rlvQuickSecond'", RecyclerView.class);
    target.rlvQuickGoods = Utils.findRequiredViewAsType(source, R.id.rlv_quick_goods, "field 'rlvQuickGoods'", RecyclerView.class);
    target.flexQuick = Utils.findRequiredViewAsType(source, R.id.flex_quick, "field 'flexQuick'", FlexboxLayout.class);
    target.llQuickSearchHeader = Utils.findRequiredViewAsType(source, R.id.ll_quick_search_header, "field 'llQuickSearchHeader'", LinearLayout.class);
    target.llQuickSortTop = Utils.findRequiredViewAsType(source, R.id.ll_quick_sort_top, "field 'llQuickSortTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_quick_sort, "field 'ivQuickSort' and method 'click'");
    target.ivQuickSort = Utils.castView(view, R.id.iv_quick_sort, "field 'ivQuickSort'", ImageView.class);
    viewIvQuickSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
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
    target.llQuickHeader = Utils.findRequiredViewAsType(source, R.id.ll_quick_header, "field 'llQuickHeader'", LinearLayout.class);
    target.llQuickSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_quick_search_title, "field 'llQuickSearchTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a repeated call
    // throws IllegalStateException instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the views.
    target.rivPersondataUseimg = null;
    target.tvQuickShopname = null;
    target.tvQuickShoptime = null;
    target.tvQuickShopfreight = null;
    target.tvQuickShopphone = null;
    target.tvQuickShopaddress = null;
    target.tvQuickShoptellcontent = null;
    target.lvQuickFirstCategory = null;
    target.llQuickVaryContent = null;
    target.llQuickSearch = null;
    target.llQuickShoptell = null;
    target.rlvQuickSecond = null;
    target.rlvQuickGoods = null;
    target.flexQuick = null;
    target.llQuickSearchHeader = null;
    target.llQuickSortTop = null;
    target.ivQuickSort = null;
    target.ivQuickTop = null;
    target.llHomeQuick = null;
    target.llQuickHeader = null;
    target.llQuickSearchTitle = null;

    // Each listener captured target, so without this step the three views would keep a reference
    // to the fragment.
    viewTvQuickShopphone.setOnClickListener(null);
    viewTvQuickShopphone = null;
    viewIvQuickSort.setOnClickListener(null);
    viewIvQuickSort = null;
    viewIvQuickTop.setOnClickListener(null);
    viewIvQuickTop = null;
  }
}
