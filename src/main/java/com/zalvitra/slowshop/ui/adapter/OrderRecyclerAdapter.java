/*
 * Fills the rows of an order list from Order entities held in the inherited items list.
 * onCreateItemViewHolder inflates item_order, and the ViewHolder binds its view fields by id.
 * onBindItemViewHolder then sets the shop icon, the selection box, the price line, a nested goods
 * list, the status labels and all click handlers. Clicks either change shared state or call out.
 * Toggling the box changes the Order's checked flag and calls checkListener. The second button,
 * and confirming receipt, go to orderListener. Paying, opening the shop and opening the detail
 * screen start or finish activities through context4. The pay action reads the checked flags of
 * all orders in items, so selections made in one row affect another row's action.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.listener.SelectionListener;
import com.zalvitra.slowshop.framework.listener.VoidCallback;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ListViewUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.OrderDetailActivity;
import com.zalvitra.slowshop.ui.activity.PaymentOptionsActivity;

import java.util.ArrayList;

/**
 * @Description: 订单列表适配器
 */

public class OrderRecyclerAdapter extends BaseRecyclerViewAdapter<Order> {

    /**
     * Used as the launch context in every click handler and cast to Activity there, so it must be
     * an Activity. It is also passed to each nested goods adapter.
     */
    Context context4;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root layout_* attributes of
        // item_order are kept.
        View view = inflater.inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A position past the end of items returns at once, so the row keeps whatever an earlier
        // bind put in it.
        if (position >= items.size()) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Order order = items.get(position);
        // The shop type picks the icon and the "checked" image, which differs by type. The
        // unchecked image is the same for both. Any other type leaves the images from the recycled
        // holder.
        switch (order.getShopType()) {
            case 1://仓库
                viewHolder.storeIcon.setImageResource(R.mipmap.ic_morrow_shop);
                if (order.isChecked()) {
                    viewHolder.checkOrder.setImageResource(R.mipmap.check_pressed);
                } else {
                    viewHolder.checkOrder.setImageResource(R.mipmap.check_normal);
                }
                break;
            case 2://门店
                viewHolder.storeIcon.setImageResource(R.mipmap.ic_quick_shop);
                if (order.isChecked()) {
                    viewHolder.checkOrder.setImageResource(R.mipmap.check_pressed_yellow);
                } else {
                    viewHolder.checkOrder.setImageResource(R.mipmap.check_normal);
                }
                break;
        }
        // The selection box appears only when an owner has supplied checkListener. Otherwise the
        // divider is shown in its place.
        if (checkListener != null) {
            viewHolder.checkOrder.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.checkOrder.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Flips the flag on the Order itself, redraws every row so the box images match, then
        // calls checkListener so the owner can react to the new selection.
        viewHolder.checkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order.isChecked()) {
                    order.setChecked(false);
                } else {
                    order.setChecked(true);
                }
                notifyDataSetChanged();
                checkListener.onDone();
            }
        });

        viewHolder.tvOrderShopname.setText(order.getStoreName());
        // Builds the summary of item count and total, with prices formatted by
        // StringUtils.formatPrice. A freight suffix may be appended below before the text is set.
        StringBuffer buffer = new StringBuffer();
        buffer.append("共").append(order.getBuyTotalCount()).append("件商品").append("  ").append("合计：").append("￥").append(StringUtils.formatPrice(order.getTotalPrice()));
        // Send type 1 shows the address row and never adds freight. Any other send type hides the
        // address and adds the freight only when it is above 0, so a freight of 0 adds nothing.
        if (order.getSendType() == 1) {
            viewHolder.lvOrderAddress.setVisibility(View.VISIBLE);
            viewHolder.tvOrderAddress.setText(order.getPointAddress());
        } else {
            viewHolder.lvOrderAddress.setVisibility(View.GONE);
            if (order.getFreight() > 0) {
                buffer.append("(含运费").append("￥").append(StringUtils.formatPrice(order.getFreight())).append(")");
            }
        }
        viewHolder.tvOrderPrice.setText(buffer.toString());

        // A new goods adapter is created on every bind and keyed by shop type, so a recycled row
        // never shows the previous order's goods.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(context4, order.getShopType());
        adapter.setItems(order.getGoodsList());
        // The detail link is shown only for two or more goods. A null list or one with 0 or 1
        // items hides it.
        if (order.getGoodsList() == null || order.getGoodsList().size() < 2) {
            viewHolder.lvOrderLookDetail.setVisibility(View.GONE);
        } else {
            viewHolder.lvOrderLookDetail.setVisibility(View.VISIBLE);
        }
        viewHolder.lvOrderGoods.setAdapter(adapter);
        // Runs after setAdapter, so the height is worked out from this order's goods and not from
        // the previous bind's.
        ListViewUtils.setListViewHeight(viewHolder.lvOrderGoods);

        // Reset on every bind, because only status 1 with shop status 1 or 2 shows the tip.
        // Without this, a recycled row would keep an old tip.
        viewHolder.shopTips.setVisibility(View.GONE);
        // The status sets the state label, whether the pay button shows and the second button's
        // label. Status 4 takes its texts from the refund status. An unlisted status leaves the
        // labels from the earlier bind.
        switch (order.getStatus()) {
            case 1:
                viewHolder.tvOrderState.setText("等待买家付款");
                viewHolder.tvOrderPay.setVisibility(View.VISIBLE);
                viewHolder.tvOrderPay.setText("付款");
                viewHolder.tvOrderDelete.setText("取消订单");

                // Shop status 0 gives the normal pay background. Status 1 shows a holiday window
                // built from the start and end dates. Status 2 shows opening hours by shop type.
                // Both 1 and 2 grey out the button, and its click is removed further down.
                switch (order.getShopStatus()) {
                    case 0:
                        viewHolder.shopTips.setVisibility(View.GONE);
                        viewHolder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_pay_pressed);
                        break;
                    case 1:
                        viewHolder.shopTips.setVisibility(View.VISIBLE);
                        viewHolder.shopTips.setText("节假日放假时间：" + DateUtils.formatDate(order.getStartTime()) + "-" + DateUtils.formatDate(order.getEndTime()));
                        viewHolder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_pay_gray);
                        break;
                    case 2:
                        viewHolder.shopTips.setVisibility(View.VISIBLE);
                        switch (order.getShopType()) {//shopType   店铺类别,1仓库 2门店
                            case 1://仓库
                                viewHolder.shopTips.setText("仓库营业时间" + order.getShopHours());
                                break;
                            case 2://门店
                                viewHolder.shopTips.setText("门店营业时间" + order.getShopHours());
                                break;
                        }
                        viewHolder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_pay_gray);
                        break;
                }
                break;
            case 2:
                viewHolder.tvOrderState.setText("等待卖家发货");
                viewHolder.tvOrderPay.setVisibility(View.GONE);
                viewHolder.tvOrderDelete.setText("联系卖家");
                break;
            case 3:
                viewHolder.tvOrderState.setText("卖家已发货");
                // While shipped, only shop type 2 shows the button, relabelled as confirm receipt.
                // Type 1 hides it.
                switch (order.getShopType()) {//shopType   店铺类别,1仓库 2门店
                    case 1://仓库
                        viewHolder.tvOrderPay.setVisibility(View.GONE);
                        break;
                    case 2://门店
                        viewHolder.tvOrderPay.setVisibility(View.VISIBLE);
                        viewHolder.tvOrderPay.setText("确认收货");
                        viewHolder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_confirm_send);
                        break;
                }
                viewHolder.tvOrderDelete.setText("联系卖家");
                break;
            case 5:
                viewHolder.tvOrderState.setText("交易关闭");
                viewHolder.tvOrderPay.setVisibility(View.GONE);
                viewHolder.tvOrderDelete.setText("删除订单");
                break;
            case 6:
                viewHolder.tvOrderState.setText("交易成功");
                viewHolder.tvOrderPay.setVisibility(View.GONE);
                viewHolder.tvOrderDelete.setText("删除订单");
                break;
            case 4:
                viewHolder.tvOrderPay.setVisibility(View.GONE);
                // A refund status other than 1, 2 or 3 sets neither label, so the row keeps the
                // earlier texts.
                if(order.getRefundStatus() == 1) {
                    viewHolder.tvOrderState.setText("退款中");
                    viewHolder.tvOrderDelete.setText("联系卖家");
                }else if(order.getRefundStatus() == 2) {
                    viewHolder.tvOrderState.setText("退款成功");
                    viewHolder.tvOrderDelete.setText("删除订单");
                }else if(order.getRefundStatus() == 3){
                    viewHolder.tvOrderState.setText("退款失败");
                    viewHolder.tvOrderDelete.setText("删除订单");
                }
                break;
        }
        // Whatever label the button carries, the click hands the order to
        // orderListener.onSelected. The listener must tell cancel, contact and delete apart from
        // the order's own state.
        viewHolder.tvOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.onSelected(order);
            }
        });

        // The pay click is removed exactly when the button is greyed: status 1 with a nonzero shop
        // status. In every other case a handler is attached, even where the button is hidden.
        if(order.getStatus() == 1 && order.getShopStatus() != 0) {
            viewHolder.tvOrderPay.setOnClickListener(null);
        } else {
            viewHolder.tvOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order.getStatus() == 1) {// 等待买家付款
                        ArrayList<Order> dataSource = new ArrayList<>();
                        // The tapped order is marked checked before collecting, so it is always
                        // included and stays checked afterwards. For example, A checked, B tapped
                        // and C unchecked gives the list [A, B] in items order.
                        order.setChecked(true);
                        for (Order order : items) {
                            if (order.isChecked()) {
                                dataSource.add(order);
                            }
                        }
                        Bundle bundle = new Bundle();
                        // The list travels as a Serializable extra, so the receiving screen reads
                        // it back by this key.
                        bundle.putSerializable("extras_dataSource", dataSource);
                        IntentUtils.startActivity((Activity) context4, PaymentOptionsActivity.class, bundle, false);

                    } else if (order.getStatus() == 3) {// 卖家已发货，确认收货
                        // Confirming receipt is passed to orderListener.onDeselected, not handled
                        // here.
                        orderListener.onDeselected(order);

                    }
                }
            });
        }

        viewHolder.lvOrderShop.setOnClickListener(new View.OnClickListener() {// 点击商店
            @Override
            public void onClick(View v) {
                // Shop type 1 selects tab 2 and type 2 selects tab 1 on the shared main-activity
                // instance. The current activity is finished in either case, including for other
                // types.
                switch (order.getShopType()) {//shopType   店铺类别,1仓库 2门店
                    case 1://仓库
                        AppMainActivity.instance.selectTab(2, true);
                        break;
                    case 2://门店
                        AppMainActivity.instance.selectTab(1, true);
                        break;
                }
                ((Activity) context4).finish();
            }
        });
        viewHolder.llOrderItem.setOnClickListener(new View.OnClickListener() {// 点击item
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Request code 1 is used for both the row tap and the goods tap, so the host gets
                // the same result code from either path.
                bundle.putLong("orderId", order.getOrderId());
                IntentUtils.startActivityForResult((Activity) context4, OrderDetailActivity.class, bundle, 1);
            }
        });
        // The nested goods list takes taps on its own items, so it gets the same detail-opening
        // handler as the row.
        viewHolder.lvOrderGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 点击item-商品列表
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getOrderId());
                IntentUtils.startActivityForResult((Activity) context4, OrderDetailActivity.class, bundle, 1);
            }
        });

    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor. The lookup fails at once if
     * the row layout lacks any of the ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_shopname)
        TextView tvOrderShopname;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.lv_order_shop)
        LinearLayout lvOrderShop;
        @BindView(R.id.tv_order_address)
        TextView tvOrderAddress;
        @BindView(R.id.lv_order_address)
        LinearLayout lvOrderAddress;
        @BindView(R.id.lv_order_goods)
        ListView lvOrderGoods;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_order_delete)
        TextView tvOrderDelete;
        @BindView(R.id.tv_order_pay)
        TextView tvOrderPay;
        @BindView(R.id.lv_order_look_detail)
        LinearLayout lvOrderLookDetail;
        @BindView(R.id.storeIcon)
        ImageView storeIcon;
        @BindView(R.id.checkOrder)
        ImageButton checkOrder;
        @BindView(R.id.divider)
        HandyTextView divider;
        @BindView(R.id.shopTips)
        HandyTextView shopTips;
        @BindView(R.id.ll_order_item)
        LinearLayout llOrderItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the order on second-button taps through onSelected, and on confirm-receipt taps
     * through onDeselected.
     */
    SelectionListener orderListener;

    protected OrderRecyclerAdapter() {
        // Hands null to the base constructor. The items list and inflater used above come from
        // BaseRecyclerViewAdapter.
        super(null);
    }

    /**
     * Its presence alone decides whether rows show the selection box. onDone is called after every
     * toggle.
     */
    VoidCallback checkListener;
}
