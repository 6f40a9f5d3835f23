/*
 * Builds a white one-row panel in code: a two-line text column on the left and a hidden call link
 * on the right. setData then fills it from an order's stage timestamps. It checks a cancel time
 * first, then the stages of the order's shop type from latest to earliest, and stops at the first
 * non-empty time. The panel hides itself when nothing matches. It shows the call link only for
 * stages that name a pickup point or courier, and only when a phone number is known.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.slowshop.entity.OrderDetail;
import com.zalvitra.slowshop.entity.StoreStr;
import com.zalvitra.slowshop.entity.TimeStr;
import com.zalvitra.slowshop.framework.utils.StringUtils;

/**
 * 订单详情中的最新物流状态：显示最近一个物流进度的说明和时间；进度涉及取货点或配送员时，
 * 另显示“拨打电话”，点击交给调用方处理。
 */
public class LogisticsStatusView extends LinearLayout {

    /**
     * Created once in initViews. setData then only changes their text, visibility and click
     * listener.
     */
    private TextView contentView;
    private TextView timeView;
    private TextView callView;

    public LogisticsStatusView(Context context) {
        super(context);
        initViews(context);
    }

    public LogisticsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Builds the whole layout in code, so the view needs no XML layout and gets the same structure
     * from either constructor.
     */
    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF333333);
        textLayout.addView(contentView);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setTextColor(0xFF999999);
        timeView.setPadding(0, dp(4), 0, 0);
        textLayout.addView(timeView);
        // Width 0 with weight 1 lets the text column take all width left over after the call link
        // is measured, so long messages wrap instead of pushing the link off screen.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        callView = new TextView(context);
        callView.setText("拨打电话");
        callView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        callView.setTextColor(Color.RED);
        callView.setPadding(dp(12), dp(6), 0, dp(6));
        // Hidden until setData finds a stage that has a contact to call.
        callView.setVisibility(GONE);
        addView(callView);
    }

    /**
     * Converts dp to whole pixels, rounding to nearest. At density 2.625, dp(12) is 31.5 + 0.5 =
     * 32.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Picks the latest stage whose time is set, checking from the newest stage back. shopType 1
     * (次日达) and 2 (即时送) have different stages; another shopType shows nothing.
     *
     * @param callClick run when "拨打电话" is tapped
     */
    public void setData(OrderDetail orderDetail, TimeStr timeStr, StoreStr storeStr, OnClickListener callClick) {
        // Both stay null when no branch matches. That null is what hides the panel below.
        String content = null;
        String time = null;
        boolean showCall = false;
        // A null store gives empty name and phone. The message then reads with blanks, and the
        // empty phone keeps the call link hidden.
        String contactName = storeStr == null ? "" : storeStr.contacstName;
        String phone = storeStr == null ? "" : storeStr.phone;

        // A cancel time beats every other stage, whatever the shop type.
        if (!StringUtils.isEmpty(timeStr.cancleTime)) {
            content = "订单已取消。";
            time = timeStr.cancleTime;
        } else if (orderDetail.getShopType() == 1) {
            if (!StringUtils.isEmpty(timeStr.finishTime)) {
                content = "订单已完成，感谢您在示例商城购物，欢迎再次光临。";
                time = timeStr.finishTime;
            } else if (!StringUtils.isEmpty(timeStr.okFaHuoTime)) {
                // sendType 1 is pickup, 2 is delivery to the door.
                content = "您的商品已送达" + contactName + "取货点，联系电话：" + phone
                        + (orderDetail.getSendType() == 1 ? "，请及时到取货点取货，感谢您的耐心等待。" : "，待门店确认后配送上门，请保持电话畅通。");
                time = timeStr.okFaHuoTime;
                // Marks this stage as callable. The link still needs a non-empty phone in the
                // final check.
                showCall = true;
            } else if (!StringUtils.isEmpty(timeStr.fahuoTime)) {
                content = "商品已打包出库，配送中。";
                time = timeStr.fahuoTime;
            } else if (!StringUtils.isEmpty(timeStr.printbianqianTime)) {
                content = "仓库正在拣货中。";
                time = timeStr.printbianqianTime;
            } else if (!StringUtils.isEmpty(timeStr.sureTime)) {
                // Builds the estimate from frueTime even though sureTime chose the branch, so an
                // empty frueTime leaves a gap in the sentence.
                content = "已确认订单，等待备货，您的订单预计" + timeStr.frueTime + "到达您手中。";
                time = timeStr.sureTime;
            } else if (!StringUtils.isEmpty(timeStr.orderTime)) {
                content = "您的订单已提交，等待系统确认。";
                time = timeStr.orderTime;
            }
        } else if (orderDetail.getShopType() == 2) {
            if (!StringUtils.isEmpty(timeStr.finishTime)) {
                content = "订单已完成，感谢您使用即时达，祝您生活愉快。";
                time = timeStr.finishTime;
            } else if (!StringUtils.isEmpty(timeStr.fahuoTime)) {
                // For this shop type, the ship time marks the courier hand-off. contactName and
                // phone describe that courier.
                content = "您的订单已由" + contactName + "配送员配送，手机号码为：" + phone + "，请耐心等待，保持电话畅通。";
                time = timeStr.fahuoTime;
                showCall = true;
            } else if (!StringUtils.isEmpty(timeStr.sureTime)) {
                content = "店家已确认接单，正在拣货包装。";
                time = timeStr.sureTime;
            } else if (!StringUtils.isEmpty(timeStr.orderTime)) {
                content = "您的订单已提交，等待店家确认。";
                time = timeStr.orderTime;
            }
        }

        // Reached when the shop type is neither 1 nor 2, or when no stage time is set.
        if (content == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        contentView.setText(content);
        timeView.setText(time);
        // Sets the listener only when the link is shown. A hidden link keeps whatever listener an
        // earlier call gave it.
        if (showCall && !StringUtils.isEmpty(phone)) {
            callView.setVisibility(VISIBLE);
            callView.setOnClickListener(callClick);
        } else {
            callView.setVisibility(GONE);
        }
    }
}
