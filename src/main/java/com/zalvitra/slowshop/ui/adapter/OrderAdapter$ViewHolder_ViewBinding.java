/*
 * Fills the fourteen view fields of an order row's holder from its inflated layout and clears them
 * again. The constructor looks up each required id in the given view, checks its type, and writes
 * the result straight into the holder's package-visible fields. unbind then nulls those same
 * fields and drops the holder, so it can run only once per binding.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderAdapter$ViewHolder_ViewBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; kept so unbind can clear them, and nulled there to mark the
   * binding as spent.
   */
  protected T target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is of another class; the quoted
    // field name is what the error message names.
    target.tvOrderShopname = Utils.findRequiredViewAsType(view, R.id.tv_order_shopname, "field 'tvOrderShopname'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(view, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.lvOrderShop = Utils.findRequiredViewAsType(view, R.id.lv_order_shop, "field 'lvOrderShop'", LinearLayout.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(view, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.lvOrderAddress = Utils.findRequiredViewAsType(view, R.id.lv_order_address, "field 'lvOrderAddress'", LinearLayout.class);
    target.lvOrderGoods = Utils.findRequiredViewAsType(view, R.id.lv_order_goods, "field 'lvOrderGoods'", ListView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderDelete = Utils.findRequiredViewAsType(view, R.id.tv_order_delete, "field 'tvOrderDelete'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(view, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.lvOrderLookDetail = Utils.findRequiredViewAsType(view, R.id.lv_order_look_detail, "field 'lvOrderLookDetail'", LinearLayout.class);
    target.storeIcon = Utils.findRequiredViewAsType(view, R.id.storeIcon, "field 'storeIcon'", ImageView.class);
    target.checkOrder = Utils.findRequiredViewAsType(view, R.id.checkOrder, "field 'checkOrder'", ImageButton.class);
    target.divider = Utils.findRequiredViewAsType(view, R.id.divider, "field 'divider'", HandyTextView.class);
    target.shopTips = Utils.findRequiredViewAsType(view, R.id.shopTips, "field 'shopTips'", HandyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the end of the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderShopname = null;
    target.tvOrderState = null;
    target.lvOrderShop = null;
    target.tvOrderAddress = null;
    target.lvOrderAddress = null;
    target.lvOrderGoods = null;
    target.tvOrderPrice = null;
    target.tvOrderDelete = null;
    target.tvOrderPay = null;
    target.lvOrderLookDetail = null;
    target.storeIcon = null;
    target.checkOrder = null;
    target.divider = null;
    target.shopTips = null;

    // Clearing the reference after the fields makes later unbind calls fail rather than silently
    // repeat.
    this.target = null;
  }
}
