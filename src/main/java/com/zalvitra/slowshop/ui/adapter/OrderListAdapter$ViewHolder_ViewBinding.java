/*
 * Binds each @BindView field of an order-list row holder to the view with its id in the row
 * layout, and later releases those fields. The constructor runs inside the holder's own
 * constructor through ButterKnife.bind, before the holder configures its nested goods list. The
 * holder's goodsAdapter field has no id and is left alone here. unbind may be called once: it
 * nulls the fields and the target, so a second call throws.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.CustomImageButton;
import com.zalvitra.slowshop.widget.OrderStatusView;

public class OrderListAdapter$ViewHolder_ViewBinding<T extends OrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shopCheck = Utils.findRequiredViewAsType(source, R.id.shopCheck, "field 'shopCheck'", CustomImageButton.class);
    // shopDivider is a plain View field, so it is found with findRequiredView, which does no type
    // cast.
    target.shopDivider = Utils.findRequiredView(source, R.id.shopDivider, "field 'shopDivider'");
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", HandyTextView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
    target.goodsContainer = Utils.findRequiredViewAsType(source, R.id.goodsContainer, "field 'goodsContainer'", LinearLayout.class);
    // The holder calls setLayoutManager on goodsList right after binding, so this lookup must
    // succeed first or the constructor would fail on a null field.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", RecyclerView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", OrderStatusView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", HandyTextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", HandyTextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", Button.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", Button.class);
    target.remand = Utils.findRequiredViewAsType(source, R.id.remand, "field 'remand'", Button.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate, "field 'evaluate'", Button.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    // This assigns the holder's own LinearLayout field named itemView. That field hides
    // RecyclerView.ViewHolder's final itemView, which stays the row passed to super.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so the release cannot run a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopCheck = null;
    target.shopDivider = null;
    target.orderTime = null;
    target.shopIcon = null;
    target.goodsContainer = null;
    target.goodsList = null;
    target.orderStatus = null;
    target.amount = null;
    target.freight = null;
    target.cancle = null;
    target.pay = null;
    target.contact = null;
    target.remand = null;
    target.evaluate = null;
    target.delete = null;
    // Only the holder's own itemView field is cleared; the superclass's itemView keeps its
    // reference to the row.
    target.itemView = null;

    // Dropping the target last is what lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
