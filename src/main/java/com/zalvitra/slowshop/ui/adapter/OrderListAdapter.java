/*
 * RecyclerView adapter for a list of orders. Each row shows a shop icon, the order time, a
 * horizontal strip of goods images, the status, the total, a freight note, and action buttons
 * chosen by the order's status. onCreateItemViewHolder inflates a row and builds a holder that
 * prepares its nested goods list. onBindItemViewHolder fills that holder from the Order at the
 * position and wires click listeners that report to the single OnOrderActionListener with an
 * action code. removeOrder and removeOrderById change items and then refresh every row.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.CustomImageButton;
import com.zalvitra.slowshop.widget.OrderStatusView;

public class OrderListAdapter extends BaseRecyclerViewAdapter<Order>{
	/**
	 * Set from the constructor's flag. For unpaid orders (status 1), -1 keeps shopCheck hidden,
	 * and any other value shows it and hides the divider.
	 */
	private int shopMode;
	/**
	 * Used both to build each holder's nested list and to format the amount text.
	 */
	private Context context3;
    private OnOrderActionListener listener;

	
	public OrderListAdapter(Context context, int flag,  OnOrderActionListener listener){
		super(context);
		this.context3 = context;
		this.shopMode = flag;
        this.listener = listener;
	}

    /**
     * Removes the order by equals, then rebinds all rows rather than only the removed position.
     */
    public void removeOrder(Order order){
        items.remove(order);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first order whose id matches, then leaves the loop at once so the for-each
     * iterator never advances over the changed list. The list is refreshed and the count returned
     * even when no id matched. For example, 3 orders with the second matching leave 2 items before
     * getItemCount is returned. A null items returns 0 and notifies nothing.
     */
    public int removeOrderById(long orderId){
        if(items != null){
            for (Order order : items) {
                if(order.getOrderId() == orderId){
                    items.remove(order);
                    break;
                }
            }
            notifyDataSetChanged();
            return getItemCount();
        }
        return 0;
    }
	
	class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.shopCheck)
		CustomImageButton shopCheck;
        @BindView(R.id.shopDivider)
        View shopDivider;//商铺之间的分割线
        @BindView(R.id.orderTime)
        HandyTextView orderTime;
        @BindView(R.id.shopIcon)
        ImageView shopIcon;
		@BindView(R.id.goodsContainer)
        LinearLayout goodsContainer;
        @BindView(R.id.goodsList)
        RecyclerView goodsList;
        /**
         * Not bound by id. The constructor creates one adapter per holder, and each bind attaches
         * it to goodsList and swaps in the order's goods.
         */
        OrderGoodsImageAdapter goodsAdapter;
        @BindView(R.id.orderStatus)
        OrderStatusView orderStatus;
        @BindView(R.id.amount)
        HandyTextView amount;
        @BindView(R.id.freight)
        HandyTextView freight;
        @BindView(R.id.cancle)
        Button cancle;
        @BindView(R.id.pay)
        Button pay;
        @BindView(R.id.contact)
        Button contact;
        @BindView(R.id.remand)
        Button remand;
        @BindView(R.id.evaluate)
        Button evaluate;
        @BindView(R.id.delete)
        Button delete;
        @BindView(R.id.itemView)
        LinearLayout itemView;

		public ViewHolder(Context context, View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
            // This must come after ButterKnife.bind, because goodsList is null until then. The
            // horizontal manager lays the goods images out in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goodsList.setLayoutManager(layoutManager);
            goodsAdapter = new OrderGoodsImageAdapter(context);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View resultView = inflater.inflate(R.layout.item_common_order, null);
		ViewHolder holder = new ViewHolder(context3, resultView);
        return holder;
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder0, int position){
        // Positions at or beyond items.size() bind nothing and leave the row as it was.
        if(position < items.size()){
            final ViewHolder holder = (ViewHolder) holder0;
            final Order order = items.get(position);

            // Shop type 1 uses color style 0 and sets the freight text from the send type (1 or
            // 2). Type 2 uses style 1 and shows the freight amount. Other shop types and send
            // types leave the freight text unchanged.
            switch (order.getShopType()) {
                case 1:
                    holder.shopCheck.setColoeStyle(0);
                    holder.shopIcon.setImageResource(R.mipmap.ic_ordertitle_cirida);

                    switch (order.getSendType()) {
                        case 1:
                            holder.freight.setText("(客户自取)");
                            break;
                        case 2:
                            holder.freight.setText("(送货上门)");
                            break;
                        default:
                            break;
                    }
                    break;
                case 2://即时送
                    holder.shopCheck.setColoeStyle(1);
                    holder.shopIcon.setImageResource(R.mipmap.ic_ordertitle_jishisong);

                    holder.freight.setText("(含运费:￥"+order.getFreight()+")");
                    break;
                default:
                    break;
            }
            holder.shopCheck.setSelected(order.isChecked());
            holder.orderTime.setText(DateUtils.formatDate(order.getOrderTime()));

            holder.goodsList.setAdapter(holder.goodsAdapter);
            holder.goodsAdapter.setGoodsList(order.getGoodsList());

            // The third argument is true only for send type 1.
            holder.orderStatus.updateStatus(order.getShopType(), order.getStatus(), (order.getSendType() == 1), order.getRefundStatus());
			
            holder.amount.setText(StringUtils.formatAmount(context3, order.getTotalPrice()));
			
			// 显示哪个按钮隐藏哪个按钮
            holder.cancle.setVisibility(View.GONE);
            // Every button is hidden first, so a recycled row never keeps buttons from an earlier
            // order; the switch below then shows only the ones for this status.
            holder.pay.setVisibility(View.GONE);
            holder.contact.setVisibility(View.GONE);
            holder.remand.setVisibility(View.GONE);
            holder.evaluate.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);

            // The divider and shopCheck are also reset before the switch, because only status 1
            // changes them.
            holder.shopDivider.setVisibility(View.VISIBLE);
            holder.shopCheck.setVisibility(View.GONE);
            // Status 1 shows pay, 2 remand, 3 contact, 5 and 7 delete, and 6 evaluate. Status 4
            // uses the refund status: 1 shows contact and 2 or 3 show delete. For example, status
            // 1 with shopMode 0 shows pay and shopCheck and hides the divider.
            switch (order.getStatus()) {
                case 1:
                    holder.pay.setVisibility(View.VISIBLE);
                    if (shopMode == -1) {
                        holder.shopCheck.setVisibility(View.GONE);
                    } else {
                        holder.shopCheck.setVisibility(View.VISIBLE);
                        holder.shopDivider.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.remand.setVisibility(View.VISIBLE);
                    break;
                case 3:
					holder.contact.setVisibility(View.VISIBLE);
                    break;
                case 4://退款
                    switch (order.getRefundStatus()) {
                        case 1:
                            holder.contact.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.delete.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            holder.delete.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    holder.delete.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.evaluate.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.delete.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The toggle is kept on the Order itself, so the selection survives row recycling.
            // notifyItemChanged rebinds this row to redraw shopCheck before the listener gets
            // action 0 for the position captured at bind time.
            holder.shopCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(order.isChecked()){
                        order.setChecked(false);
                    }else {
                        order.setChecked(true);
                    }
                    notifyItemChanged(position);
                    listener.onClick(order, 0, position);
                }
            });
            // Action codes sent to the listener: 9 shop icon, 2 cancle, 3 pay, 4 contact, 5
            // remand, 7 evaluate, 8 delete, and 1 for the status view, the goods area and a goods
            // image.
            holder.shopIcon.setOnClickListener(new OrderActionClickListener(order, 9, position));

            holder.cancle.setOnClickListener(new OrderActionClickListener(order, 2, position));
            holder.pay.setOnClickListener(new OrderActionClickListener(order, 3, position));
            holder.contact.setOnClickListener(new OrderActionClickListener(order, 4, position));
            holder.remand.setOnClickListener(new OrderActionClickListener(order, 5, position));
            holder.evaluate.setOnClickListener(new OrderActionClickListener(order, 7, position));
            holder.delete.setOnClickListener(new OrderActionClickListener(order, 8, position));

            holder.orderStatus.setOnClickListener(new OrderActionClickListener(order, 1, position));

            holder.goodsContainer.setOnClickListener(new OrderActionClickListener(order, 1, position));
            holder.goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                // This position is the index inside the goods strip and hides the row's position,
                // so action 1 arrives here with a goods index.
                @Override public void onItemClick(View view,  int position) {
                    listener.onClick(order, 1, position);
                }
            });
        }

	}

    /**
     * Captures the order, action code and row position when the row is bound, and forwards them
     * unchanged on click. The default actionType of 1 is always replaced by the constructor's
     * value.
     */
    private class OrderActionClickListener implements View.OnClickListener {
        Order order;
        int actionType = 1;
        int position;

        public OrderActionClickListener(Order order, int actionType, int position) {
            this.order = order;
            this.actionType = actionType;
            this.position = position;
        }

        @Override public void onClick(View v) {
            listener.onClick(order, actionType, position);
        }
    }

	/**
	 * Receives every row action. actionType takes the codes assigned in onBindItemViewHolder, and
	 * position is the row index for every action except goods-image clicks.
	 */
	public interface OnOrderActionListener {
        void onClick(Order order, int actionType, int position);
    }

}
