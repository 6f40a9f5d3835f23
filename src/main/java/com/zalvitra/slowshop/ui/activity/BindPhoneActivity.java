/*
 * Binds a phone number to the logged-in account in two steps. First the phone is validated and a
 * verification code is requested. At the same moment a once-per-second countdown on the get-code
 * button starts, driven by the handler and the shared countdown field. Then the phone and the
 * entered code are sent with the stored token. A success reply saves the returned user info and
 * closes the screen. resetCountdown stops the countdown early when the code request fails or is
 * refused.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.getCode)
    HandyTextView getCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.jump)
    HandyTextView jump;
    @BindView(R.id.bind)
    HandyTextView bind;

    /**
     * Seconds left before another code may be requested; it goes from 60 down to 0 and is put back
     * to 60 both on natural expiry and by resetCountdown.
     */
    int countdown = 60;
    Handler handler = new Handler();
    /**
     * Each run with countdown > 0 disables the button, shows the remaining seconds and reposts
     * itself one second later. Starting at 60, the button reads 60, 59 … 1 over about a minute.
     * The 61st run sees 0 and takes the else branch, which re-enables the button.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            if (countdown > 0) {// 60秒倒计时 禁用获取验证码按钮
                getCode.setEnabled(false);
                getCode.setText(countdown + "秒后重发");
                getCode.setBackgroundResource(R.mipmap.ic_fast_login_authcode_after);
                getCode.setTextColor(getResources().getColor(R.color.textcolor_gray_light));
                Message msg = new Message();
                msg.what = 123456;
                handler.postDelayed(this, 1000);
                countdown--;
            }
            else {
                getCode.setEnabled(true);
                getCode.setText("重新获取验证码");
                getCode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
                getCode.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
                countdown = 60;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Pending countdown runs are removed first so the task cannot touch this activity's views
        // after it is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @OnClick({ R.id.getCode,R.id.jump, R.id.bind })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // The countdown starts right after the request is sent, without waiting for the
                // reply; the button is disabled on the first run, so it cannot be clicked again
                // until the countdown ends or is reset.
                if(validateInput()) {
                    requestCode();
                    handler.postDelayed(countdownTask,0);
                }
                break;
            case R.id.jump:
                finish();
                break;
            case R.id.bind:
                // Binding needs the same phone checks as requesting a code, plus a non-empty code.
                if (validateInput()) {
                    // 验证码检查
                    if (StringUtils.isEmpty(StringUtils.getText(etCode))) {
                        ToastUtils.show(BindPhoneActivity.this, "验证码不能为空");
                        return;
                    }

                    // 提交绑定
                    submitBind();
                }
                break;
        }
    }

    /**
     * Checks run in order: connectivity, then an empty phone, then phone format. Only the first
     * failing check shows a toast, and true is returned only when all three pass.
     */
    private boolean validateInput() {
        boolean isOk = false;
        if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
            ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
        }
        else if (StringUtils.isEmpty(StringUtils.getText(etPhone))) {
            ToastUtils.show(activity, "请输入手机号码");
        }
        else if (!StringUtils.isPhoneNumber(StringUtils.getText(etPhone))) {
            ToastUtils.show(activity, "请输入正确的手机号码");
        }
        else {
            isOk = true;
        }

        return isOk;
    }

    /**
     * Asks the server for a code for the entered phone with type "1".
     */
    private void requestCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", StringUtils.getText(etPhone));
        params.put("type", "1");
        httpClient.request("https://api.example:443/slowbuy/user/getCode", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        // Only reply code 101 is acted on: any non-empty server message is shown,
                        // and the countdown is stopped so the user can retry at once. Other codes
                        // leave the countdown running.
                        case 101:
                            if(!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            resetCountdown();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A reply without a readable "code" or "msg" is treated like a failure and
                    // unlocks the button.
                    resetCountdown();
                }
            }

            @Override
            public void onError(Throwable error) {
                resetCountdown();
            }
        });
    }

    /**
     * Cancels any scheduled countdown run and restores the button to its clickable look. Its label
     * differs from the one shown when the countdown ends by itself.
     */
    private void resetCountdown() {
        if(handler != null) {
            try {
                handler.removeCallbacks(countdownTask);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        getCode.setEnabled(true);
        getCode.setText("获取验证码");
        getCode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
        getCode.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
        countdown = 60;
    }

    /**
     * Sends the token, the trimmed phone, type "2" and the trimmed code; it is called only after
     * the checks in onClick pass.
     */
    private void submitBind() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("phone", etPhone.getText().toString().trim());
        params.put("type", "2");
        params.put("code", etCode.getText().toString().trim());
        httpClient.request("https://api.example:443/slowbuy/user/insertUser", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100: // 成功
                            ToastUtils.show(activity, "绑定成功");

                            // The user record arrives as a JSON string in the "userInfo" field and
                            // is parsed separately.
                            UserInfo userInfo = GsonUtils.fromJson(response.getString("userInfo"), UserInfo.class);

                            // 保存用户信息
                            try {
                                LoginUtils.saveUserInfo(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            finish();
                            break;
                        // Codes 101 and 102 both show a failure toast; any other code other than
                        // 100 produces no feedback.
                        case 101:
                        case 102:
                            ToastUtils.show(activity, "绑定失败");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(activity, "绑定失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(activity, "绑定失败");
            }
        });
    }
}
