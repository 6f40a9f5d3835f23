/*
 * Shows the amounts for a list of orders passed in through the launching intent, grouped by two
 * shop types, and lets the user pick one of two payment channels before paying all of them
 * together. onCreate binds the views and calls updateAmounts once, which reads the orders,
 * preselects a channel for a single order and fills the subtotal, coupon and payable labels.
 * Tapping the pay button first asks the server to switch any order whose stored pay type differs
 * from the selection, and moves on to submitPayment only when that succeeds; otherwise it goes
 * straight there. submitPayment joins the order numbers and hands the combined payable sum to the
 * Alipay or WeChat helper according to payType.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.entity.PayResult;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.thirdparty.AlipayPayment;
import com.zalvitra.slowshop.framework.thirdparty.WeChatPay;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 在线支付页面
 */
public class PaymentOptionsActivity extends BaseActivity {

    /**
     * Public static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static PaymentOptionsActivity instance = null;

    @BindView(R.id.rootView)FrameLayout rootView;
    @BindView(R.id.morrowLayout)LinearLayout morrowLayout;// 明日送
    @BindView(R.id.morrowTotalAmount)HandyTextView morrowTotalAmount;
    @BindView(R.id.morrowCouponAmount)HandyTextView morrowCouponAmount;
    @BindView(R.id.morrowRealAmount)HandyTextView morrowRealAmount;
    @BindView(R.id.quickLayout)LinearLayout quickLayout;// 急速达
    @BindView(R.id.quickTotalAmount)HandyTextView quickTotalAmount;
    @BindView(R.id.quickCouponAmount)HandyTextView quickCouponAmount;
    @BindView(R.id.quickRealAmount)HandyTextView quickRealAmount;
    @BindView(R.id.payAlipay)ImageButton payAlipay;// 阿里支付
    @BindView(R.id.payWeixin)ImageButton payWeixin;// 微信支付
    @BindView(R.id.totalAmount)HandyTextView totalAmount;// 总支付金额

    /**
     * Filled from the intent in updateAmounts; the click handler, the server callback and
     * submitPayment all iterate it, so they rely on it being non-null.
     */
    ArrayList<Order> orders = null;
    /**
     * 1 selects Alipay and 2 WeChat, the same values compared against Order.getPayType(); it is
     * changed only through selectAlipay and selectWeixin.
     */
    int payType = 2; // 默认微信支付

    /**
     * Running totals start at zero and are accumulated in updateAmounts; the two real sums also
     * become the amount charged in submitPayment.
     */
    double morrowTotalPrice = 0.00;
    double morrowCouponSum = 0.00;
    double morrowRealSum = 0.00;

