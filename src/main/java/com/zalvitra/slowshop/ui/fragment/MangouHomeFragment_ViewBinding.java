/*
 * Binds a home-screen fragment's views to its fields and routes taps on eight of them to its
 * single click handler, under ButterKnife's Unbinder contract. The constructor looks up each view
 * by id in the given root, casts it, and stores it on the target fragment. The eight tappable
 * views also get a debouncing listener and are kept in private fields. unbind undoes all of this
 * exactly once: it nulls the fragment's fields, detaches the eight listeners and drops the target,
 * so a second call throws.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.ObservableScrollView;

/**
 * The type bound lets this binder fill the view fields of MangouHomeFragment or any subclass
 * passed as the target.
 */
public class MangouHomeFragment_ViewBinding<T extends MangouHomeFragment> implements Unbinder {
  /**
   * Holds the fragment being bound; it is non-null from construction until unbind, which treats
   * null as the already-cleared marker.
   */
  protected T target;

  /**
   * This and the seven other private View fields keep each view that received a click listener, so
   * unbind can remove the listener; the fragment never sees these fields.
   */
  private View morrowTabView;

  private View quickTabView;

  private View homeDirect2View;

  private View homeDirect3View;

  private View homeGroup1View;

  private View homeGroup2View;

  private View homeGroup3View;

  private View homeDirect1View;

