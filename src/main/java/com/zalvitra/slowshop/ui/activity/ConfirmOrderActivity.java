/*
 * Shows the order confirmation screen for up to two sub-orders, next-day ("morrow") and instant
 * ("quick"), submits them in one request and then starts payment. onCreate reads the cart totals,
 * shops and addresses from the launching Intent, trims each shop to its checked goods, and fills
 * the views; refreshView also computes payAmount, which both payment paths later charge. The
 * submit button first checks both addresses against HSApplication.village, then submitOrder posts
 * the orders, and a success code hands the returned order numbers to Alipay or WeChat Pay
 * according to payType. The flags orderSubmitted and submitting gate repeated taps on the button,
 * and instance exposes the live activity through a static field until onDestroy.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ConfirmSubmit;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.GoodsBean;
import com.zalvitra.slowshop.entity.PayResult;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.StoreShop;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.thirdparty.WeChatPay;
import com.zalvitra.slowshop.framework.thirdparty.AlipayPayment;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.AddressLayout;
import com.zalvitra.slowshop.widget.GoodsInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description:确认订单页面
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Each layout section below is shown only when its sub-order's goods amount is above zero;
     * otherwise it keeps its layout default.
     */
    @BindView(R.id.quickLayout)
    LinearLayout quickLayout;//是否有即时单
    @BindView(R.id.quickAddressLayout)
    AddressLayout quickAddressLayout;//即时单收货地址
    @BindView(R.id.quickGoodsInfoView)
    GoodsInfoView quickGoodsInfoView;//即时单商品列表
    @BindView(R.id.quickSendType)
    HandyTextView quickSendType;//即时单送货方式
    @BindView(R.id.morrowLayout)
    LinearLayout morrowLayout;//是否有次日达
    @BindView(R.id.morrowAddressLayout)
    AddressLayout morrowAddressLayout;//次日达收货地址
    @BindView(R.id.morrowGoodsInfoView)
    GoodsInfoView morrowGoodsInfoView;//次日达商品列表
    @BindView(R.id.morrowkSendType)
    HandyTextView morrowSendType;//次日达送货方式
    @BindView(R.id.clickWeiXin)
    ImageView clickWeiXin;//点击微信支付
    @BindView(R.id.clickAlipay)
    ImageView clickAlipay;//点击支付宝
    @BindView(R.id.realAmount)
    HandyTextView realAmount;//主订单实付店铺金额
    @BindView(R.id.confirmSubmit)
    Button confirmSubmit;//确认下单

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of this
     * screen exists.
     */
    public static ConfirmOrderActivity instance = null;
    StoreShop morrowStoreShop;//次日达店铺
    StoreShop quickStoreShop;//即时单店铺
    int morrowBuyCount = 0;//次日达选中数量
    double morrowAmount = 0;//次日达商品价值
    double morrowDiscount = 0;//次日达折扣额
    double morrowFreight = 0;//次日达运费总额
    double morrowReferencePrice = 0;//次日达商品市场参考价
    /**
     * true means the next-day goods are picked up by the customer at the shop's point address;
     * false means home delivery to morrowAddress.
     */
    boolean morrowSelfPickup = true;

    int quickBuyCount = 0;//即时单选中数量
    double quickAmount = 0;//即时单商品价值
    double quickDiscount = 0;//即时单折扣额
    double quickFreight = 0;//即时单运费总额
    double quickDaigouAmount = 0;//即时单代买额
    /**
     * Computed in refreshView and reused unchanged as the charged amount in both payment calls and
     * in the success screen text.
     */
    double payAmount = 0;//应支付额
    Coupon coupon = null;
    ShippingAddress shippingAddress = null;
    ShippingAddress morrowAddress = null;
    ShippingAddress quickAddress = null;

    CustomDialog dialog = null;
    /**
     * Starts on WeChat, so refreshView selects the WeChat icon on first display.
     */
    int payType = 2;//选择支付方式（1支付宝，2微信）
    /**
     * Once true it stays true for the life of the screen, and later submit taps go to the order
     * list instead of posting again.
     */
    boolean orderSubmitted = false;//true表示已经提交过订单，false表示未提交，重新下单。
    /**
     * Guards against a second request while one is in flight; it is cleared in both the response
     * and the error callbacks.
     */
    boolean submitting = false;//true表示订单正在提交中，等待服务器返回

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_submit_order);
        // Binding must come before refreshView, which writes to the bound views.
        ButterKnife.bind(this);
        setTitle("确认下单");
        instance = this;
        orderSubmitted = false;
        // Reads all state before refreshView, because the visibility, texts and payAmount are
        // derived from these fields.
        loadIntentData();
        refreshView();
    }

    /**
     * Copies the Intent extras into fields; every missing numeric extra becomes 0 and a missing
     * send type becomes self-pickup.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        morrowStoreShop = (StoreShop) intent.getSerializableExtra("morrowStoreShop");
        quickStoreShop = (StoreShop) intent.getSerializableExtra("quickStoreShop");
        //商品数量
        morrowBuyCount = intent.getIntExtra("morrowTotalBuyCount", 0);
        //商品总额
        morrowAmount = intent.getDoubleExtra("morrowTotalAmount", 0);
        //商品折扣
        morrowDiscount = intent.getDoubleExtra("morrowTotalDiscount", 0);
        //运费
        morrowFreight = intent.getDoubleExtra("morrowTotalFreight", 0);
        //商品市场价（参考价）
        morrowReferencePrice = intent.getDoubleExtra("morrowTotalCankaoPrice", 0);
        morrowSelfPickup = intent.getBooleanExtra("morrowSendType", true);

        quickBuyCount = intent.getIntExtra("quickTotalBuyCount", 0);
        quickAmount = intent.getDoubleExtra("quickTotalAmount", 0);
        quickDiscount = intent.getDoubleExtra("quickTotalDiscount", 0);
        quickFreight = intent.getDoubleExtra("quickTotalFreight", 0);
        quickDaigouAmount = intent.getDoubleExtra("quickTotalDaigouAmount", 0);

        coupon = (Coupon) intent.getSerializableExtra("currentCoupon");
        shippingAddress = (ShippingAddress) intent.getSerializableExtra("shippingAddress");
        // A self-pickup next-day order keeps morrowAddress null; only the delivery case starts
        // from the passed address.
        if (!morrowSelfPickup) morrowAddress = shippingAddress;
        // Instant orders are always delivered, so they always start from the passed address, which
        // may itself be null.
        quickAddress = shippingAddress;

        // Replaces the shop's goods list with only its checked goods, so the list shown and later
        // submitted holds only what was selected; a zero amount skips the shop entirely.
        if (morrowAmount > 0) {
            List<Goods> goodsList = new ArrayList<>();
            for (Goods goods : morrowStoreShop.getGoodsList()) {
                if (goods.isChecked()) goodsList.add(goods);
            }
            morrowStoreShop.setGoodsList(goodsList);
        }
        if (quickAmount > 0) {
            List<Goods> goodsList = new ArrayList<>();
            for (Goods goods : quickStoreShop.getGoodsList()) {
                if (goods.isChecked()) goodsList.add(goods);
            }
            quickStoreShop.setGoodsList(goodsList);
        }
        // Logs the instant shop's remaining goods count, or 0 when no instant shop was passed.
        LogUtils.info("size-------" + (quickStoreShop == null ? 0 : quickStoreShop.getGoodsList().size()));
    }

    /**
     * Fills both sections and the payment choice, then recomputes payAmount; it only reads fields,
     * so it can run again after they change.
     */
    private void refreshView() {
        //次日达订单
        if (morrowAmount > 0) {//次日达。。有次日达订单
            morrowLayout.setVisibility(View.VISIBLE);
            // Self-pickup shows the logged-in user's name and phone with the shop's pickup point
            // instead of a shipping address.
            if (morrowSelfPickup) {
                morrowSendType.setText("客户自取");
                morrowAddressLayout.setPickupInfo(LoginUtils.getUserInfo().getUserName(), LoginUtils.getUserInfo().getPhone(), morrowStoreShop.getPointAddress());
                //客户自取
            } else {
                morrowSendType.setText("送货上门");
                morrowAddressLayout.setAddress(morrowAddress, 1);
                //送货上门

            }
            morrowGoodsInfoView.setGoodsInfo(morrowStoreShop, morrowAmount, morrowDiscount, morrowFreight);
        }

        //即时单订单
        if (quickAmount > 0) {//有即时单订单
            quickLayout.setVisibility(View.VISIBLE);

            quickAddressLayout.setAddress(quickAddress, 2);
            quickSendType.setText("送货上门");
            // The instant section is always shown as home delivery and is given 0 as its discount.
            quickGoodsInfoView.setGoodsInfo(quickStoreShop, quickAmount, 0, quickFreight);
        }

        //支付方式
        switch (payType) {
            case 1:
                clickWeiXin.setSelected(false);
                clickAlipay.setSelected(true);
                break;
            case 2:
                clickWeiXin.setSelected(true);
                clickAlipay.setSelected(false);
                break;
            default:
                break;
        }
        // Example: next-day 50 with discount 5 and freight 3, plus instant 20 with freight 2,
        // gives 50 - 5 + 3 + 20 + 2 = 70.
        payAmount = morrowAmount - morrowDiscount + morrowFreight + quickAmount + quickFreight;
        // The freight sum is passed separately so the formatter can show it alongside the total.
        realAmount.setText(StringUtils.formatRealAmount(this,payAmount,morrowFreight + quickFreight));
    }

    /**
     * One handler for the two payment icons, the submit button and the two address sections.
     */
    @OnClick({R.id.clickWeiXin, R.id.clickAlipay, R.id.confirmSubmit, R.id.quickAddressLayout, R.id.morrowAddressLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clickWeiXin:
                // The icon states are set by hand here because refreshView is not called again
                // after a tap.
                payType = 2;
                clickAlipay.setSelected(false);
                clickWeiXin.setSelected(true);
                break;
            case R.id.clickAlipay:
                payType = 1;
                clickAlipay.setSelected(true);
                clickWeiXin.setSelected(false);
                break;
            case R.id.confirmSubmit:
                // After a successful submit, each further tap opens the order list rather than
                // posting the orders again.
                if (orderSubmitted) {//提交过订单就跳转到订单列表
                    openOrderList();
                } else if (!submitting) {
                    if (morrowAmount > 0) {//有次日达商品
                        if (!morrowSelfPickup) {//送货上门
                            // Only a chosen address whose city, area or village differs from the
                            // current HSApplication.village is rejected; a null address passes
                            // here and is caught in submitOrder.
                            if (morrowAddress != null
                                    && (morrowAddress.getCityId() != HSApplication.village.getCityId()
                                    || morrowAddress.getAreaId() != HSApplication.village.getAreaId()
                                    || morrowAddress.getVillageId() != HSApplication.village.getVillageId())) {
                                ToastUtils.show(this, "亲，次日达的地址超出配送范围了");
                                // Breaking out of the switch ends the click without submitting.
                                break;
                            }
                        }
                    }
                    if (quickAmount > 0) {//有即时单商品
                        if (quickAddress != null
                                && (quickAddress.getCityId() != HSApplication.village.getCityId()
                                || quickAddress.getAreaId() != HSApplication.village.getAreaId()
                                || quickAddress.getVillageId() != HSApplication.village.getVillageId())) {
                            ToastUtils.show(this, "亲，即时送的地址超出配送范围了");
                            break;
                        }
                    }
                    // Reached only when neither address check failed.
                    submitOrder();
                    //提交
                }
                break;
            case R.id.quickAddressLayout:
                openAddressPicker(2);
                break;
            case R.id.morrowAddressLayout:
                openAddressPicker(1);
                break;
            default:
                break;
        }
    }

    /**
     * shopType 1 is next-day and 2 is instant; it travels to the picker with request code 1 and is
     * read back in onActivityResult to decide which address to replace.
     */
    private void openAddressPicker(int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("shopType", shopType);
        IntentUtils.startActivityForResult(activity, ShippingAddressActivity.class, bundle, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, other request codes and a missing data Intent.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            ShippingAddress shippingAddress = (ShippingAddress) data.getSerializableExtra("address");
            // A result without shopType is treated as next-day.
            int shopType = data.getIntExtra("shopType", 1);
            switch (shopType) {
                case 1:
                    morrowAddress = shippingAddress;
                    morrowAddressLayout.setAddress(morrowAddress, shopType);
                    break;
                case 2:
                    quickAddress = shippingAddress;
                    quickAddressLayout.setAddress(quickAddress, shopType);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not hold on to the destroyed activity.
        if (instance != null) instance = null;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds one ConfirmSubmit per sub-order with a positive amount and posts them together; a
        // missing required address shows a toast and returns before any request is sent.
        List<ConfirmSubmit> orderList = new ArrayList<>();
        if (morrowAmount > 0) {//有次日
            // Only home delivery needs a next-day address; self-pickup sends the pickup name,
            // phone and point instead.
            if (!morrowSelfPickup && morrowAddress == null) {
                ToastUtils.show(ConfirmOrderActivity.this, "请添加次日达商品收货地址");
                return;
            }
            ConfirmSubmit morrow = new ConfirmSubmit();
            // Both sub-orders take their location from the current HSApplication.village, not from
            // the chosen address.
            morrow.cityId = HSApplication.village.getCityId();
            morrow.areaId = HSApplication.village.getAreaId();
            morrow.villageId = HSApplication.village.getVillageId();
            List<GoodsBean> morrowGoodsList = new ArrayList<>();
            // Each item is sent only as its goods id and cart id.
            for (Goods goods : morrowStoreShop.getGoodsList()) {
                GoodsBean bean = new GoodsBean();
                bean.goodsId = goods.getGoodsId();
                bean.carId = goods.getCarId();
                morrowGoodsList.add(bean);
            }
            morrow.goodsList = morrowGoodsList;

            morrow.sendType = morrowSelfPickup ? 1 : 2;//送货方式（1客户自取，2送货上门）
            morrow.remarks = morrowGoodsInfoView.getFeedback();//留言
            morrow.payType = payType;//支付方式

            // Self-pickup sends an empty shipping id, and delivery sends an empty pickup name,
            // phone and point.
            morrow.shippingId = morrowAddress == null ? "" : String.valueOf(morrowAddress.getShippingId());//地址
            morrow.qujianName = morrowSelfPickup ? LoginUtils.getUserInfo().getUserName() : "";//取件人
            morrow.qujianPhone = morrowSelfPickup ? LoginUtils.getUserInfo().getPhone() : "";//取件人电话
            morrow.pointAddress = morrowSelfPickup ? morrowStoreShop.getPointAddress() : "";//取件地址

            morrow.storeId = morrowStoreShop.getStoreId();
            morrow.shopType = morrowStoreShop.getShopType();
            orderList.add(morrow);
        }

        if (quickAmount > 0) {
            // Unlike next-day, the instant order always needs an address.
            if (quickAddress == null) {
                ToastUtils.show(ConfirmOrderActivity.this, "请添加闪电送商品收货地址");
                return;
            }
            ConfirmSubmit quick = new ConfirmSubmit();
            quick.cityId = HSApplication.village.getCityId();
            quick.areaId = HSApplication.village.getAreaId();
            quick.villageId = HSApplication.village.getVillageId();
            List<GoodsBean> quickGoodsList = new ArrayList<>();
            for (Goods goods : quickStoreShop.getGoodsList()) {
                GoodsBean bean = new GoodsBean();
                bean.goodsId = goods.getGoodsId();
                bean.carId = goods.getCarId();
                quickGoodsList.add(bean);
            }
            quick.goodsList = quickGoodsList;

            quick.sendType = 2;//送货方式（1客户自取，2送货上门）
            quick.remarks = quickGoodsInfoView.getFeedback();//留言
            quick.payType = payType;//支付方式

            quick.shippingId = quickAddress == null ? "" : String.valueOf(quickAddress.getShippingId());//地址

            quick.storeId = quickStoreShop.getStoreId();
            quick.shopType = quickStoreShop.getShopType();
            orderList.add(quick);
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        // The orders are wrapped by hand as {"orderList":[...]} and sent as one string parameter
        // beside the token.
        params.put("orderStr", "{\"orderList\":" + GsonUtils.toJson(orderList) + "}");
        //提交订单
        submitting = true;
        httpClient.request("https://www.shop-api.example:443/slowbuy/orders/submitOrders_new", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                // Cleared first, before the response code is read, so a failure code or a parse
                // exception still allows a new attempt.
                submitting = false;
                try {
                    switch (response.getInt("code")) {
                        case 100://成功
                            // Example: order numbers ["A1","B2"] are joined as "A1,B2"; the
                            // trailing comma is removed by deleteCharAt.
                            List<String> tmpList = GsonUtils.fromJsonList(response.getString("orderNumList"), String.class);
                            StringBuilder orderNumList = new StringBuilder();
                            if (tmpList != null) {
                                for (String orderNum : tmpList) {
                                    orderNumList.append(orderNum).append(",");
                                }
                                orderNumList.deleteCharAt(orderNumList.length() - 1);
                            }
                            // Marked as submitted before payment starts, so a failed or abandoned
                            // payment does not lead to a second submit.
                            orderSubmitted = true;
                            payOrder(orderNumList.toString());
                            break;
                        case 101://失败
                            ToastUtils.show(activity, response.getString("msg"));
                            break;
                        case 102://token 已失效
                            // Code 102 opens the login screen; the unlisted codes are ignored.
                            IntentUtils.startActivity(activity, LoginActivity.class, false);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                submitting = false;
                ToastUtils.show(activity, "提交订单失败，请检查网络后重试");
            }
        });
    }

    /**
     * 支付
     */
    private void payOrder(String orderNumList) {
        // Picks the payment path from payType; any other value starts no payment.
        switch (payType) {
            case 1:
                payWithAlipay(orderNumList);
                break;
            case 2:
                payWithWeChat(orderNumList);
                break;
            default:
                break;
        }
    }


    private void payWithAlipay(String orderNumList) {
        //订单编号(userId+六位随机数)
        String outTradeNo = String.valueOf(LoginUtils.getUserInfo().getUserId()) + randomTradeSuffix();
        // The trade number is the user id followed by a six-digit random suffix, and the joined
        // order numbers go in as the description.
        AlipayPayment.getInstance(this).pay(outTradeNo, "示例商城", orderNumList, payAmount, "https://www.shop-api.example:443/slowbuy/alipay/alipayNotifyUrl", 1, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // The code reads the result map from msg.obj only when what is 1, and
                        // treats resultStatus "9000" as success.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        LogUtils.debug("payResult=" + payResult);
                        LogUtils.debug("resultInfo=" + payResult.getResult());
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {//支付成功！
                            Bundle bundle = new Bundle();
                            bundle.putString("total_amount", "支付金额：￥" + StringUtils.formatPrice(payAmount) + "元");
                            // The points shown are payAmount truncated to an int, so 70.9 shows 70
                            // points.
                            bundle.putString("total_credit", "恭喜！本次获得" + (int) payAmount + "积分！");
                            IntentUtils.startActivity(ConfirmOrderActivity.this, SuccessActivity.class, bundle, true);
                        } else {//支付失败！
                            // Any status other than "9000" opens the order list, where the
                            // submitted but unpaid orders can be found.
                            openOrderList();
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every message, including a what other than 1, so the screen closes
                // after any Alipay callback.
                finish();
            }

        });
    }

    /**
     * Falls back to the order list when WeChat is missing or too old to pay; otherwise it stores
     * payAmount in HSApplication.payAmount and starts the payment.
     */
    private void payWithWeChat(String orderNumList) {
        WeChatPay pay = WeChatPay.getInstance(this);
        if (!pay.isWeChatInstalled()) {
            ToastUtils.show(this, "当前设备没有安装微信");
            LogUtils.debug("当前设备没有安装微信");
            openOrderList();
        } else if (!pay.isPaySupported()) {
            ToastUtils.show(this, "微信版本过低，不支持该功能，请下载最新版本");
            LogUtils.debug("微信版本过低，不支持该功能，请下载最新版本");
            openOrderList();
        } else {
            HSApplication.payAmount = payAmount;
            pay.pay("示例商城", String.valueOf(LoginUtils.getUserInfo().getUserId()) + randomTradeSuffix(), payAmount, orderNumList, "https://www.shop-api.example:443/slowbuy/alipay/wxPayNotifyUrl");
            LogUtils.debug("调启微信支付");
        }
    }

    /**
     * 跳转到我的订单列表
     */
    private void openOrderList() {
        Bundle bundle = new Bundle();
        // type 5 is passed to OrderActivity to pick the list it opens on.
        bundle.putInt("type", 5);
        IntentUtils.startActivity(ConfirmOrderActivity.this, OrderActivity.class, bundle, true);
    }

    /**
     * 生成订单后缀
     */
    private String randomTradeSuffix() {
        // Math.random() lies in [0, 1), so the value lies in [1, 10) and times 100000 in [100000,
        // 1000000); the int cast gives 100000 to 999999, and for example 0.5 gives 550000.
        return String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
    }
}