    double quickTotalSum = 0.00;
    double quickCouponSum = 0.00;
    double quickRealSum = 0.00;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, rootView, true);

        instance = this; // 保存当前实例
        setTitle("在线支付");
        // Must come after ButterKnife.bind, because updateAmounts writes to the bound views.
        updateAmounts();
    }
    /**
     * 刷新金额数据
     */
    private void updateAmounts() {
        // The extra is cast unchecked to an ArrayList of Order; the code that follows expects it
        // to be present and non-null.
        orders = (ArrayList<Order>) this.getIntent().getSerializableExtra("extras_dataSource");

        // Only a single order preselects its stored channel; with several orders, or a pay type
        // other than 1 or 2, payType keeps its default of 2.
        if (orders.size() == 1) {
            switch (orders.get(0).getPayType()) {
                case 1: // 支付宝
                    selectAlipay();
                    break;
                case 2: // 微信
                    selectWeixin();
                    break;
            }
        }


        // Shop type 1 adds to the morrow totals and type 2 to the quick totals, and each section
        // is made visible only if at least one order of its type exists; other types add to
        // neither. Example: two type-1 orders with total prices 30 and 20 and amounts 5 and 0 give
        // morrowRealSum 50 and morrowCouponSum 5.
        for (Order orderModel : orders) {
            // 明日送
            if (orderModel.getShopType() == 1) {
                morrowLayout.setVisibility(View.VISIBLE);

                morrowRealSum += orderModel.getTotalPrice();
                morrowCouponSum += orderModel.getAmount();
            }

            // 急速达
            if (orderModel.getShopType() == 2) {
                quickLayout.setVisibility(View.VISIBLE);

                quickRealSum += orderModel.getTotalPrice();
                // Quick orders take their reduction from getStoreJian rather than getAmount.
                quickCouponSum += orderModel.getStoreJian();
            }
        }

        // The pre-reduction price is rebuilt as payable plus reduction; with the example above, 50
        // + 5 = 55.
        morrowTotalPrice = morrowRealSum + morrowCouponSum;
        quickTotalSum = quickRealSum + quickCouponSum;

        // 明日送
        morrowTotalAmount.setText("￥" + StringUtils.formatPrice(morrowTotalPrice));
        morrowCouponAmount.setText("￥" + StringUtils.formatPrice(morrowCouponSum));
        morrowRealAmount.setText("￥" + StringUtils.formatPrice(morrowRealSum));

        // 急速达
        quickTotalAmount.setText("￥" + StringUtils.formatPrice(quickTotalSum));
        quickCouponAmount.setText("￥" + StringUtils.formatPrice(quickCouponSum));
        quickRealAmount.setText("￥" + StringUtils.formatPrice(quickRealSum));

        // 总金额
        totalAmount.setText("￥" + StringUtils.formatPrice(morrowRealSum + quickRealSum));
    }


    @OnClick({R.id.clickPay, R.id.payWeixin, R.id.payAlipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clickPay:
                StringBuilder builder = new StringBuilder();
                // Collects the IDs of orders whose stored channel differs from the selection.
                // Example: order A with pay type 1 and order B with 2, selection 2, yields "A,",
                // which is trimmed to "A" below.
                for (Order orderModel : orders) {
                    if (orderModel.getPayType() != payType) {
                        builder.append(orderModel.getOrderId()).append(",");
                    }
                }

                // A non-empty list means the server must record the new channel first; payment
                // then starts from the success branch of updateOrderPayType instead of here.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    updateOrderPayType(builder.toString(), payType);
                } else {
                    submitPayment();
                }

                break;
            case R.id.payWeixin:
                selectWeixin();
                break;
            case R.id.payAlipay:
                selectAlipay();
                break;
        }
    }

    /**
     * 选择微信支付方式
     */
    private void selectWeixin() {
        payType = 2;
        payAlipay.setImageResource(R.mipmap.check_normal);
        payWeixin.setImageResource(R.mipmap.check_pressed);
    }

    /**
     * 选择支付宝支付方式
     */
    private void selectAlipay() {
        payType = 1;
        payAlipay.setImageResource(R.mipmap.check_pressed);
        payWeixin.setImageResource(R.mipmap.check_normal);
    }

    /**
     * 刷新订单支付方式
     */
    private void updateOrderPayType(String orderId, final int payType) {
        // Sends the token, the comma-joined order IDs and the selected channel; the code in the
        // server's reply decides what happens next.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("orderId", orderId);
        params.put("opts", "3");
        params.put("payType", String.valueOf(this.payType));
        httpClient.request("https://www.shop.example:443/slowbuy/orders/delOrUpOrders", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        // Code 100 means the update went through: every order in the list, not
                        // only the ones sent, is marked with the selection so local state matches,
                        // and then payment starts.
                        case 100:
                            for (Order order : orders) {
                                order.setPayType(PaymentOptionsActivity.this.payType);
                            }

                            submitPayment();
                            break;
                        // 101 shows the server message if it is non-empty, 102 opens the login
                        // screen, and any other code does nothing.
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }

                            break;
                        case 102:
                            IntentUtils.startActivity(activity, LoginActivity.class, false);
                            break;
                    }
                } catch (Exception e) {
                    // A missing code or msg field, or an exception thrown while starting payment,
                    // lands here and shows the same toast as a network error.
                    ToastUtils.show(activity, "支付失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(activity, "支付失败");
            }
        });
    }

    /**
     * Builds the comma-joined order numbers and starts the selected channel with the combined
     * payable sum; removing the trailing comma needs at least one order, since an empty list makes
     * deleteCharAt throw. The merchant order number is the user ID followed by a six-digit suffix,
     * e.g. user 42 and suffix 550000 give "42550000".
     */
    private void submitPayment() {
        StringBuffer buffer = new StringBuffer();
        for (Order orderModel : orders) {
            buffer.append(orderModel.getOrderNum()).append(",");
        }
        buffer.deleteCharAt(buffer.length() - 1);
        String userId = String.valueOf(LoginUtils.getUserInfo().getUserId());;

        // A payType other than 1 or 2 starts no payment.
        switch (payType) {
            case 1: // 支付宝
                String randomNum1 = generateRandomSuffix();  // 商户唯一订单号
                payByAlipay(userId + randomNum1, morrowRealSum + quickRealSum, buffer.toString());
                break;
            case 2: // 微信

                String randomNum2 = generateRandomSuffix();  // 商户唯一订单号
                payByWeixin(userId + randomNum2, buffer.toString(), morrowRealSum + quickRealSum);
                break;
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(String orderId, final double amount, String orderNums) {
        final String notifyUrl = "https://www.shop.example:443/slowbuy/alipay/alipayNotifyUrl"; // 异步通知url

        // The Handler is created on the UI thread, so result handling and navigation run there.
        AlipayPayment.getInstance(this).pay(orderId, "漫购生活", orderNums, amount, notifyUrl, 1, new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Only message 1 carries a result map; finish() below closes this screen for
                    // any message.
                    case 1: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();

                        LogUtils.debug("payResult=" + payResult);
                        LogUtils.debug("resultInfo=" + resultInfo);

                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("total_amount", "支付金额：￥" + StringUtils.formatPrice(amount) + "元");
                            // Credit is the amount truncated to an integer, e.g. 55.80 gives 55.
                            bundle.putString("total_credit", "恭喜！本次获得" + (int)amount + "积分！");
                            IntentUtils.startActivity(PaymentOptionsActivity.this, SuccessActivity.class, bundle, true);
                        } else {
                            Bundle bundle = new Bundle();
                            // Any other status opens the order screen with type 5 instead of the
                            // success screen.
                            bundle.putInt("type", 5);
                            IntentUtils.startActivity(PaymentOptionsActivity.this, OrderActivity.class, bundle, true);
                        }
                        break;
                    }
                }

                finish(); // 关闭当前页面
            };
        });
    }

    /**
     * 微信支付
     */
    private void payByWeixin(String orderId, String orderNums, double amount) {
        WeChatPay weChatPay = WeChatPay.getInstance(this);
        // The checks run in order, and each failure shows a toast and returns without paying or
        // leaving this screen.
        if(!weChatPay.isWeChatInstalled()) { // 判断是否安装微信
            ToastUtils.show(this, "当前设备没有安装微信");
        } else if(!weChatPay.isPaySupported()) { // 判断微信版本是否支持支付
            ToastUtils.show(this, "微信版本过低，不支持该功能，请下载最新版本");
        } else { // 支持微信支付
            // 保存支付金额
            HSApplication.payAmount = amount;

            // The pay call takes no callback, so the amount is kept beforehand in an
            // application-wide static that outlives this screen.
            final String notifyUrl = "https://www.shop.example:443/slowbuy/alipay/wxPayNotifyUrl"; // 异步通知url
            weChatPay.pay("漫购生活", orderId, amount, orderNums, notifyUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 生成6位随机数，作为订单号的一个部分
     *
     * @return 6位随机数
     */
    private String generateRandomSuffix() {
        // Math.random() lies in [0,1), so (d1*9+1)*100000 lies in [100000,1000000) and the cast
        // gives 100000 to 999999, always six digits; d1 = 0.5 gives 550000.
        double d1 = Math.random();
        int i = (int) ((d1 * 9 + 1) * 100000);
        return String.valueOf(i);
    }
}
