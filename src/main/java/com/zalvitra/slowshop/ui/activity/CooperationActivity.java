/*
 * Application screen for opening a shop. It collects a name, phone, address and optional remarks,
 * checks them when Submit is tapped, and posts them to a merchant-join endpoint. On code 100 it
 * shows a thank-you toast and closes. Two other tap targets call the service or market number
 * through callPhone. callPhone stores the number in pendingPhone, then shows a confirm dialog if
 * CALL_PHONE is held, or else requests it with code 123. Once the permission is granted,
 * callPendingPhone reruns callPhone with the stored number.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 合作加盟 页面
 */
public class CooperationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * These are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.et_cooperation_name)
    EditText etCooperationName;
    @BindView(R.id.et_cooperation_phone)
    EditText etCooperationPhone;
    @BindView(R.id.et_cooperation_address)
    EditText etCooperationAddress;
    @BindView(R.id.et_cooperation_remarks)
    EditText etCooperationRemarks;
    @BindView(R.id.ll_cooperation)
    LinearLayout llCooperation;

    /**
     * Holds the latest call dialog; its OK listener reads this field to dismiss it.
     */
    CustomDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
        // Binding must come before the status bar and keyboard calls, since both use bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llCooperation, true);
        setTitle("我要开店");
        KeyboardUtils.hideKeyboard(etCooperationName, this);
    }

    /**
     * One handler serves all three views; the binding class routes each tap here with the tapped
     * view.
     */
    @OnClick({R.id.ll_cooperation_market, R.id.ll_cooperation_service, R.id.tv_cooperation_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_cooperation_service:
                callPhone(getString(R.string.service_phone));
                break;
            case R.id.ll_cooperation_market:
                callPhone(getString(R.string.market_phone));
                break;
            case R.id.tv_cooperation_submit:
                // The checks run in order and stop at the first failure, so only one toast shows.
                // Names are trimmed first, so " A " has length 1 and fails the two-character
                // check.
                if (StringUtils.isEmpty(getName())) {
                    ToastUtils.show(activity, "请输入姓名");
                } else if (getName().length() < 2) {
                    ToastUtils.show(activity, "姓名至少2个字符");
                } else if (StringUtils.isEmpty(getPhone())) {
                    ToastUtils.show(activity, "请输入电话号码");
                } else if (!StringUtils.isPhoneNumber(getPhone())) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else if (StringUtils.isEmpty(getAddress())) {
                    ToastUtils.show(activity, "请输入地址");
                } else {
                    submitCooperation();
                }
                break;
        }
    }

    /**
     * 提交加盟申请
     */
    private void submitCooperation() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token is sent only when it is non-empty, so a submission can go out without one.
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        params.put("joinPhone", getPhone());
        params.put("joinName", getName());
        params.put("address", getAddress());
        // A blank remark is left out of the request entirely.
        if (!StringUtils.isEmpty(getRemarks())) {
            params.put("remark", getRemarks());
        }
        httpClient.request("https://api.shop.example:443/slowbuy/user/addMerchantsJoin", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    // Only code 100 is handled; any other code leaves the form open with no
                    // message. A parse failure, such as a missing "code", is only printed.
                    switch (response.getInt("code")) {
                        case 100:
                            ToastUtils.show(CooperationActivity.this, "我们已收到您的信息，将尽快与您联系，谢谢！");
                            CooperationActivity.this.finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the form keeps its input, so the user can submit again.
                ToastUtils.show(CooperationActivity.this, "提交失败，请稍后重试");
            }
        });
    }

    /**
     * The call starts only when OK is tapped, and only if CALL_PHONE is still granted then;
     * otherwise OK just closes the dialog.
     */
    private void showCallDialog(String phone) {
        dialog = new CustomDialog(this);
        dialog.setTitleText("拨打电话");
        dialog.setContentText(phone);
        dialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_CALL dials at once without the dialer's confirmation, which is why
                // CALL_PHONE is checked first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(CooperationActivity.this, Manifest.permission
                        .CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * EasyPermissions runs this once request 123 is granted. It reruns callPhone with the number
     * the user tapped before the prompt.
     */
    @AfterPermissionGranted(123)
    private void callPendingPhone() {
        if (pendingPhone != null) {
            callPhone(pendingPhone);
        }
    }

    /**
     * Set on every callPhone call and read by callPendingPhone after the grant.
     */
    private String pendingPhone;

    public void callPhone(String phone) {
        pendingPhone = phone;
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            showCallDialog(phone);
        } else {
            // Request code 123 must match the value in @AfterPermissionGranted, or the call will
            // not resume after the grant.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_rationale),
                    R.string.button_allow, R.string.button_deny, 123, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the granted and denied callbacks and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ArrayList<String> rationale = new ArrayList<String>();
        rationale.add(Manifest.permission.CALL_PHONE);
        // Shows the denied-permission message with a settings button only if CALL_PHONE was denied
        // with "never ask again".
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied), R.string.button_set, R.string.button_deny, rationale);
    }


    /**
     * The getters return trimmed text, which is used both for the checks and for the request.
     */
    public String getName() {
        return etCooperationName.getText().toString().trim();
    }

    public String getPhone() {
        return etCooperationPhone.getText().toString().trim();
    }

    public String getAddress() {
        return etCooperationAddress.getText().toString().trim();
    }

    public String getRemarks() {
        return etCooperationRemarks.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(etCooperationName, this);
    }
}
