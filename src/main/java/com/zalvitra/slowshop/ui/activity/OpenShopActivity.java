/*
 * Collects a name, phone and address for a shop-opening application, checks them in a fixed order,
 * and posts them along with the user's token when one exists. A reply with code 100 shows a
 * confirmation toast and closes the screen; other replies leave the form open.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 开店入口
 */

public class OpenShopActivity extends BaseActivity {

    @BindView(R.id.ll_cooperation)
    LinearLayout llCooperation;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_shop_phone)
    EditText etShopPhone;
    @BindView(R.id.et_shop_address)
    EditText etShopAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop);
        ButterKnife.bind(this);
        //设置沉浸式状态
        StatusBarUtils.setStatusBar(this, llCooperation, true);
        setTitle("我要开店");
        // Hides the keyboard on entry, using the name field as its anchor.
        KeyboardUtils.hideKeyboard(etShopName, this);
    }

    @OnClick({R.id.tv_shop_submit})
    void click(View view) {
        // Checks stop at the first failure and show a toast for it: a trimmed name of at least 2
        // characters, then a non-empty phone that passes StringUtils.isPhoneNumber, then a
        // non-empty address. E.g. the name "A" fails the length check before the phone is read.
        switch (view.getId()) {
            case R.id.tv_shop_submit:
                if (StringUtils.isEmpty(getShopName())) {
                    ToastUtils.show(activity,"请输入姓名");
                } else if (getShopName().length() < 2) {
                    ToastUtils.show(activity,"姓名至少2个字符");
                } else if (StringUtils.isEmpty(getShopPhone())) {
                    ToastUtils.show(activity,"请输入手机号码");
                } else if (!StringUtils.isPhoneNumber(getShopPhone())) {
                    ToastUtils.show(activity,"请输入正确的手机号码");
                } else if (StringUtils.isEmpty(getShopAddress())) {
                    ToastUtils.show(activity,"请输入地址");
                } else {
                    submitShopApplication();
                }
                break;
        }
    }

    private void submitShopApplication() {
        HashMap<String, String> params = new HashMap<>();
        // The token is added only when the user has one, so the request can also be sent without
        // it.
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        params.put("joinPhone", getShopPhone());
        params.put("joinName", getShopName());
        params.put("address", getShopAddress());

        httpClient.request("https://api.shop-server.example:443/slowbuy/user/addMerchantsJoin", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // Only code 100 is acted on; other codes, and exceptions while reading the
                    // reply, leave the form open with nothing shown.
                    switch (json.getInt("code")) {
                        case 100:
                            ToastUtils.show(OpenShopActivity.this, "我们已收到您的信息，将尽快与您联系，谢谢！");
                            OpenShopActivity.this.finish();
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }


    /**
     * The getters return trimmed text, so input made only of whitespace counts as empty in the
     * checks.
     */
    public String getShopName() {
        return etShopName.getText().toString().trim();
    }

    public String getShopPhone() {
        return etShopPhone.getText().toString().trim();
    }

    public String getShopAddress() {
        return etShopAddress.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again as the screen is destroyed.
        KeyboardUtils.hideKeyboard(etShopName, this);
    }
}
