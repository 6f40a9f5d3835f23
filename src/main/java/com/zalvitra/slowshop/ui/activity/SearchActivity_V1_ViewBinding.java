/*
 * Connects a search screen's layout to the fields of a SearchActivity_V1 and sends taps on six of
 * its views to the target's click method. The constructor looks each view up by id in the given
 * root, casts it to the declared widget class and stores it on the target. Each clickable view is
 * also kept in a private field here. unbind reverses this: it nulls the target's fields, detaches
 * the listeners and drops the target. So unbind must follow the constructor and can succeed only
 * once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * T lets the same binder fill the fields of SearchActivity_V1 or of any subclass of it.
 */
public class SearchActivity_V1_ViewBinding<T extends SearchActivity_V1> implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the binding as released.
   */
  protected T target;

  /**
   * The six private view fields keep the clickable views so that unbind can still detach their
   * listeners after it has nulled the matching fields on the target.
   */
  private View viewIvSearchDelete;

  private View viewBtnSearch;

  private View viewBtnSearchBuy;

  private View viewItemtabSearchMorrow;

  private View viewItemtabSearchQuick;

  private View viewRlGoodsdetailCart;

  /**
   * Runs on the main thread. findRequiredView throws when an id is missing from source, and
   * castView throws when the view has another class, so a layout mismatch fails here rather than
   * at the first tap. The description strings appear only in those error messages.
   */
  @UiThread
  public SearchActivity_V1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Found untyped first, then cast, because the plain view is also needed to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'click'");
    target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    viewIvSearchDelete = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // has run its re-enable step, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same click method and pass it the tapped view, which click
        // can tell apart by id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'click'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_search_morrow, "field 'itemtabSearchMorrow' and method 'click'");
    target.itemtabSearchMorrow = Utils.castView(view, R.id.itemtab_search_morrow, "field 'itemtabSearchMorrow'", RelativeLayout.class);
    viewItemtabSearchMorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemtab_search_quick, "field 'itemtabSearchQuick' and method 'click'");
    target.itemtabSearchQuick = Utils.castView(view, R.id.itemtab_search_quick, "field 'itemtabSearchQuick'", RelativeLayout.class);
    viewItemtabSearchQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A field-only binding: no listener is set, so no extra reference is kept here.
    target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
    target.llSearchItembar = Utils.findRequiredViewAsType(source, R.id.ll_search_itembar, "field 'llSearchItembar'", LinearLayout.class);
    target.htvSearchCart = Utils.findRequiredViewAsType(source, R.id.htv_search_cart, "field 'htvSearchCart'", HandyTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goodsdetail_cart, "field 'rlGoodsdetailCart' and method 'click'");
    target.rlGoodsdetailCart = Utils.castView(view, R.id.rl_goodsdetail_cart, "field 'rlGoodsdetailCart'", RelativeLayout.class);
    viewRlGoodsdetailCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llSearchBottom = Utils.findRequiredViewAsType(source, R.id.ll_search_bottom, "field 'llSearchBottom'", LinearLayout.class);
    target.htvSearchMoney = Utils.findRequiredViewAsType(source, R.id.htv_search_money, "field 'htvSearchMoney'", HandyTextView.class);
    target.icBuy = Utils.findRequiredViewAsType(source, R.id.ic_buy, "field 'icBuy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_buy, "field 'btnSearchBuy' and method 'click'");
    target.btnSearchBuy = Utils.castView(view, R.id.btn_search_buy, "field 'btnSearchBuy'", Button.class);
    viewBtnSearchBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because this.target is cleared at the end of the
   * first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops it from holding the views after its layout is released.
    target.llSearch = null;
    target.etSearch = null;
    target.ivSearchDelete = null;
    target.btnSearch = null;
    target.itemtabSearchMorrow = null;
    target.itemtabSearchQuick = null;
    target.vpSearch = null;
    target.llSearchItembar = null;
    target.htvSearchCart = null;
    target.rlGoodsdetailCart = null;
    target.llSearchBottom = null;
    target.htvSearchMoney = null;
    target.icBuy = null;
    target.btnSearchBuy = null;

    // Each removed listener captured the target through the constructor's final parameter, so
    // detaching them also drops those references.
    viewIvSearchDelete.setOnClickListener(null);
    viewIvSearchDelete = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewItemtabSearchMorrow.setOnClickListener(null);
    viewItemtabSearchMorrow = null;
    viewItemtabSearchQuick.setOnClickListener(null);
    viewItemtabSearchQuick = null;
    viewRlGoodsdetailCart.setOnClickListener(null);
    viewRlGoodsdetailCart = null;
    viewBtnSearchBuy.setOnClickListener(null);
    viewBtnSearchBuy = null;

    // Cleared last; this is the value checked at the start of unbind.
    this.target = null;
  }
}
