/*
 * Wires a GoodsDetailActivity to its layout: the constructor looks up each view by id in source,
 * casts it to the field's declared type and stores it on the target, and unbind later clears all
 * of those fields. Two views, the collect text and the share image, also get click listeners. Both
 * listeners forward to the target's single onClick, so that method must tell them apart by view
 * id. The constructor must run on the UI thread before the activity uses any bound field, and
 * unbind may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.CartBottomView;
import com.zalvitra.slowshop.widget.ObservableScrollView;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * Held so unbind can clear the same activity's fields. It is set to null at the end of unbind,
   * which is what makes a second unbind call throw.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the collect listener; the target's own field is cleared
   * separately.
   */
  private View collectClickView;

  private View shareClickView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not a BannerView. A layout missing any of these ids therefore fails here, not later
    // with a null field.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.htvName = Utils.findRequiredViewAsType(source, R.id.htv_name, "field 'htvName'", HandyTextView.class);
    target.htvPrice = Utils.findRequiredViewAsType(source, R.id.htv_price, "field 'htvPrice'", HandyTextView.class);
    target.htvCankaoprice = Utils.findRequiredViewAsType(source, R.id.htv_cankaoprice, "field 'htvCankaoprice'", HandyTextView.class);
    target.htvNumber = Utils.findRequiredViewAsType(source, R.id.htv_number, "field 'htvNumber'", HandyTextView.class);
    target.htvGuige = Utils.findRequiredViewAsType(source, R.id.htv_guige, "field 'htvGuige'", HandyTextView.class);
    // Looked up untyped first because this one view both fills a field and receives a listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.htv_collect, "field 'htvCollect' and method 'onClick'");
    target.htvCollect = Utils.castView(view, R.id.htv_collect, "field 'htvCollect'", TextView.class);
    collectClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'htvShare' and method 'onClick'");
    // The id iv_share is stored in the field htvShare as an ImageView.
    target.htvShare = Utils.castView(view, R.id.iv_share, "field 'htvShare'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llGoodsdetail = Utils.findRequiredViewAsType(source, R.id.ll_goodsdetail, "field 'llGoodsdetail'", RelativeLayout.class);
    target.gvDetailCommodity = Utils.findRequiredViewAsType(source, R.id.gv_detail_commodity, "field 'gvDetailCommodity'", GridView.class);
    target.cartBottomDetail = Utils.findRequiredViewAsType(source, R.id.cart_bottom_detail, "field 'cartBottomDetail'", CartBottomView.class);
    target.htvPriceTxt = Utils.findRequiredViewAsType(source, R.id.htv_price_txt, "field 'htvPriceTxt'", HandyTextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.scroll_goods_detail, "field 'parent'", ObservableScrollView.class);
    target.tvGoodsTitleBg = Utils.findRequiredViewAsType(source, R.id.tv_goods_title_bg, "field 'tvGoodsTitleBg'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.htvDesc = Utils.findRequiredViewAsType(source, R.id.htv_desc, "field 'htvDesc'", HandyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has already run fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerView = null;
    target.htvName = null;
    target.htvPrice = null;
    target.htvCankaoprice = null;
    target.htvNumber = null;
    target.htvGuige = null;
    target.htvCollect = null;
    target.htvShare = null;
    target.llGoodsdetail = null;
    target.gvDetailCommodity = null;
    target.cartBottomDetail = null;
    target.htvPriceTxt = null;
    target.tvGoodsTitle = null;
    target.parent = null;
    target.tvGoodsTitleBg = null;
    target.webView = null;
    target.htvDesc = null;

    // Removing the listeners drops their references to the target, so views that outlive the
    // activity do not keep it reachable.
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;

    this.target = null;
  }
}
