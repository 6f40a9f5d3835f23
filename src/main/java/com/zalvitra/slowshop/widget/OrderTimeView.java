/*
 * Shows an order's time rows (order, pay, send, finish, cancel, refund) inside a LinearLayout;
 * each row is a layout whose visibility is switched, plus a text view that holds a formatted time.
 * The constructors inflate and bind the views. setData then shows the rows that match the order's
 * status code and fills them through DateUtils.formatTime.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.OrderDetail;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderTimeView extends LinearLayout {

    @BindView(R.id.orderTime)
    HandyTextView orderTime;

    @BindView(R.id.orderTimeLayout)
    LinearLayout orderTimeLayout;

    @BindView(R.id.payTime)
    HandyTextView payTime;

    @BindView(R.id.payTimeLayout)
    LinearLayout payTimeLayout;

    @BindView(R.id.acceptTime)
    HandyTextView acceptTime;

    @BindView(R.id.acceptTimeLayout)
    LinearLayout acceptTimeLayout;

    @BindView(R.id.sendTime)
    HandyTextView sendTime;

    @BindView(R.id.sendTimeLayout)
    LinearLayout sendTimeLayout;

    @BindView(R.id.finishTime)
    HandyTextView finishTime;

    @BindView(R.id.finishTimeLayout)
    LinearLayout finishTimeLayout;

    @BindView(R.id.cancelTime)
    HandyTextView cancelTime;

    @BindView(R.id.cancelTimeLayout)
    LinearLayout cancelTimeLayout;

    @BindView(R.id.refundTime)
    HandyTextView refundTime;

    @BindView(R.id.refundTimeLayout)
    LinearLayout refundTimeLayout;

    public OrderTimeView(Context context) {
        super(context);
        initView(context);
    }

    public OrderTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as parent with attachToRoot false lets the root element's layout_
        // attributes build params for this LinearLayout, and addView then attaches the root once.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_orderdetail_times, this, false);
        addView(root);
        ButterKnife.bind(this, root);
    }

    /**
     * data must be non-null, because getStatus is called on it directly. Rows are only ever made
     * visible here and never hidden, so calling setData twice on one view with different statuses
     * leaves the rows from both calls shown. Status codes outside 1 to 6 change nothing, and
     * acceptTime and its layout are not touched.
     */
    public void setData(OrderDetail data){
        switch (data.getStatus()) {
            // Each status shows the order time row and then adds rows in steps. For example,
            // status 3 shows the order, pay and send times, with the send time taken from
            // getOkFaHuoTime.
            case 1:
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(data.getOrderTime()));
                break;
            case 2:
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(data.getOrderTime()));
                payTimeLayout.setVisibility(View.VISIBLE);
                payTime.setText(DateUtils.formatTime(data.getPayTime()));
                break;
            case 3:
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(data.getOrderTime()));
                payTimeLayout.setVisibility(View.VISIBLE);
                payTime.setText(DateUtils.formatTime(data.getPayTime()));
                sendTimeLayout.setVisibility(View.VISIBLE);
                sendTime.setText(DateUtils.formatTime(data.getOkFaHuoTime()));
                break;
            // Status 4 adds the refund row after the order and pay rows, with no send row.
            case 4:
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(data.getOrderTime()));
                payTimeLayout.setVisibility(View.VISIBLE);
                payTime.setText(DateUtils.formatTime(data.getPayTime()));
                refundTimeLayout.setVisibility(View.VISIBLE);
                refundTime.setText(DateUtils.formatTime(data.getRefundTime()));
                break;
            // Status 5 shows only the order and cancel rows, with no pay row.
            case 5:
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(data.getOrderTime()));
                cancelTimeLayout.setVisibility(View.VISIBLE);
                cancelTime.setText(DateUtils.formatTime(data.getCancleTime()));
                break;
            // Status 6 adds the finish time to the rows that status 3 shows.
            case 6:
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(data.getOrderTime()));
                payTimeLayout.setVisibility(View.VISIBLE);
                payTime.setText(DateUtils.formatTime(data.getPayTime()));
                sendTimeLayout.setVisibility(View.VISIBLE);
                sendTime.setText(DateUtils.formatTime(data.getOkFaHuoTime()));
                finishTimeLayout.setVisibility(View.VISIBLE);
                finishTime.setText(DateUtils.formatTime(data.getFinishTime()));
                break;
        }
    }
}
