/*
 * Shows an order-confirmation screen for a cart passed in through the Intent, lets the user pick
 * an address and a pay method, and submits the order to the server. onCreate reads the extras,
 * initViews builds the list header and footer, and showOrderInfo fills them, or first opens the
 * address list when the cart has no shipping info. An address picked there comes back through
 * onActivityResult with request code 1, is stored on carInfo, and the screen is drawn again. After
 * a successful submit, orderSubmitted makes the confirm button open the order list, and a dialog
 * offers to start payment for the returned order number.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.CarInfo;
import com.zalvitra.slowshop.entity.ConfirmOrder;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.JsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.adapter.ConfirmGoodsAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmOrderActivity_1 extends BaseActivity implements View.OnClickListener {
    /**
     * 静态实例对象
     */
    public static ConfirmOrderActivity_1 instance = null;

    @BindView(R.id.lv_confirm)
    ListView lvConfirm;
    @BindView(R.id.htv_payamount)
    HandyTextView htvPayamount;
    @BindView(R.id.htv_credit)
    HandyTextView htvCredit;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_confirm_order)
    LinearLayout llConfirmOrder;

    /**
     * The header and footer views below are not bound by ButterKnife; initViews looks them up in
     * the inflated header and footer layouts, so they are null until it runs.
     */
    HandyTextView htvSendType;
    LinearLayout layoutAddress;
    HandyTextView htvAddressTitle;
    HandyTextView htvAddressName;
    HandyTextView htvAddressPhone;
    HandyTextView htvAddressAddress;
    HandyTextView htvStoreName;
    Button btnPayAlipay;
    Button btnPayWeixin;

    EditText etFeedback;
    HandyTextView htvTotalCount;
    HandyTextView htvTotalAmount;

    LayoutInflater inflater;
    ConfirmGoodsAdapter goodsAdapter;

    /**
     * Holds the checked goods with status 1; it is rebuilt on each showOrderInfo call and sent as
     * the order's goods.
     */
    List<Goods> goodsList;
    /**
     * Taken from the Intent and may be null when no coupon was passed.
     */
    Coupon coupon;

    CarInfo carInfo = null;
    int sendType = 1;       //配送方式，1：自提点、2：送货上门
    int payType = 2;        //支付类型，1：支付宝、2：微信
    /**
     * Amount from the Intent, used for the pay total, the credit count and the submitted total;
     * the footer total is computed separately from the goods.
     */
    double totalPrice = 0;
    int totalCount = 0;

    CustomDialog dialog = null;
    /**
     * Set true once the server accepts the order; from then on the confirm button opens the order
     * list instead of submitting again.
     */
    boolean orderSubmitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        instance = this;
        // Reset on each creation so a new screen starts with submitting enabled.
        orderSubmitted = false;

        StatusBarUtils.adjustForStatusBar(this, llConfirmOrder);
        setTitle("确认下单");

        // carInfo must be present in the extras, since showOrderInfo reads from it right away.
        carInfo = (CarInfo) getIntent().getSerializableExtra("extras_key_carinfo");
        coupon = (Coupon) getIntent().getSerializableExtra("extras_key_coupon");
        totalPrice = getIntent().getDoubleExtra("extras_key_totalPrice", 0);
        totalCount = getIntent().getIntExtra("extras_key_totalCount", 0);
        // A true extra selects the pickup point (1); false or a missing extra selects home
        // delivery (2).
        sendType = getIntent().getBooleanExtra("extras_key_sendtype", false)
                ? 1 : 2;

        // The inflater must be set before initViews, which inflates the header and footer with it.
        inflater = LayoutInflater.from(this);
        initViews();
        // showOrderInfo writes into the header and footer views created by initViews, so these two
        // calls must stay in this order.
        showOrderInfo();
    }

    private void initViews() {
        // The header and footer are added to the ListView rather than laid out on their own, so
        // they scroll with the goods rows.
        View headerView = inflater.inflate(R.layout.layout_confirm_header, null);
        htvSendType = (HandyTextView) headerView.findViewById(R.id.htv_sendtype);
        layoutAddress = (LinearLayout) headerView.findViewById(R.id.layout_address);
        layoutAddress.setOnClickListener(this);
        htvAddressTitle = (HandyTextView) headerView.findViewById(R.id.htv_address_title);
        htvAddressName = (HandyTextView) headerView.findViewById(R.id.htv_address_name);
        htvAddressPhone = (HandyTextView) headerView.findViewById(R.id.htv_address_phone);
        htvAddressAddress = (HandyTextView) headerView.findViewById(R.id.htv_address_address);
        htvStoreName = (HandyTextView) headerView.findViewById(R.id.htv_storename);
        btnPayAlipay = (Button) headerView.findViewById(R.id.btn_paytype_alipay);
        btnPayAlipay.setOnClickListener(this);
        btnPayWeixin = (Button) headerView.findViewById(R.id.btn_paytype_weixin);
        btnPayWeixin.setOnClickListener(this);
        lvConfirm.addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.layout_confirm_footer, null);
        etFeedback = (EditText) footerView.findViewById(R.id.et_feedback);
        htvTotalCount = (HandyTextView) footerView.findViewById(R.id.htv_total_count);
        htvTotalAmount = (HandyTextView) footerView.findViewById(R.id.htv_total_amount);
        lvConfirm.addFooterView(footerView);

        btnConfirm.setOnClickListener(this);
    }

    private void showOrderInfo() {
        ShippingAddress shippingAddress = carInfo.getShippingInfo();
        // With no shipping address the views stay unfilled and the address list opens with request
        // code 1; onActivityResult calls this method again once an address is chosen.
        if (shippingAddress == null) {
            IntentUtils.start(context, ShippingAddressActivity.class, 1);
        } else {
            goodsList = new ArrayList<>();
            double totalAmount = 0;
            int totalCount = 0;
            // Only goods that are both checked and of status 1 count. Each adds buyCount to the
            // count and buyCount × price to the amount, e.g. 2 items at 3.5 add 2 and 7.0.
            for (Goods goods : carInfo.getGoodsList()) {
                if (goods.isChecked()) {
                    if (goods.getStatus() == 1) {
                        totalCount += goods.getBuyCount();
                        totalAmount += goods.getBuyCount() * goods.getPrice();
                        goodsList.add(goods);
                    }
                }
            }
            goodsAdapter.setData(goodsList);

            // Appending "" turns a null name or phone into the text "null" instead of passing null
            // to setText.
            htvAddressName.setText(shippingAddress.getShippingName() + "");
            htvAddressPhone.setText(shippingAddress.getShippingPhone() + "");
            // Pickup shows the cart's point address; home delivery joins city, area, village and
            // street with no separators.
            switch (sendType) {
                case 1:
                    htvSendType.setText("配送站点");
                    htvAddressTitle.setText("取件地址");
                    htvAddressAddress.setText(carInfo.getPointAddress());
                    break;
                case 2:
                    htvSendType.setText("送货上门");
                    htvAddressTitle.setText("收货地址");
                    htvAddressAddress.setText(shippingAddress.getCityName() + shippingAddress.getAreaName() + shippingAddress.getVillageName() + shippingAddress.getAddress());
                    break;
            }
            htvStoreName.setText(carInfo.getStoreName());
            // This is the local count from the loop above, which shadows the field of the same
            // name; submitOrder sends the field taken from the Intent.
            htvTotalCount.setText("共" + totalCount + "件商品");
            htvTotalAmount.setText("\uffe5" + StringUtils.formatPrice(totalAmount));
            // Each redraw resets the pay choice to WeChat, matching payType's default of 2.
            btnPayAlipay.setSelected(false);
            btnPayWeixin.setSelected(true);
            payType = 2;

            // The pay amount and credit use totalPrice from the Intent, not the loop total. The
            // cast truncates, so 12.9 gives 12 credits.
            htvPayamount.setText("\uffe5" + StringUtils.formatPrice(totalPrice));
            htvCredit.setText("本次消费可获取" + (int) totalPrice + "积分");
        }
    }

    @Override
    public void onClick(View view) {
        // initViews registers this activity as the listener for the address row, both pay buttons
        // and the confirm button, so all their clicks arrive here.
        switch (view.getId()) {
            case R.id.layout_address:
                // With no address yet the add screen opens, otherwise the list; both use request
                // code 1 so the result lands in onActivityResult.
                if (carInfo.getShippingInfo() == null) {
                    IntentUtils.start(context, AddShippingAddressActivity.class, 1);
                } else {
                    IntentUtils.start(context, ShippingAddressActivity.class, 1);
                }
                break;
            case R.id.btn_paytype_alipay:
                payType = 1;
                btnPayAlipay.setSelected(true);
                btnPayWeixin.setSelected(false);
                break;
            case R.id.btn_paytype_weixin:
                payType = 2;
                btnPayAlipay.setSelected(false);
                btnPayWeixin.setSelected(true);
                break;
            case R.id.btn_confirm:
                // Once submitted, tapping confirm goes to the order list rather than sending a
                // second order.
                if (orderSubmitted) {
                    goToOrderList();
                } else {
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 with RESULT_OK are handled; any other result leaves the
        // screen as it is.
        if(resultCode == RESULT_OK && requestCode == 1) {
            if(data != null) {
                ShippingAddress shippingAddress = (ShippingAddress) data.getSerializableExtra("address");
                carInfo.setShippingInfo(shippingAddress);
                showOrderInfo();
            } else {
                // An OK result that carries no data closes the screen.
                finish();
            }
        }
    }

    /**
     * Location ids and the phone number come from HSApplication, and the recipient comes from
     * carInfo's shipping info. Without shipping info, the user is asked to choose an address.
     */
    private void submitOrder() {
        // The address can still be missing here if the user came back from the address screen
        // without choosing one.
        if (carInfo.getShippingInfo() == null) {
            ToastUtils.show(context, "请选择收货地址");
            return;
        }
        ConfirmOrder confirmOrder = new ConfirmOrder();
        confirmOrder.setCityId(String.valueOf(HSApplication.location.getCityId()));
        confirmOrder.setAreaId(String.valueOf(HSApplication.location.getAreaId()));
        confirmOrder.setVillageId(String.valueOf(HSApplication.location.getVillageId()));
        confirmOrder.setGoodsList(goodsList);
        confirmOrder.setPhone(HSApplication.phone);
        confirmOrder.setStoreId(String.valueOf(carInfo.getStoreId()));        //商户ID
        confirmOrder.setStoreName(carInfo.getStoreName());      //商户名称
        confirmOrder.setShippingName(carInfo.getShippingInfo().getShippingName());    //收货人姓名
        confirmOrder.setShippingPhone(carInfo.getShippingInfo().getShippingPhone());   //收货人电话
        // Built the same way as the home-delivery address shown in the header.
        confirmOrder.setAddress(carInfo.getShippingInfo().getCityName() + carInfo.getShippingInfo().getAreaName() + carInfo.getShippingInfo().getVillageName() + carInfo.getShippingInfo().getAddress());   //收货地址
        confirmOrder.setRemarks(etFeedback.getText().toString().trim());        //用户评论
        confirmOrder.setTotalPrice(StringUtils.formatPriceRaw(totalPrice));     //总价
        confirmOrder.setBuyTotalCount(totalCount);    //购买总数
        // A null coupon sends id "0" and a zero amount and threshold.
        confirmOrder.setCouponId(coupon == null ? "0" : String.valueOf(coupon.getCouponId()));        //优惠券ID
        confirmOrder.setAmount(coupon == null ? 0.0 : coupon.getAmount());         //优惠券金额
        confirmOrder.setManAmount(coupon == null ? 0.0 : coupon.getManAmount());       //优惠券最低可用
        confirmOrder.setCreditCount((int) totalPrice);   //消费积分
        confirmOrder.setPointAddress(carInfo.getPointAddress());
        confirmOrder.setSendType(String.valueOf(sendType));
        confirmOrder.setFreight(HSApplication.freight);     //运费
        confirmOrder.setPayType(String.valueOf(payType));   //支付方式，1：支付宝支付、2：微信支付
        confirmOrder.setBalance(0.0);             //钱包支付金额

        // The whole order travels as one JSON string under "orderStr", next to the token.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("orderStr", JsonUtils.toJson(confirmOrder));
        http.post("https://www.shop.example:443/slowbuy/orders/submitOrders", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Code 100 carries "orderNum", 101 shows the server message, 102 opens login;
                    // other codes do nothing, and a missing field is caught and only printed.
                    switch (response.getInt("code")) {
                        case 100:
                            String orderNum = response.getString("orderNum");
                            // Set before the dialog opens so that cancelling it, or tapping
                            // confirm later, goes to the order list.
                            orderSubmitted = true;
                            showPayDialog(orderNum);
                            break;
                        case 101:
                            ToastUtils.show(context, response.getString("msg"));
                            break;
                        case 102:
                            IntentUtils.start(context, LoginActivity.class, false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed request leaves orderSubmitted false, so confirm can be tapped again.
                ToastUtils.show(context, "提交订单失败，请重试");
            }
        });
    }

    private void showPayDialog(final String orderNum) {
        String payTypeString = "";
        // The prompt names the pay app for the current payType; the OK handler reads payType again
        // when it is tapped.
        switch (payType) {
            case 1:
                payTypeString = "是否需要立即调起支付宝";
                break;
            case 2:
                payTypeString = "是否需要立即调起微信";
                break;
        }

        // Kept in a field so onDestroy can dismiss it.
        dialog = new CustomDialog(this);
        dialog.setTitle("支付提示");
        dialog.setMessage(payTypeString);
        // OK closes the dialog, then hands the server's order number to the pay method matching
        // payType.
        dialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (payType) {
                    case 1:
                        payByAlipay(orderNum);
                        break;
                    case 2:
                        payByWeixin(orderNum);
                        break;
                }
            }
        });
        // Cancel skips payment and goes straight to the order list.
        dialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToOrderList();
            }
        });
        // Touching outside does not close the dialog, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void payByAlipay(final String orderNum) {

    }

    private void payByWeixin(final String orderNum) {

    }

    private void goToOrderList() {
        Bundle bundle = new Bundle();
        // "type" 5 is passed to OrderActivity as given.
        bundle.putInt("type", 5);
        IntentUtils.start(this, OrderActivity.class, bundle, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        // Clearing the static reference stops it from keeping the destroyed activity reachable.
        if (instance != null) {
            instance = null;
        }
    }
}
