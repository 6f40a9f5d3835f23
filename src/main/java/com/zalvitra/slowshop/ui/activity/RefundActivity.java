/*
 * Lets the user pick a refund reason for an order passed in the launching intent and submits it to
 * the shop server. onCreate binds views and calls initData, which shows the order total,
 * preselects the first reason and builds the loading helper. The click handler routes checkbox
 * taps to selectReason, which keeps one box checked and updates refundReason, and the submit
 * button validates before calling submitRefund. A success response shows a dialog whose dismissal
 * returns RESULT_OK and finishes the activity.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.OrderDetail;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.dialog.CheckDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款类
 */
public class RefundActivity extends BaseActivity{
    @BindView(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;
    @BindView(R.id.htv_titlebar_content)
    HandyTextView htvTitlebarContent;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.checkbox_refund_leak)
    CheckBox checkboxRefundLeak;//商品错发/漏发
    @BindView(R.id.checkbox_refund_notwant)
    CheckBox checkboxRefundNotwant;//不想要了
    @BindView(R.id.checkbox_refund_wrong)
    CheckBox checkboxRefundWrong;//拍错了
    @BindView(R.id.checkbox_refund_other)
    CheckBox checkboxRefundOther;//其他
    @BindView(R.id.et_refund_specification)
    EditText etRefundSpecification;//退款说明
    @BindView(R.id.lv_refund)
    LinearLayout lvRefund;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    /**
     * Created in initData and used only to inflate the loading layout.
     */
    LayoutInflater inflater = null;
    private CheckDialog checkDialog;
    /**
     * Read from the "order" intent extra; when the extra is absent it stays null and the amount
     * text is left unchanged.
     */
    private OrderDetail orderDetail = null;
    StateLayoutHelper loadingView;
    /**
     * Set by selectReason for the three fixed reasons, or by the submit branch from the free-text
     * field when the last box is checked.
     */
    private String refundReason = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Binding must follow setContentView so the views exist, and must precede any use of the
        // bound fields below.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llRefund, true);
        setTitle("退款");
        initData();
    }

    private void initData() {
        orderDetail = (OrderDetail)getIntent().getSerializableExtra("order");
        if(orderDetail != null){
            // The total price is concatenated with a currency suffix; a total of 25.5 shows as
            // 25.5 followed by that suffix.
            tvRefundMoney.setText(orderDetail.getTotalPrice()+"元");
        }
        // Preselects the first reason, so refundReason is not empty on a fresh screen.
        selectReason(1);
        inflater = LayoutInflater.from(this);
        // Built around lvRefund as content with the inflated loading layout; submitRefund calls
        // showLoading, and both response callbacks call showContent.
        loadingView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(lvRefund)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .build();
    }

    /**
     * Clears all four boxes first so only the chosen one ends up checked; a type outside 1 to 4
     * leaves every box unchecked and refundReason unchanged.
     */
    private void selectReason(int type){
        checkboxRefundLeak.setChecked(false);
        checkboxRefundNotwant.setChecked(false);
        checkboxRefundOther.setChecked(false);
        checkboxRefundWrong.setChecked(false);
        switch (type){
            case 1:
                checkboxRefundLeak.setChecked(true);
                etRefundSpecification.setVisibility(View.GONE);
                refundReason = "商品错发/漏发";
                LogUtils.debug("---------1-"+refundReason);
                break;
            case 2:
                checkboxRefundNotwant.setChecked(true);
                etRefundSpecification.setVisibility(View.GONE);
                refundReason = "不想要了";
                break;
            case 3:
                checkboxRefundWrong.setChecked(true);
                etRefundSpecification.setVisibility(View.GONE);
                refundReason = "拍错了";
                break;
            // Shows the free-text field but leaves refundReason at its previous value. For
            // example, choosing reason 2 and then reason 4 keeps reason 2's text until the submit
            // branch replaces it with typed text or rejects empty input.
            case 4:
                checkboxRefundOther.setChecked(true);
                etRefundSpecification.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The ids listed here must match the views given listeners in the binding class, which
     * forwards each click to this method.
     */
    @OnClick({R.id.checkbox_refund_leak,R.id.checkbox_refund_notwant,R.id.checkbox_refund_wrong,R.id.checkbox_refund_other,
            R.id.btn_refund})
    public void click(View v){
        switch (v.getId()){
            case R.id.checkbox_refund_leak:
                selectReason(1);
                break;
            case R.id.checkbox_refund_notwant:
                selectReason(2);
                break;
            case R.id.checkbox_refund_wrong:
                selectReason(3);
                break;
            case R.id.checkbox_refund_other:
                selectReason(4);
                break;
            case R.id.btn_refund:
                // When the free-text reason is chosen, empty input stops submission with a toast.
                if(checkboxRefundOther.isChecked() && StringUtils.isEmpty((CharSequence) StringUtils.getText(etRefundSpecification))){
                    ToastUtils.show(activity, "请输入退款说明");
                    return;
                }
                // Non-empty typed text then overrides whatever fixed reason was stored earlier.
                if (checkboxRefundOther.isChecked() && !StringUtils.isEmpty((CharSequence) StringUtils.getText(etRefundSpecification))) {
                    refundReason = StringUtils.getText(etRefundSpecification);
                }
                LogUtils.debug("---------"+refundReason);
                // Guards against an empty reason, for example if no box was ever checked.
                if(StringUtils.isEmpty((CharSequence)refundReason)){
                    ToastUtils.show(activity, "请选择退款原因");
                    return;
                }
                submitRefund(orderDetail);
                break;
        }
    }

    /**
     * Shows the loading state, then posts the order identifiers, reason and amount as string
     * parameters together with the session token.
     */
    private void submitRefund(OrderDetail orderDetail){
        loadingView.showLoading();
        HashMap<String,String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("orderId",String.valueOf(orderDetail.getOrderId()));
        params.put("orderNum", orderDetail.getOrderNum());
        params.put("refundReason", refundReason);
        // storeName is sent only when non-empty, while storeId is always sent.
        if(!StringUtils.isEmpty((CharSequence)orderDetail.getStoreName())){
            params.put("storeName", orderDetail.getStoreName());
        }
        params.put("storeId", orderDetail.getStoreId());
        // The refund amount is the order's full total price, the same value shown on screen.
        params.put("refundAmount",String.valueOf(orderDetail.getTotalPrice()));
        httpClient.request("https://shop.example:443/slowbuy/orders/refundOrders", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                loadingView.showContent();
                try {
                    int code = response.getInt("code");
                    // Code 100 means success, 101 carries an error message that is shown only when
                    // non-empty, and 102 sends the user to log in; any other code just leaves the
                    // restored content view.
                    switch (code) {
                        case 100:
                            showSuccessDialog();
                            break;
                        case 101:
                            //返回错误信息
                            if(!StringUtils.isEmpty((CharSequence)response.getString("msg"))){
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(RefundActivity.this);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable arg0) {
                // Restores the content view so the user can retry after a network failure.
                loadingView.showContent();
                ToastUtils.show(activity, "您的网络好像不太给力，请稍后再试");
            }

        });
    }

    private void showSuccessDialog() {
        checkDialog = new CheckDialog(this);
        // Finishing on dismiss rather than on show keeps the confirmation visible until the user
        // closes it; the caller then receives RESULT_OK.
        checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                RefundActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        checkDialog.show();
    }

    /**
     * 关闭dialog
     */
    private void dismissDialog() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window.
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
