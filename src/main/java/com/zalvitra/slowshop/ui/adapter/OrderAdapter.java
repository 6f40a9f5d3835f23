/*
 * Renders each order in a list as a card: shop header, state text, pickup address, a nested goods
 * list, a price line and two action buttons whose labels and handlers depend on the order's
 * status. getItemView reuses a ButterKnife-bound ViewHolder through the view tag, then resets
 * every per-order part of the recycled row before wiring click handlers. The handlers capture the
 * bound Order. Checkbox taps flip its checked flag and notify checkChangeListener. The pay button
 * sends every checked order in items to the payment screen. The left button and confirm-receipt go
 * to orderActionListener, and row or goods taps open the order detail screen. context2 is cast to
 * Activity for every navigation.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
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

public class OrderAdapter extends SimpleListAdapter<Order> {
    /**
     * Also acts as a switch: when set, rows show the selection checkbox instead of the divider.
     */
    VoidCallback checkChangeListener;
    /**
     * onSelected gets the order for the left (cancel/contact/delete) button; onDeselected gets it
     * for confirm-receipt on shipped orders.
     */
    SelectionListener orderActionListener;

    /**
     * Passed to the nested goods adapter and cast to Activity whenever a row click navigates or
     * finishes the screen.
     */
    Context context2;

    protected OrderAdapter() {
        super(null);
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The order is final so every click handler below acts on the order bound now, not
        // whatever the row shows later.
        final Order order = items.get(position);

        // Shop type 1 and 2 pick both the shop icon and the checked-state tint (type 2 uses the
        // yellow pressed image); other types leave the previous row's images in place.
        switch (order.getShopType()) {
            case 1:
                holder.storeIcon.setImageResource(R.mipmap.ic_morrow_shop);
                if (order.isChecked()) {
                    holder.checkOrder.setImageResource(R.mipmap.check_pressed);
                } else {
                    holder.checkOrder.setImageResource(R.mipmap.check_normal);
                }
                break;
            case 2:
                holder.storeIcon.setImageResource(R.mipmap.ic_quick_shop);
                if (order.isChecked()) {
                    holder.checkOrder.setImageResource(R.mipmap.check_pressed_yellow);
                } else {
                    holder.checkOrder.setImageResource(R.mipmap.check_normal);
                }
                break;
        }

        if (checkChangeListener != null) {
            holder.checkOrder.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.checkOrder.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.checkOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the flag on the shared Order object, so the change survives scrolling
                // and is seen by the pay handler when it gathers checked orders.
                if (order.isChecked()) {
                    order.setChecked(false);
                } else {
                    order.setChecked(true);
                }
                // Redraws all rows so the checkbox image reflects the new state before the
                // listener recounts.
                notifyDataSetChanged();
                checkChangeListener.onDone(); // 通知数量发生变化
            }
        });

        holder.tvOrderShopname.setText(order.getStoreName());

        // Builds the price line, e.g. 3 items gives "共3件商品  合计：￥" followed by the formatted total;
        // delivery orders with freight above zero get "(含运费￥…)" appended below.
        StringBuffer sb = new StringBuffer();
        sb.append("共")
          .append(order.getBuyTotalCount())
          .append("件商品  ")
          .append("合计：￥")
          .append(StringUtils.formatPrice(order.getTotalPrice()));
        // Pickup orders show the pickup point address and never show freight, even when freight is
        // set.
        if (order.getSendType() == 1) { //自提
            holder.lvOrderAddress.setVisibility(View.VISIBLE);
            holder.tvOrderAddress.setText(order.getPointAddress());
        } else { //送货
            holder.lvOrderAddress.setVisibility(View.GONE);
            if (order.getFreight() > 0) {
                sb.append("(含运费￥").append(StringUtils.formatPrice(order.getFreight())).append(")");
            }
        }

        holder.tvOrderPrice.setText(sb.toString());

        // A fresh goods adapter per bind, with the shop type as its price type, so shop type 2
        // rows show the reference price.
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(context2, order.getShopType());
        goodsAdapter.addItems(order.getGoodsList());

        // The nested list shows at most two goods, so the "view all goods" link appears once there
        // are two or more, e.g. 5 goods show 2 rows plus the link.
        if (order.getGoodsList() != null && order.getGoodsList().size() >= 2) { //两个及以上显示查看所有商品
            holder.lvOrderLookDetail.setVisibility(View.VISIBLE);
        } else {
            holder.lvOrderLookDetail.setVisibility(View.GONE);
        }
        holder.lvOrderGoods.setAdapter(goodsAdapter);
        // Runs after setAdapter because the helper is handed the list with its new adapter already
        // attached.
        ListViewUtils.setListViewHeight(holder.lvOrderGoods);

        // Reset first because only the unpaid-order branches below turn the tip back on.
        holder.shopTips.setVisibility(View.GONE);
        switch (order.getStatus()) {
            case 1: //待付款
                holder.tvOrderState.setText("等待买家付款");
                holder.tvOrderPay.setVisibility(View.VISIBLE);
                holder.tvOrderPay.setText("付款");
                holder.tvOrderDelete.setText("取消订单");
                // Only an open shop (0) gets the active pay background; holiday (1) and
                // hours-notice (2) get the gray one plus a tip line, and their pay handler is
                // cleared further down.
                switch (order.getShopStatus()) {
                    case 0://正常营业
                        holder.shopTips.setVisibility(View.GONE);
                        holder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_pay_pressed);
                        break;
                    case 1://节假日放假
                        holder.shopTips.setVisibility(View.VISIBLE);
                        holder.shopTips.setText("节假日放假时间：" + DateUtils.formatDate(order.getStartTime()) + "-" + DateUtils.formatDate(order.getEndTime()));
                        holder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_pay_gray);
                        break;
                    case 2://营业时间提示
                        holder.shopTips.setVisibility(View.VISIBLE);
                        switch (order.getShopType()) {
                            case 1:
                                holder.shopTips.setText("仓库营业时间" + order.getShopHours());
                                break;
                            case 2:
                                holder.shopTips.setText("门店营业时间" + order.getShopHours());
                                break;
                        }
                        holder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_pay_gray);
                        break;
                }
                break;
            case 2:
                holder.tvOrderState.setText("等待卖家发货");
                holder.tvOrderPay.setVisibility(View.GONE);
                holder.tvOrderDelete.setText("联系卖家");
                break;
            case 3:  //卖家已发货
                holder.tvOrderState.setText("卖家已发货");
                // Only shop type 2 offers confirm-receipt on a shipped order; the tap reaches
                // orderActionListener.onDeselected.
                switch (order.getShopType()) {
                    case 1:
                        holder.tvOrderPay.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.tvOrderPay.setVisibility(View.VISIBLE);
                        holder.tvOrderPay.setText("确认收货");
                        holder.tvOrderPay.setBackgroundResource(R.drawable.ic_order_confirm_send);
                        break;
                }
                holder.tvOrderDelete.setText("联系卖家");
                break;
            case 6:      //交易成功
                holder.tvOrderState.setText("交易成功");
                holder.tvOrderPay.setVisibility(View.GONE);
                holder.tvOrderDelete.setText("删除订单");
                break;
            case 5:      //交易关闭
                holder.tvOrderState.setText("交易关闭");
                holder.tvOrderPay.setVisibility(View.GONE);
                holder.tvOrderDelete.setText("删除订单");
                break;
            case 4:      //退款
                holder.tvOrderPay.setVisibility(View.GONE);
                // Refund status values other than 1 to 3 leave the state and left-button texts
                // from the row's previous order.
                if (order.getRefundStatus() == 1) {
                    holder.tvOrderState.setText("退款中");
                    holder.tvOrderDelete.setText("联系卖家");
                } else if (order.getRefundStatus() == 2) {
                    holder.tvOrderState.setText("退款成功");
                    holder.tvOrderDelete.setText("删除订单");
                } else if (order.getRefundStatus() == 3) {
                    holder.tvOrderState.setText("退款失败");
                    holder.tvOrderDelete.setText("删除订单");
                }
                break;
            default:
                break;
        }

        holder.tvOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderActionListener.onSelected(order);
            }
        });

        // The handler is cleared explicitly for unpaid orders of shops that are not open, since a
        // recycled row may still hold one from an open shop's order.
        if (order.getShopStatus() != 0 && order.getStatus() == 1) {//店铺状态
            holder.tvOrderPay.setOnClickListener(null);
        } else {
            holder.tvOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (order.getStatus()) {
                        case 1:
                            // Tapping pay also selects this order, then every checked order in
                            // items is sent, so earlier checkbox picks are paid together, e.g.
                            // checking orders A and B then tapping pay on C sends A, B and C.
                            ArrayList<Order> selectedOrders = new ArrayList<Order>();
                            order.setChecked(true);
                            for (Order o : items) {
                                if (o.isChecked()) {
                                    selectedOrders.add(o);
                                }
                            }

                            Bundle extras = new Bundle();
                            // The payment screen reads the list back by this key; ArrayList is
                            // Serializable, which putSerializable needs.
                            extras.putSerializable("extras_dataSource", selectedOrders);
                            IntentUtils.startActivity((Activity) context2, PaymentOptionsActivity.class, extras, false);
                            break;
                        case 3:
                            orderActionListener.onDeselected(order);
                            break;
                    }
                }
            });
        }

        holder.lvOrderShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop type 1 switches the main screen to tab 2 and type 2 to tab 1; any other
                // type only closes the current screen.
                switch (order.getShopType()) {
                    case 1:
                        AppMainActivity.instance.selectTab(2, true);
                        break;
                    case 2:
                        AppMainActivity.instance.selectTab(1, true);
                        break;
                }
                ((Activity) context2).finish();
            }
        });

        // Tapping anywhere on the card opens the detail screen with request code 1; the goods list
        // gets the same handler below because its own rows take the touches.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putLong("orderId", order.getOrderId());
                IntentUtils.startActivityForResult((Activity) context2, OrderDetailActivity.class, extras, 1);
            }
        });
        holder.lvOrderGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Bundle extras = new Bundle();
                extras.putLong("orderId", order.getOrderId());
                IntentUtils.startActivityForResult((Activity) context2, OrderDetailActivity.class, extras, 1);
            }
        });
        return convertView;
    }

    /**
     * Fields are package-visible so the generated binding class can assign them directly.
     */
    class ViewHolder {
        @BindView(R.id.tv_order_shopname) TextView tvOrderShopname;
        @BindView(R.id.tv_order_state) TextView tvOrderState;
        @BindView(R.id.lv_order_shop) LinearLayout lvOrderShop;
        @BindView(R.id.tv_order_address) TextView tvOrderAddress;
        @BindView(R.id.lv_order_address) LinearLayout lvOrderAddress;
        @BindView(R.id.lv_order_goods) ListView lvOrderGoods;
        @BindView(R.id.tv_order_price) TextView tvOrderPrice;
        @BindView(R.id.tv_order_delete) TextView tvOrderDelete;
        @BindView(R.id.tv_order_pay) TextView tvOrderPay;
        @BindView(R.id.lv_order_look_detail) LinearLayout lvOrderLookDetail;
        @BindView(R.id.storeIcon) ImageView storeIcon;
        @BindView(R.id.checkOrder) ImageButton checkOrder;
        @BindView(R.id.divider) HandyTextView divider;
        @BindView(R.id.shopTips) HandyTextView shopTips;

        public ViewHolder(View view) {
            // Looks up all fourteen views once per inflated row, after which getItemView reuses
            // them through the view tag.
            ButterKnife.bind(this, view);
        }
    }

}
