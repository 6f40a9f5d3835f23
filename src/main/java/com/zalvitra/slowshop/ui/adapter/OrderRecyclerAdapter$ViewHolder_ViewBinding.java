/*
 * Ties each of the fifteen view fields of an order-row holder to a view found by id inside the
 * row, and clears those fields again later. The constructor looks up every id under the given
 * source view with Utils.findRequiredViewAsType, which checks that the view has the expected class
 * and names the quoted field in its error message. unbind sets each field, and then the stored
 * target, to null. Calls must therefore go in order: construct once, unbind once. A second unbind
 * finds no target and throws.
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

public class OrderRecyclerAdapter$ViewHolder_ViewBinding<T extends OrderRecyclerAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It is kept so that unbind can reach the same object, and
   * it becomes null after unbind to mark the binding as used up.
   */
  protected T target;

  @UiThread
  public OrderRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Stored before any lookup, so a failed lookup leaves the binding holding a target whose later
    // fields are still unset.
    this.target = target;

    // Each line needs the id to exist in the row layout with a view of the given class. For
    // example, if storeIcon were not an ImageView, the lookup fails here instead of at first use
    // in the adapter.
    target.tvOrderShopname = Utils.findRequiredViewAsType(source, R.id.tv_order_shopname, "field 'tvOrderShopname'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.lvOrderShop = Utils.findRequiredViewAsType(source, R.id.lv_order_shop, "field 'lvOrderShop'", LinearLayout.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.lvOrderAddress = Utils.findRequiredViewAsType(source, R.id.lv_order_address, "field 'lvOrderAddress'", LinearLayout.class);
    target.lvOrderGoods = Utils.findRequiredViewAsType(source, R.id.lv_order_goods, "field 'lvOrderGoods'", ListView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderDelete = Utils.findRequiredViewAsType(source, R.id.tv_order_delete, "field 'tvOrderDelete'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.lvOrderLookDetail = Utils.findRequiredViewAsType(source, R.id.lv_order_look_detail, "field 'lvOrderLookDetail'", LinearLayout.class);
    target.storeIcon = Utils.findRequiredViewAsType(source, R.id.storeIcon, "field 'storeIcon'", ImageView.class);
    target.checkOrder = Utils.findRequiredViewAsType(source, R.id.checkOrder, "field 'checkOrder'", ImageButton.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", HandyTextView.class);
    target.shopTips = Utils.findRequiredViewAsType(source, R.id.shopTips, "field 'shopTips'", HandyTextView.class);
    target.llOrderItem = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'llOrderItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call nulls this.target, so the second call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the row's views be released while the holder object itself may
    // still be referenced.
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
    target.llOrderItem = null;

    // Cleared last, after all fields, so the null check above only passes once per binding.
    this.target = null;
  }
}
