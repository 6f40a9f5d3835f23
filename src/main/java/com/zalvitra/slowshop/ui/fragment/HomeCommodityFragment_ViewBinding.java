/*
 * Binds a HomeCommodityFragment's view fields to views found by resource id under a source view,
 * attaches click handlers to six of them, and later clears all of that. The constructor looks up
 * each required view, checks it against the declared widget type, and stores it on the target. For
 * the six clickable views it also keeps its own reference, so unbind can detach the listener after
 * the target's fields are nulled. Every listener forwards to target.click(v), so the fragment
 * tells the six apart by the view it receives. unbind works only once per binding; a second call
 * throws.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.MyGridView;

/**
 * The type parameter lets a subclass of HomeCommodityFragment be bound through the same class,
 * since every field written here is reached through T.
 */
public class HomeCommodityFragment_ViewBinding<T extends HomeCommodityFragment> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; unbind uses a null value here to detect
   * that the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the five View fields below hold the clickable views apart from the target's own
   * fields, because unbind nulls those fields before it removes the listeners.
   */
  private View ivHomeGroup1View;

  private View ivHomeGroup2View;

  private View ivHomeGroup3View;

  private View ivHomeDirect1View;

  private View llHomeDirect2View;

  private View llHomeDirect3View;

  @UiThread
  public HomeCommodityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a click listener.
    View view;
    target.lvHomeIntroduceCommodity = Utils.findRequiredViewAsType(source, R.id.lv_home_introduce_commodity, "field 'lvHomeIntroduceCommodity'", ListView.class);
    target.llHomeIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_home_introduce, "field 'llHomeIntroduce'", LinearLayout.class);
    target.bannerView1 = Utils.findRequiredViewAsType(source, R.id.bannerView1, "field 'bannerView1'", BannerView.class);
    target.gvHomeHotsaleCommodity = Utils.findRequiredViewAsType(source, R.id.gv_home_hotsale_commodity, "field 'gvHomeHotsaleCommodity'", MyGridView.class);
    target.llHomeHotsale = Utils.findRequiredViewAsType(source, R.id.ll_home_hotsale, "field 'llHomeHotsale'", LinearLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", BannerView.class);
    target.gvHomeNewgoodsCommodity = Utils.findRequiredViewAsType(source, R.id.gv_home_newgoods_commodity, "field 'gvHomeNewgoodsCommodity'", MyGridView.class);
    target.llHomeNewgoods = Utils.findRequiredViewAsType(source, R.id.ll_home_newgoods, "field 'llHomeNewgoods'", LinearLayout.class);
    target.llHomeCommodity = Utils.findRequiredViewAsType(source, R.id.ll_home_commodity, "field 'llHomeCommodity'", LinearLayout.class);
    target.ivHomeGroup = Utils.findRequiredViewAsType(source, R.id.iv_home_group, "field 'ivHomeGroup'", ImageView.class);
    target.tvHomeGroup = Utils.findRequiredViewAsType(source, R.id.tv_home_group, "field 'tvHomeGroup'", TextView.class);
    // The lookup and the cast are separate steps so the same View can be kept for the listener and
    // for unbind; the description names both the field and click, so a lookup failure points at
    // either.
    view = Utils.findRequiredView(source, R.id.iv_home_group_1, "field 'ivHomeGroup1' and method 'click'");
    target.ivHomeGroup1 = Utils.castView(view, R.id.iv_home_group_1, "field 'ivHomeGroup1'", ImageView.class);
    ivHomeGroup1View = view;
    // The debouncing listener drops a click that arrives before an earlier accepted click has been
    // handled, so a rapid double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter rather than this.target, so the listener
        // keeps a reference to the fragment until unbind removes it from the view.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_group_2, "field 'ivHomeGroup2' and method 'click'");
    target.ivHomeGroup2 = Utils.castView(view, R.id.iv_home_group_2, "field 'ivHomeGroup2'", ImageView.class);
    ivHomeGroup2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_group_3, "field 'ivHomeGroup3' and method 'click'");
    target.ivHomeGroup3 = Utils.castView(view, R.id.iv_home_group_3, "field 'ivHomeGroup3'", ImageView.class);
    ivHomeGroup3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llHomeGroup = Utils.findRequiredViewAsType(source, R.id.ll_home_group, "field 'llHomeGroup'", LinearLayout.class);
    target.ivHomeDirect = Utils.findRequiredViewAsType(source, R.id.iv_home_direct, "field 'ivHomeDirect'", ImageView.class);
    target.tvHomeDirect = Utils.findRequiredViewAsType(source, R.id.tv_home_direct, "field 'tvHomeDirect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_direct_1, "field 'ivHomeDirect1' and method 'click'");
    target.ivHomeDirect1 = Utils.castView(view, R.id.iv_home_direct_1, "field 'ivHomeDirect1'", ImageView.class);
    ivHomeDirect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The direct 2 and 3 images get no listener; taps on those entries are handled by the
    // llHomeDirect2 and llHomeDirect3 containers bound below.
    target.ivHomeDirect2 = Utils.findRequiredViewAsType(source, R.id.iv_home_direct_2, "field 'ivHomeDirect2'", ImageView.class);
    target.ivHomeDirect3 = Utils.findRequiredViewAsType(source, R.id.iv_home_direct_3, "field 'ivHomeDirect3'", ImageView.class);
    target.llHomeDirect = Utils.findRequiredViewAsType(source, R.id.ll_home_direct, "field 'llHomeDirect'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.ivHomeIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_home_introduce, "field 'ivHomeIntroduce'", ImageView.class);
    target.tvHomeIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_home_introduce, "field 'tvHomeIntroduce'", TextView.class);
    target.ivHomeHot = Utils.findRequiredViewAsType(source, R.id.iv_home_hot, "field 'ivHomeHot'", ImageView.class);
    target.tvHomeHot = Utils.findRequiredViewAsType(source, R.id.tv_home_hot, "field 'tvHomeHot'", TextView.class);
    target.ivHomeNew = Utils.findRequiredViewAsType(source, R.id.iv_home_new, "field 'ivHomeNew'", ImageView.class);
    target.tvHomeNew = Utils.findRequiredViewAsType(source, R.id.tv_home_new, "field 'tvHomeNew'", TextView.class);
    target.gvHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.gv_home_unlimitedLoading, "field 'gvHomeUnlimitedLoading'", MyGridView.class);
    target.llHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.ll_home_unlimitedLoading, "field 'llHomeUnlimitedLoading'", LinearLayout.class);
    target.tvHomeDirect2Name = Utils.findRequiredViewAsType(source, R.id.tv_home_direct2_name, "field 'tvHomeDirect2Name'", TextView.class);
    target.tvHomeDirect2Morrow = Utils.findRequiredViewAsType(source, R.id.tv_home_direct2_morrow, "field 'tvHomeDirect2Morrow'", TextView.class);
    target.tvHomeDirect2Quick = Utils.findRequiredViewAsType(source, R.id.tv_home_direct2_quick, "field 'tvHomeDirect2Quick'", TextView.class);
    target.tvHomeDirect3Name = Utils.findRequiredViewAsType(source, R.id.tv_home_direct3_name, "field 'tvHomeDirect3Name'", TextView.class);
    target.tvHomeDirect3Morrow = Utils.findRequiredViewAsType(source, R.id.tv_home_direct3_morrow, "field 'tvHomeDirect3Morrow'", TextView.class);
    target.tvHomeDirect3Quick = Utils.findRequiredViewAsType(source, R.id.tv_home_direct3_quick, "field 'tvHomeDirect3Quick'", TextView.class);
    // The whole container is made clickable and stored in llHomeDirect2View, the same way the
    // image views above are.
    view = Utils.findRequiredView(source, R.id.ll_home_direct2, "field 'llHomeDirect2' and method 'click'");
    target.llHomeDirect2 = Utils.castView(view, R.id.ll_home_direct2, "field 'llHomeDirect2'", LinearLayout.class);
    llHomeDirect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_direct3, "field 'llHomeDirect3' and method 'click'");
    target.llHomeDirect3 = Utils.castView(view, R.id.ll_home_direct3, "field 'llHomeDirect3'", LinearLayout.class);
    llHomeDirect3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The remaining lookups only assign fields and register no listeners, so unbind only needs to
    // null them.
    target.ivHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.iv_home_unlimitedLoading, "field 'ivHomeUnlimitedLoading'", ImageView.class);
    target.tvHomeUnlimitedLoading = Utils.findRequiredViewAsType(source, R.id.tv_home_unlimitedLoading, "field 'tvHomeUnlimitedLoading'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_load_more, "field 'llLoadMore'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper requires, or the fields
   * and listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once so the null check and every assignment below use the same
    // reference.
    T target = this.target;
    // A second unbind finds target null here, because its last step clears it, and fails instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the fragment from holding views after unbind; any later use
    // of these fields by the fragment will see null.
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
    target.llHomeGroup = null;
    target.ivHomeDirect = null;
    target.tvHomeDirect = null;
    target.ivHomeDirect1 = null;
    target.ivHomeDirect2 = null;
    target.ivHomeDirect3 = null;
    target.llHomeDirect = null;
    target.bannerView = null;
    target.ivHomeIntroduce = null;
    target.tvHomeIntroduce = null;
    target.ivHomeHot = null;
    target.tvHomeHot = null;
    target.ivHomeNew = null;
    target.tvHomeNew = null;
    target.gvHomeUnlimitedLoading = null;
    target.llHomeUnlimitedLoading = null;
    target.tvHomeDirect2Name = null;
    target.tvHomeDirect2Morrow = null;
    target.tvHomeDirect2Quick = null;
    target.tvHomeDirect3Name = null;
    target.tvHomeDirect3Morrow = null;
    target.tvHomeDirect3Quick = null;
    target.llHomeDirect2 = null;
    target.llHomeDirect3 = null;
    target.ivHomeUnlimitedLoading = null;
    target.tvHomeUnlimitedLoading = null;
    target.progressBar = null;
    target.tvLoadMore = null;
    target.llLoadMore = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment; the stored View is used because the matching target field is already null.
    ivHomeGroup1View.setOnClickListener(null);
    ivHomeGroup1View = null;
    ivHomeGroup2View.setOnClickListener(null);
    ivHomeGroup2View = null;
    ivHomeGroup3View.setOnClickListener(null);
    ivHomeGroup3View = null;
    ivHomeDirect1View.setOnClickListener(null);
    ivHomeDirect1View = null;
    llHomeDirect2View.setOnClickListener(null);
    llHomeDirect2View = null;
    llHomeDirect3View.setOnClickListener(null);
    llHomeDirect3View = null;

    // Done last so that if any step above throws, target stays set; a successful run makes any
    // later unbind fail at the check above.
    this.target = null;
  }
}
