/*
 * Builds, in code, a white vertical card for one shop's part of an order: shop name, goods rows
 * drawn by ConfirmAdapter, a toggle row, an amount summary and a message box. setGoodsInfo and
 * setDataFromOrderDetail each set the name, rebuild the goods through setGoods and replace the
 * summary rows; only the first shows the message box. Goods rows are added to a plain LinearLayout
 * on each refresh rather than recycled by a list. The toggle flips the expanded state that the
 * adapter uses to decide how many rows it reports.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.OrderDetail;
import com.zalvitra.slowshop.entity.StoreShop;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.ui.adapter.ConfirmAdapter;

import java.util.List;

/**
 * 订单商品信息：店铺名、商品列表（超过两件时可展开/收起）、金额汇总，确认下单时另有给商家的留言框。
 */
public class GoodsInfoView extends LinearLayout {

    private TextView storeNameView;
    private LinearLayout goodsLayout;
    private TextView moreView;
    private LinearLayout summaryLayout;
    private EditText feedbackView;

    /**
     * Assigned in setGoods before showGoods can make the toggle visible, so the toggle's listener
     * never sees it null.
     */
    private ConfirmAdapter goodsAdapter;
    /**
     * Holds the full goods list so the toggle can count every item, since the adapter's count
     * depends on the expanded state.
     */
    private List<Goods> goodsList;
    /**
     * Reset to collapsed on every setGoods.
     */
    private boolean expanded = false;

    public GoodsInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public GoodsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        storeNameView = createText(context, 15, 0xFF333333);
        storeNameView.setPadding(dp(12), dp(10), dp(12), dp(10));
        addView(storeNameView);

        goodsLayout = new LinearLayout(context);
        goodsLayout.setOrientation(VERTICAL);
        addView(goodsLayout);

        moreView = createText(context, 13, 0xFF999999);
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding(0, dp(8), 0, dp(8));
        moreView.setVisibility(GONE);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // The adapter's mode must change before showGoods rebuilds the rows, because
                // showGoods reads the adapter's count.
                goodsAdapter.setEditMode(expanded);
                showGoods();
            }
        });
        addView(moreView);

        summaryLayout = new LinearLayout(context);
        summaryLayout.setOrientation(VERTICAL);
        summaryLayout.setPadding(dp(12), dp(4), dp(12), dp(4));
        addView(summaryLayout);

        feedbackView = new EditText(context);
        feedbackView.setHint("选填：给商家留言");
        feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        feedbackView.setSingleLine(true);
        feedbackView.setPadding(dp(12), dp(10), dp(12), dp(10));
        feedbackView.setVisibility(GONE);
        addView(feedbackView);
    }

    private TextView createText(Context context, int sp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        return text;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 确认下单：显示店铺的已选商品和金额，并提供留言框。
     *
     * @param amount   goods total
     * @param discount discount, shown only when above 0
     * @param freight  delivery fee
     */
    public void setGoodsInfo(StoreShop storeShop, double amount, double discount, double freight) {
        // storeShop must not be null. A null goods list counts as zero items for the toggle.
        storeNameView.setText(storeShop.getStoreName());
        setGoods(storeShop.getGoodsList(), storeShop.getShopType());

        // Cleared first so a repeated call replaces the summary rows instead of appending to them.
        summaryLayout.removeAllViews();
        addSummaryRow("商品金额", "￥" + StringUtils.formatPrice(amount));
        if (discount > 0) {
            addSummaryRow("优惠", "-￥" + StringUtils.formatPrice(discount));
        }
        addSummaryRow("运费", "￥" + StringUtils.formatPrice(freight));
        feedbackView.setVisibility(VISIBLE);
    }

    /**
     * @return the message to the shop, trimmed; empty when none was typed
     */
    public String getFeedback() {
        return feedbackView.getText().toString().trim();
    }

    /**
     * 订单详情：显示订单的店铺、商品和实付金额，不提供留言框。
     */
    public void setDataFromOrderDetail(OrderDetail orderDetail) {
        storeNameView.setText(orderDetail.getStoreName());
        setGoods(orderDetail.getGoodsList(), orderDetail.getShopType());

        summaryLayout.removeAllViews();
        addSummaryRow("实付金额", "￥" + StringUtils.formatPrice(orderDetail.getTotalPrice()));
        // Hidden again because the same view may have been filled earlier by setGoodsInfo.
        feedbackView.setVisibility(GONE);
    }

    /**
     * @param shopType 1 次日达 shows the goods' price, 2 闪电送 their store price (ConfirmAdapter's price types)
     */
    private void setGoods(List<Goods> goods, int shopType) {
        goodsList = goods;
        expanded = false;
        // A new adapter on each call, so the price type always follows the shopType passed in.
        // expanded is reset just above, so a reused view starts collapsed.
        goodsAdapter = new ConfirmAdapter(getContext(), shopType);
        goodsAdapter.setItems(goods);
        showGoods();
    }

    /**
     * Adds one row per goods the adapter shows: two while collapsed, all while expanded.
     */
    private void showGoods() {
        goodsLayout.removeAllViews();
        for (int i = 0; i < goodsAdapter.getCount(); i++) {
            // A null convertView is passed, so every row is inflated fresh on each rebuild.
            goodsLayout.addView(goodsAdapter.getView(i, null, goodsLayout));
        }
        int total = goodsList == null ? 0 : goodsList.size();
        // With 5 goods, the collapsed toggle reads 查看全部5件商品 and the expanded one reads 收起. With 2
        // or fewer goods the toggle is hidden.
        if (total > 2) {
            moreView.setVisibility(VISIBLE);
            moreView.setText(expanded ? "收起" : "查看全部" + total + "件商品");
        } else {
            moreView.setVisibility(GONE);
        }
    }

    private void addSummaryRow(String label, String value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setPadding(0, dp(4), 0, dp(4));

        TextView labelView = createText(getContext(), 13, 0xFF666666);
        labelView.setText(label);
        // The label gets zero width and weight 1, so it fills the free space and pushes the value
        // to the right edge.
        row.addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView valueView = createText(getContext(), 13, 0xFF333333);
        valueView.setText(value);
        row.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        summaryLayout.addView(row);
    }
}
