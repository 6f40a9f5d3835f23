/*
 * Shows the delivery details and the progress timeline for one order, which arrives as a
 * serialized Order in the launching Intent. onCreate binds the views, reads the order, fills the
 * order number, phone and delivery type, and then requests the logistics data using the token,
 * order number and shop type. When the response has code 100, showStatus appends one row to
 * logisticsLayout for each stage that has a non-empty timestamp, going from the newest stage to
 * the oldest. The isLatestStatus flag, shared by showStatus and the two row builders, gives the
 * first row added the highlighted marker and every later row the normal one. Shop types 1 and 2
 * each have their own list of stages and wording.
 */
package com.zalvitra.slowshop.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.entity.StoreStr;
import com.zalvitra.slowshop.entity.TimeStr;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.HttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 物流
 * 功能：查看订单号、配送方式、联系电话和物流进度
 */
public class LogisticsActivity extends BaseActivity {

    /**
     * Passed to StatusBarUtils.setStatusBar in onCreate.
     */
    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.status)
    HandyTextView status;

    @BindView(R.id.num)
    HandyTextView num;

    @BindView(R.id.type)
    HandyTextView type;

    @BindView(R.id.phone)
    HandyTextView phone;

    @BindView(R.id.logisticsLayout)
    LinearLayout logisticsLayout;

    /**
     * Must be non-null before fillOrderInfo and requestLogistics run, because both dereference it
     * without checking.
     */
    Order order = null;
    LayoutInflater inflater = null;
    /**
     * True until the first timeline row is added; showStatus sets it to false after each row, so
     * only the topmost row is highlighted.
     */
    boolean isLatestStatus = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, and bind before fillOrderInfo,
        // because the @BindView fields are null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, rootView, true);
        setTitle("查看物流");

        inflater = LayoutInflater.from(LogisticsActivity.this);

        // getSerializableExtra returns null when the key is absent, so any caller has to put an
        // Order under this exact key.
        order = (Order)getIntent().getSerializableExtra("extras_order");

        fillOrderInfo();
        requestLogistics();
    }

    /**
     * Fills the fixed order fields. For a shop type other than 1 or 2 the delivery text and icon
     * keep whatever the layout gave them.
     */
    private void fillOrderInfo() {
        // 订单号
        num.setText(order.getOrderNum());
        // 联系电话
        phone.setText(order.getTel());
        // 配送方式
        switch (order.getShopType()) {
            // Next-day order: send type 1 means self-pickup and 2 means home delivery. Any other
            // send type leaves the type text as it was, but the next-day icon is still set.
            case 1:
                // 次日达：自取或送货上门
                switch (order.getSendType()) {
                    case 1:
                        type.setText("次日达(自取)");
                        break;
                    case 2:
                        type.setText("次日达(送货上门)");
                        break;
                }
                icon.setImageResource(R.mipmap.ic_logistics_nextday);
                break;
            // Instant delivery has no send-type variants.
            case 2:
                // 配送方式
                type.setText("即时送");
                icon.setImageResource(R.mipmap.ic_logistics_light);
                break;
        }
    }

    private void requestLogistics() {
        // Request parameters are all strings; the shop type is sent as its decimal text, for
        // example 2 becomes "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("token", HSApplication.token);
        map.put("orderNum", order.getOrderNum());
        map.put("shopType", String.valueOf(order.getShopType()));
        httpClient.request("https://www.shop.example:443/slowbuy/orders/viewLogistics", map, new JsonResponseHandler() {
            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    // Only code 100 is handled; any other code leaves the timeline empty. A
                    // missing key or a parse failure is caught below and only printed.
                    switch (response.getInt("code")) {
                        case 100:
                            // 订单状态时间
                            TimeStr timeStr = GsonUtils.fromJson(response.getString("timeStr"), TimeStr.class);
                            StoreStr storeStr = GsonUtils.fromJson(response.getString("storeStr"), StoreStr.class);
                            showStatus(timeStr, storeStr);
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Each stage is checked newest first, and rows are appended in that order, so the list reads
     * top-down from latest to earliest. Example: shop type 1 with only orderTime and sureTime set
     * adds the confirmation row (highlighted) and then the submitted row (normal).
     */
    private void showStatus(TimeStr timeStr, StoreStr storeStr) {
        // 次日达：从最新的进度到最早的进度依次添加
        switch (order.getShopType()) {
            case 1:
                if (!StringUtils.isEmpty((CharSequence) timeStr.finishTime)) {
                    status.setText("已签收");
                    String content = "订单已完成，感谢您在示例商城购物，欢迎再次光临。";
                    addStatusItem(content, timeStr.finishTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.okFaHuoTime)) {
                    status.setText("配送中");
                    // 商品已送达取货点
                    SpannableString content = buildPickupMessage(storeStr);
                    addSpannedStatusItem(content, timeStr.okFaHuoTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.fahuoTime)) {
                    status.setText("配送中");
                    // 商品已打包出库，配送中。
                    String content = "商品已打包出库，配送中。";
                    addStatusItem(content, timeStr.fahuoTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.printbianqianTime)) {
                    status.setText("配送中");
                    // 仓库正在拣货中。
                    String content = "仓库正在拣货中。";
                    addStatusItem(content, timeStr.printbianqianTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.sureTime)) {
                    status.setText("配送中");
                    // 已确认订单，等待备货，并显示预计到达时间
                    SpannableString content = buildConfirmMessage(timeStr);
                    addSpannedStatusItem(content, timeStr.sureTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.orderTime)) {
                    status.setText("配送中");
                    // 您的订单已提交，等待系统确认。
                    String content = "您的订单已提交，等待系统确认。";
                    addStatusItem(content, timeStr.orderTime);
                    this.isLatestStatus = false;
                }
                break;
            // 即时送：从最新的进度到最早的进度依次添加
            case 2:
                if (!StringUtils.isEmpty((CharSequence) timeStr.finishTime)) {
                    status.setText("已签收");
                    // 订单已完成，感谢您使用即时达，祝您生活愉快。
                    String content = "订单已完成，感谢您使用即时达，祝您生活愉快。";
                    addStatusItem(content, timeStr.finishTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.fahuoTime)) {
                    status.setText("配送中");
                    // 订单由配送员配送中
                    SpannableString content = buildDeliveryMessage(storeStr);
                    addSpannedStatusItem(content, timeStr.fahuoTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.sureTime)) {
                    status.setText("配送中");
                    // 店家已确认接单，正在拣货包装。
                    String content = "店家已确认接单，正在拣货包装。";
                    addStatusItem(content, timeStr.sureTime);
                    this.isLatestStatus = false;
                }
                if (!StringUtils.isEmpty((CharSequence) timeStr.orderTime)) {
                    status.setText("配送中");
                    // 您的订单已提交，等待店家确认。
                    String content = "您的订单已提交，等待店家确认。";
                    // This is the last possible row, so isLatestStatus does not need to be cleared
                    // afterwards.
                    addStatusItem(content, timeStr.orderTime);
                }
                break;
        }
    }

    /**
     * Adds one row at the end of logisticsLayout, so the order of calls is the display order. The
     * marker is decided by isLatestStatus at the moment of the call, which is why callers clear
     * the flag only after calling.
     */
    private void addStatusItem(String content, String time) {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied; the row gets logisticsLayout's default layout params when it is added.
        View progressItem = inflater.inflate(R.layout.item_logistics_status, null);
        ImageView progressTag = (ImageView)progressItem.findViewById(R.id.progressTag);
        HandyTextView contentTag = (HandyTextView)progressItem.findViewById(R.id.content);
        HandyTextView timeTag = (HandyTextView)progressItem.findViewById(R.id.time);
        logisticsLayout.addView(progressItem);
        // 最后一条物流
        if (isLatestStatus) {
            progressTag.setImageResource(R.mipmap.logistics_sign_selected);
        } else {
            progressTag.setImageResource(R.mipmap.logistics_sign_normal);
        }
        // 物流内容
        contentTag.setText(content);
        // 日志时间
        timeTag.setText(time);
    }

    /**
     * Same row-building steps as addStatusItem, but it takes a SpannableString so the red
     * ForegroundColorSpans reach the TextView.
     */
    private void addSpannedStatusItem(SpannableString content, String time) {
        View progressItem = inflater.inflate(R.layout.item_logistics_status, null);
        ImageView progressTag = (ImageView)progressItem.findViewById(R.id.progressTag);
        HandyTextView contentTag = (HandyTextView)progressItem.findViewById(R.id.content);
        HandyTextView timeTag = (HandyTextView)progressItem.findViewById(R.id.time);
        logisticsLayout.addView(progressItem);
        // 最后一条物流
        if (isLatestStatus) {
            progressTag.setImageResource(R.mipmap.logistics_sign_selected);
        } else {
            progressTag.setImageResource(R.mipmap.logistics_sign_normal);
        }
        // 物流内容
        contentTag.setText(content);
        // 日志时间
        timeTag.setText(time);
    }

    /**
     * Colours the courier name and the phone number red. Span offsets are the lengths of the same
     * concatenated prefixes, so they stay aligned for any name length. Example: the prefix is 6
     * characters, so a 2-character name is coloured over [6,8).
     */
    private SpannableString buildDeliveryMessage(StoreStr storeStr) {
        // 您的订单已由{0}配送员配送，手机号码为：{1},请耐心等待，保持电话畅通。
        String comment = "您的订单已由"+storeStr.contacstName+"配送员配送，手机号码为："+storeStr.phone+",请耐心等待，保持电话畅通。";
        SpannableString styleComment = new SpannableString(comment);
        styleComment.setSpan(new ForegroundColorSpan(Color.RED), "您的订单已由".length(), ("您的订单已由"+storeStr.contacstName).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The phone span starts after the name plus the fixed middle text and ends after the
        // phone, so both spans leave the fixed wording uncoloured.
        styleComment.setSpan(new ForegroundColorSpan(Color.RED), ("您的订单已由"+storeStr.contacstName+"配送员配送，手机号码为：").length(), ("您的订单已由"+storeStr.contacstName+"配送员配送，手机号码为："+storeStr.phone).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styleComment;
    }

    /**
     * Builds the text for goods that reached the pickup store. The sentence ending depends on the
     * send type: 1 asks the customer to collect the goods, 2 says the store will deliver.
     */
    private SpannableString buildPickupMessage(StoreStr storeStr) {
        // 您的商品已送达{0}取货点，联系电话：{1}，后缀按配送方式而定
        String comment = null;
        switch (order.getSendType()) {
            case 1:
                comment = "，请及时到店取货，感谢您的耐心等待。";
                break;
            case 2:
                comment = "，待门店确认后配送上门，请保持电话畅通。";
                break;
        }

        // The prefix is 7 characters, so a 3-character store name is coloured over [7,10). The
        // middle text is 9 characters, so an 11-digit phone is coloured over [19,30).
        SpannableString styleComment = new SpannableString("您的商品已送达"+storeStr.contacstName+"取货点，联系电话："+storeStr.phone+comment);
        styleComment.setSpan(new ForegroundColorSpan(Color.RED), "您的商品已送达".length(), ("您的商品已送达"+storeStr.contacstName).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styleComment.setSpan(new ForegroundColorSpan(Color.RED), ("您的商品已送达"+storeStr.contacstName+"取货点，联系电话：").length(), ("您的商品已送达"+storeStr.contacstName+"取货点，联系电话："+storeStr.phone).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styleComment;
    }

    /**
     * Only the expected time is coloured. The prefix is 17 characters, so a 5-character frueTime
     * is coloured over [17,22).
     */
    private SpannableString buildConfirmMessage(TimeStr timeStr) {
        // 已确认订单，等待备货，您的订单预计{0}到达您手中。
        String comment = "已确认订单，等待备货，您的订单预计"+timeStr.frueTime+"到达您手中。";
        SpannableString styleComment = new SpannableString(comment);
        styleComment.setSpan(new ForegroundColorSpan(Color.RED), "已确认订单，等待备货，您的订单预计".length(),
                ("已确认订单，等待备货，您的订单预计" + timeStr.frueTime).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return styleComment;
    }
}