  /**
   * Must run on the UI thread. The source argument must be the root of a hierarchy containing
   * every id below, because each required lookup throws IllegalStateException when an id is
   * missing; the quoted description names the field or method in that error.
   */
  @UiThread
  public MangouHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every tappable lookup, so one reference is both cast into the fragment's field
    // and given the listener.
    View view;
    target.mTitleBarBackground = Utils.findRequiredViewAsType(source, R.id.layout_titlebar_background, "field 'mTitleBarBackground'", LinearLayout.class);
    target.llVillageName = Utils.findRequiredViewAsType(source, R.id.ll_village_name, "field 'llVillageName'", LinearLayout.class);
    target.mChangeVillage = Utils.findRequiredViewAsType(source, R.id.htv_village_name, "field 'mChangeVillage'", HandyTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgaRefreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.llHomeSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_home_searchbar, "field 'llHomeSearchbar'", LinearLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView_home, "field 'mBannerView'", BannerView.class);
    target.msvHome = Utils.findRequiredViewAsType(source, R.id.msv_home, "field 'msvHome'", ObservableScrollView.class);
    // The lookup requires the view with id ll_home_search to be an ImageView;
    // findRequiredViewAsType throws if the found view is of another class.
    target.llHomeSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llHomeSearch'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivHomeTop = Utils.findRequiredViewAsType(source, R.id.iv_home_top, "field 'ivHomeTop'", ImageView.class);
    target.lvHomeIntroduceCommodity = Utils.findRequiredViewAsType(source, R.id.lv_home_introduce_commodity, "field 'lvHomeIntroduceCommodity'", ListView.class);
    target.llHomeIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_home_introduce, "field 'llHomeIntroduce'", LinearLayout.class);
    target.bannerView1 = Utils.findRequiredViewAsType(source, R.id.bannerView1, "field 'bannerView1'", BannerView.class);
    target.gvHomeHotsaleCommodity = Utils.findRequiredViewAsType(source, R.id.gv_home_hotsale_commodity, "field 'gvHomeHotsaleCommodity'", GridView.class);
    target.llHomeHotsale = Utils.findRequiredViewAsType(source, R.id.ll_home_hotsale, "field 'llHomeHotsale'", LinearLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", BannerView.class);
    target.gvHomeNewgoodsCommodity = Utils.findRequiredViewAsType(source, R.id.gv_home_newgoods_commodity, "field 'gvHomeNewgoodsCommodity'", GridView.class);
    target.llHomeNewgoods = Utils.findRequiredViewAsType(source, R.id.ll_home_newgoods, "field 'llHomeNewgoods'", LinearLayout.class);
    target.llHomeCommodity = Utils.findRequiredViewAsType(source, R.id.ll_home_commodity, "field 'llHomeCommodity'", LinearLayout.class);
    target.ivHomeGroup = Utils.findRequiredViewAsType(source, R.id.iv_home_group, "field 'ivHomeGroup'", ImageView.class);
    target.tvHomeGroup = Utils.findRequiredViewAsType(source, R.id.tv_home_group, "field 'tvHomeGroup'", TextView.class);
    // Looked up as a plain View first because the same object is needed three ways: cast into the
    // typed field, stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_home_group_1, "field 'ivHomeGroup1' and method 'click'");
    target.ivHomeGroup1 = Utils.castView(view, R.id.iv_home_group_1, "field 'ivHomeGroup1'", ImageView.class);
    homeGroup1View = view;
    // ButterKnife's debouncing listener shares one static enabled flag across all such listeners
    // and re-enables it via a post to the view. A quick double tap, even on two different bound
    // views, therefore reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener calls the same target.click and passes the tapped view, so that one
        // handler must tell the sources apart from its argument. The anonymous class captures
        // target, which is why unbind clears these listeners.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_group_2, "field 'ivHomeGroup2' and method 'click'");
    target.ivHomeGroup2 = Utils.castView(view, R.id.iv_home_group_2, "field 'ivHomeGroup2'", ImageView.class);
    homeGroup2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_group_3, "field 'ivHomeGroup3' and method 'click'");
    target.ivHomeGroup3 = Utils.castView(view, R.id.iv_home_group_3, "field 'ivHomeGroup3'", ImageView.class);
    homeGroup3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // ivHomeDirect and tvHomeDirect are bound as fields only; no listener is attached to them.
    target.ivHomeDirect = Utils.findRequiredViewAsType(source, R.id.iv_home_direct, "field 'ivHomeDirect'", ImageView.class);
    target.tvHomeDirect = Utils.findRequiredViewAsType(source, R.id.tv_home_direct, "field 'tvHomeDirect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_direct_1, "field 'ivHomeDirect1' and method 'click'");
    target.ivHomeDirect1 = Utils.castView(view, R.id.iv_home_direct_1, "field 'ivHomeDirect1'", ImageView.class);
    homeDirect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These two image views get no listener; the ll_home_direct2 and ll_home_direct3 views bound
    // further down are the ones given click listeners.
    target.ivHomeDirect2 = Utils.findRequiredViewAsType(source, R.id.iv_home_direct_2, "field 'ivHomeDirect2'", ImageView.class);
    target.ivHomeDirect3 = Utils.findRequiredViewAsType(source, R.id.iv_home_direct_3, "field 'ivHomeDirect3'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.ivHomeIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_home_introduce, "field 'ivHomeIntroduce'", ImageView.class);
    target.tvHomeIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_home_introduce, "field 'tvHomeIntroduce'", TextView.class);
    target.ivHomeHot = Utils.findRequiredViewAsType(source, R.id.iv_home_hot, "field 'ivHomeHot'", ImageView.class);
    target.tvHomeHot = Utils.findRequiredViewAsType(source, R.id.tv_home_hot, "field 'tvHomeHot'", TextView.class);
    target.ivHomeNew = Utils.findRequiredViewAsType(source, R.id.iv_home_new, "field 'ivHomeNew'", ImageView.class);
    target.tvHomeNew = Utils.findRequiredViewAsType(source, R.id.tv_home_new, "field 'tvHomeNew'", TextView.class);
    target.tvHomeDirect2Name = Utils.findRequiredViewAsType(source, R.id.tv_home_direct2_name, "field 'tvHomeDirect2Name'", TextView.class);
    target.tvHomeDirect2Morrow = Utils.findRequiredViewAsType(source, R.id.tv_home_direct2_morrow, "field 'tvHomeDirect2Morrow'", TextView.class);
    target.tvHomeDirect2Quick = Utils.findRequiredViewAsType(source, R.id.tv_home_direct2_quick, "field 'tvHomeDirect2Quick'", TextView.class);
    target.tvHomeDirect3Name = Utils.findRequiredViewAsType(source, R.id.tv_home_direct3_name, "field 'tvHomeDirect3Name'", TextView.class);
    target.tvHomeDirect3Morrow = Utils.findRequiredViewAsType(source, R.id.tv_home_direct3_morrow, "field 'tvHomeDirect3Morrow'", TextView.class);
    target.tvHomeDirect3Quick = Utils.findRequiredViewAsType(source, R.id.tv_home_direct3_quick, "field 'tvHomeDirect3Quick'", TextView.class);
    target.ivHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.iv_home_unlimitedLoading, "field 'ivHomeUnlimitedLoading'", ImageView.class);
    target.tvHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.tv_home_unlimitedLoading, "field 'tvHomeUnlimitedLoading'", TextView.class);
    target.rvHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.rv_home_unlimitedLoading, "field 'rvHomeUnlimitedLoading'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'llLoadMore'", LinearLayout.class);
    // This and the next three views have a click method but no fragment field, so the only kept
    // reference is the private field used by unbind.
    view = Utils.findRequiredView(source, R.id.itemtab_morrow, "method 'click'");
    morrowTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_quick, "method 'click'");
    quickTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_direct2, "method 'click'");
    homeDirect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_direct3, "method 'click'");
    homeDirect3View = view;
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
    // Copied to a local so the check and every assignment below use the same reference.
    T target = this.target;
    // A null target means unbind already ran; repeating it throws rather than touching views whose
    // references have been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the view hierarchy be garbage-collected if the fragment outlives
    // its views. Fragment code running after unbind sees null here, so it must check the fields
    // before use.
    target.mTitleBarBackground = null;
    target.llVillageName = null;
    target.mChangeVillage = null;
    target.mRefreshLayout = null;
    target.llHomeSearchbar = null;
    target.mBannerView = null;
    target.msvHome = null;
    target.llHomeSearch = null;
    target.ivScan = null;
    target.ivHomeTop = null;
    target.lvHomeIntroduceCommodity = null;
    target.llHomeIntroduce = null;
    target.bannerView1 = null;
    target.gvHomeHotsaleCommodity = null;
    target.llHomeHotsale = null;
    target.bannerView2 = null;
    target.gvHomeNewgoodsCommodity = null;
    target.llHomeNewgoods = null;
    target.llHomeCommodity = null;
    target.ivHomeGroup = null;
    target.tvHomeGroup = null;
    target.ivHomeGroup1 = null;
    target.ivHomeGroup2 = null;
    target.ivHomeGroup3 = null;
    target.ivHomeDirect = null;
    target.tvHomeDirect = null;
    target.ivHomeDirect1 = null;
    target.ivHomeDirect2 = null;
    target.ivHomeDirect3 = null;
    target.bannerView = null;
    target.ivHomeIntroduce = null;
    target.tvHomeIntroduce = null;
    target.ivHomeHot = null;
    target.tvHomeHot = null;
    target.ivHomeNew = null;
    target.tvHomeNew = null;
    target.tvHomeDirect2Name = null;
    target.tvHomeDirect2Morrow = null;
    target.tvHomeDirect2Quick = null;
    target.tvHomeDirect3Name = null;
    target.tvHomeDirect3Morrow = null;
    target.tvHomeDirect3Quick = null;
    target.ivHomeUnlimitedLoading = null;
    target.tvHomeUnlimitedLoading = null;
    target.rvHomeUnlimitedLoading = null;
    target.progressBar = null;
    target.tvLoadMore = null;
    target.llLoadMore = null;

    // Each listener is removed before its reference is dropped. Otherwise a surviving view would
    // keep the anonymous listener, and through it the captured fragment, reachable.
    homeGroup1View.setOnClickListener(null);
    homeGroup1View = null;
    homeGroup2View.setOnClickListener(null);
    homeGroup2View = null;
    homeGroup3View.setOnClickListener(null);
    homeGroup3View = null;
    homeDirect1View.setOnClickListener(null);
    homeDirect1View = null;
    morrowTabView.setOnClickListener(null);
    morrowTabView = null;
    quickTabView.setOnClickListener(null);
    quickTabView = null;
    homeDirect2View.setOnClickListener(null);
    homeDirect2View = null;
    homeDirect3View.setOnClickListener(null);
    homeDirect3View = null;

    // Arms the check at the top, so any later unbind call fails with IllegalStateException.
    this.target = null;
  }
}
