/*
 * Header card for an order detail screen that inflates one layout with four title/content rows, a
 * headline title and a copy icon. It fills those same views in one of two modes. setOrderStatus
 * shows the order type, status, number and service phone with a status icon, and wires the copy
 * icon to the clipboard. setReceiverInfo reuses the rows for consignee details, hides the copy
 * icon and changes the background. Whichever setter runs last decides what the rows show, and
 * setContent4 overwrites only the fourth content row.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderHeaderView extends LinearLayout {

    /**
     * Kept for the drawable lookup in setImage and for the clipboard and toast in the copy
     * handler.
     */
    Context context;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.title)
    HandyTextView title;
    @BindView(R.id.title1)
    HandyTextView title1;
    @BindView(R.id.content1)
    HandyTextView content1;
    @BindView(R.id.title2)
    HandyTextView title2;
    @BindView(R.id.content2)
    HandyTextView content2;
    @BindView(R.id.title3)
    HandyTextView title3;
    @BindView(R.id.content3)
    HandyTextView content3;
    @BindView(R.id.title4)
    HandyTextView title4;
    @BindView(R.id.content4)
    HandyTextView content4;
    @BindView(R.id.orderNumCopy)
    ImageView copyNum;

    public OrderHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public OrderHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_orderdetail_header, this, false);
        this.addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置订单状态信息
     *
     * @param orderNumber 订单编号
     * @param serviceTel  客服电话
     */
    public void setOrderStatus(int orderType, int deliveryType, int status, int refundStatus, final String orderNumber, String serviceTel) {


        // Codes that match no case in the switches below leave the earlier text and icon in place;
        // for example, orderType 1 with deliveryType 3 leaves content1 unchanged.
        title.setCompoundDrawablePadding(10);

        title1.setText("订单类型:");
        title2.setText("订单状态:");
        title3.setText("订单编号:");
        title4.setText("客服电话:");

        copyNum.setVisibility(View.VISIBLE);

        switch (orderType) {
            case 1://次日达
                switch (deliveryType) {
                    case 1://次日达自提
                        content1.setText("次日达-客户自取");
                        break;
                    case 2://次日达送货上门
                        content1.setText("次日达-送货上门");
                        break;
                }
                break;
            case 2://即时送
                content1.setText("即时送-送货上门");
                break;
        }

        // Each status code sets the headline and the status row; code 6 shows signed in the
        // headline but awaiting review in the row. Code 4 is split further by refundStatus, and
        // code 3 picks its icon from orderType and deliveryType, so status 3 with orderType 2
        // shows the instant-delivery icon.
        switch (status) {
            case 1:
                title.setText("待付款");
                content2.setText("待付款");
                setImage(R.mipmap.ic_orderdetail_status_waitpay);
                break;
            case 2:
                title.setText("待发货");
                content2.setText("待发货");
                setImage(R.mipmap.ic_orderdetail_status_waitsend);
                break;

            case 3:

                title.setText("配送中");
                content2.setText("配送中");
                switch (orderType) {
                    case 1://次日达
                        switch (deliveryType) {
                            case 1://次日达自提
                                setImage(R.mipmap.ic_orderdetail_status_cirida_car);
                                break;
                            case 2://次日达送货上门
                                setImage(R.mipmap.ic_orderdetail_status_cirida_man);
                                break;
                        }
                        break;
                    case 2://即时送
                        setImage(R.mipmap.ic_orderdetail_status_jishisong);
                        break;
                }
                break;
            case 5:
                title.setText("已取消");
                content2.setText("已取消");
                setImage(R.mipmap.ic_orderdetail_status_cancel);
                break;
            case 6:
                title.setText("已签收");
                content2.setText("待评价");
                setImage(R.mipmap.ic_orderdetail_status_sign);
                break;
            case 4:

                // Only refund codes 1 to 3 set anything; any other refundStatus leaves the
                // headline, status row and icon unchanged.
                switch (refundStatus) {

                    case 1://退款中
                        title.setText("退款中");
                        content2.setText("退款中");
                        setImage(R.mipmap.ic_orderdetail_status_refunding);
                        break;
                    case 2://退款成功
                        title.setText("退款成功");
                        content2.setText("退款成功");
                        setImage(R.mipmap.ic_orderdetail_status_refundsuccess);
                        break;
                    case 3://退款失败
                        title.setText("退款失败");
                        content2.setText("退款失败");
                        setImage(R.mipmap.ic_orderdetail_status_refundfail);
                        break;
                }

                break;
            case 7:
                title.setText("已评价");
                content2.setText("已评价");
                setImage(R.mipmap.ic_orderdetail_status_signed);
                break;
        }

        content3.setText(orderNumber);
        content4.setText(serviceTel);

        // Each call installs a new listener that captures this call's orderNumber, so the copy
        // icon copies the number from the latest call.
        copyNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the older android.text.ClipboardManager, whose setText stores the number as
                // plain text.
                ClipboardManager manager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                manager.setText(orderNumber);

                ToastUtils.show(context, "复制成功");

            }
        });

    }


    /**
     * 设置收货人信息
     *
     * @param nickname       收货人信息
     * @param consigneePhone 收货人手机
     * @param address        收货人地址
     * @param remarks        买家留言
     */
    public void setReceiverInfo(String nickname, String consigneePhone, String address, String remarks) {

        // Swaps the headline icon for the address tag, but the headline text keeps whatever an
        // earlier call set.
        setImage(R.mipmap.ic_address_tag);

        rootView.setBackgroundResource(R.mipmap.bg_address_envelope);

        // Html.fromHtml turns the four &nbsp; entities into non-breaking spaces that indent this
        // label.
        title1.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;收货人:"));
        title2.setText("联系电话:");
        title3.setText("收货地址:");
        title4.setText("买家留言:");

        // Hidden in this mode; setOrderStatus makes the icon visible again.
        copyNum.setVisibility(GONE);

        content1.setText(nickname);
        content2.setText(consigneePhone);
        content3.setText(address);
        content4.setText(remarks);
    }


    private void setImage(int resid) {

        // setCompoundDrawables needs the drawable's bounds set beforehand, so they are set here to
        // its minimum width and height. The icon goes in the top slot of the headline and replaces
        // any earlier icon there.
        Drawable drawable = ContextCompat.getDrawable(context, resid);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        title.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Replaces only the fourth content row, which holds the service phone or the buyer message
     * depending on which setter ran last.
     */
    public void setContent4(String content) {
        content4.setText(content);
    }

}
