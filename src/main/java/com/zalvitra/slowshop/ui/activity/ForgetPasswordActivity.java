/*
 * Runs one screen for three account flows, chosen by the "type" intent extra: 1 changes the
 * password, 2 binds a phone number and 3 resets a forgotten password. Tapping the code button
 * checks the network and the phone number, asks the server for a verification code and starts a
 * 60-second countdown on countdownHandler. If that request fails, resetAuthCodeButton stops the
 * countdown. Tapping submit runs an ordered chain of checks, then calls updatePassword for type 1
 * or submitAccount otherwise. countdownSeconds and countdownTask are shared by the click handler,
 * the response callbacks and onDestroy.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.Md5Utils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面 更改密码 绑定手机号 页面
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_forgetpsw_account)
    EditText etForgetpswAccount;
    @BindView(R.id.et_forgetpsw_authcode)
    EditText etForgetpswAuthcode;
    @BindView(R.id.tv_forgetpsw_authcode)
    TextView tvForgetpswAuthcode;
    @BindView(R.id.et_forgetpsw_setpsw)
    EditText etForgetpswSetpsw;
    @BindView(R.id.et_forgetpsw_affirmpsw)
    EditText etForgetpswAffirmpsw;
    @BindView(R.id.ll_forgetpsw)
    LinearLayout llForgetpsw;
    /**
     * Shared by countdownTask and resetAuthCodeButton. Both put it back to 60, so every countdown
     * starts from 60.
     */
    int countdownSeconds = 60;  // 倒计时秒数
    /**
     * The default 3 is replaced in setupByType by the intent extra. The value picks the title, the
     * field hints, the submit checks, the request method and the "type" sent to the server.
     */
    int accountType = 3;  // 页面类型：1 修改密码，2 绑定手机，3 忘记密码

    Handler countdownHandler = new Handler();   //计数

    /**
     * Each run while the count is above zero disables the button, shows the current count,
     * schedules itself again 1000 ms later and then decrements. Starting at 60, it shows 60 down
     * to 1. The next run sees 0, restores the button and resets the count.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            if (countdownSeconds > 0) {
                tvForgetpswAuthcode.setEnabled(false);
                tvForgetpswAuthcode.setText(countdownSeconds + "秒后重发");
                tvForgetpswAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode_after);
                tvForgetpswAuthcode.setTextColor(getResources().getColor(R.color.textcolor_gray_light));
                new Message().what = 123456;
                // The reschedule comes before the decrement, so the text just set shows the value
                // before it drops.
                countdownHandler.postDelayed(this, 1000);
                countdownSeconds--;
            } else {
                tvForgetpswAuthcode.setEnabled(true);
                tvForgetpswAuthcode.setText("重新获取验证码");
                tvForgetpswAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
                tvForgetpswAuthcode.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
                countdownSeconds = 60;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llForgetpsw, true);
        // Must run after ButterKnife.bind, because it writes to the bound views.
        setupByType();
    }

    // 根据所传的值设置页面标题
    private void setupByType() {
        // A missing extra falls back to 3, the forgotten-password flow.
        accountType = getIntent().getIntExtra("type", 3);
        switch (accountType) {
            case 1: // 修改密码
                setTitle("修改密码");
                // In type 1 the account field is filled from the "password" extra and made
                // non-focusable. It still supplies the phone number that click validates and the
                // requests send. The two password fields are relabelled: the first holds the old
                // password and the second the new one.
                etForgetpswAccount.setText(getIntent().getStringExtra("password"));
                etForgetpswAccount.setFocusable(false);
                etForgetpswSetpsw.setHint("请输入原密码");
                etForgetpswAffirmpsw.setHint("请输入新密码");
                break;

            case 2: // 绑定手机
                setTitle("绑定手机");

                break;
            case 3: // 忘记密码
                setTitle("忘记密码");
                break;
        }
    }

    @OnClick({R.id.tv_forgetpsw_authcode, R.id.btn_forgetpsw_submit})
    public void click(View view) {
        switch (view.getId()) {
            // The checks run in order and only the first failing one shows a toast. The countdown
            // starts only after all checks pass.
            case R.id.tv_forgetpsw_authcode:
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etForgetpswAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");

                } else if (!StringUtils.isPhoneNumber(StringUtils.getText(etForgetpswAccount))) {
                    ToastUtils.show(activity, "请输入正确的手机号码");

                } else {
                    // requestAuthCode sends the request first. The countdown is posted with zero
                    // delay, so its first tick runs on a later message-loop pass. A failed
                    // response can then cancel it through resetAuthCodeButton.
                    etForgetpswAuthcode.requestFocus();
                    requestAuthCode();
                    countdownHandler.postDelayed(countdownTask, 0);
                }
                break;
            // Both password fields must be 6 to 10 characters inclusive. For example, "abc12" (5
            // characters) gives "密码长度不正确". For types 2 and 3 the two fields must match. For type 1
            // they must differ, because they are the old and new passwords.
            case R.id.btn_forgetpsw_submit:
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etForgetpswAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");

                } else if (!StringUtils.isPhoneNumber(StringUtils.getText(etForgetpswAccount))) {
                    ToastUtils.show(activity, "请输入正确的手机号码");

                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etForgetpswAuthcode))) {
                    ToastUtils.show(activity, "请输入验证码");

                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etForgetpswSetpsw))) {
                    if (accountType == 1) {
                        ToastUtils.show(activity, "请输入原密码");
                    } else {
                        ToastUtils.show(activity, "请输入密码");
                    }

                } else if (StringUtils.getText(etForgetpswSetpsw).length() < 6
                        || StringUtils.getText(etForgetpswSetpsw).length() > 10) {
                    ToastUtils.show(activity, "密码长度不正确");

                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etForgetpswAffirmpsw))) {
                    if (accountType == 1) {
                        ToastUtils.show(activity, "请输入新密码");
                    } else {
                        ToastUtils.show(activity, "请再次确认密码");
                    }

                } else if (StringUtils.getText(etForgetpswAffirmpsw).length() < 6
                        || StringUtils.getText(etForgetpswAffirmpsw).length() > 10) {
                    ToastUtils.show(activity, "密码长度不正确");

                } else if (accountType != 1
                        && !StringUtils.getText(etForgetpswSetpsw).equals(StringUtils.getText(etForgetpswAffirmpsw))) {
                    ToastUtils.show(activity, "两次密码不一致");

                } else if (accountType == 1
                        && StringUtils.getText(etForgetpswSetpsw).equals(StringUtils.getText(etForgetpswAffirmpsw))) {
                    ToastUtils.show(activity, "原密码与新密码不能一致");

                } else {
                    // Type 1 goes to the password-change request. Types 2 and 3 both go to
                    // submitAccount.
                    if (accountType == 1) {
                        updatePassword();
                    } else {
                        submitAccount();
                    }
                }
                break;
        }
    }

    // 验证码请求
    private void requestAuthCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", StringUtils.getText(etForgetpswAccount));

        // The server's code type differs from the page type: page 1 sends "3", page 2 sends "1"
        // and page 3 sends "2". Any other accountType sends no "type" at all.
        switch (accountType) {
            case 1:
                map.put("type", "3");
                break;

            case 2:
                map.put("type", "1");
                break;
            case 3:
                map.put("type", "2");
                break;

        }
        httpClient.request("https://www.mall.example:443/slowbuy/user/getCode", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonData) {
                try {
                    // On 100 the countdown keeps running. On 101 the server message is shown if it
                    // is non-empty and the button is reset. Any other code changes nothing. A
                    // JSONException, such as a missing "code" or "msg", also resets the button.
                    switch (jsonData.getInt("code")) {
                        case 100:
                            ToastUtils.show(activity, "发送成功");
                            break;
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) jsonData.getString("msg"))) {
                                ToastUtils.show(activity, jsonData.getString("msg"));
                            }
                            resetAuthCodeButton();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                    resetAuthCodeButton();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request stops the countdown so the user can ask again at once.
                resetAuthCodeButton();
            }
        });
    }

    // 验证码请求失败时，停止计时并恢复按钮
    private void resetAuthCodeButton() {
        // removeCallbacks drops the pending tick. The lines after it then restore the same state
        // the countdown's final branch sets.
        if (countdownHandler != null) {
            try {
                countdownHandler.removeCallbacks(countdownTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvForgetpswAuthcode.setEnabled(true);
        tvForgetpswAuthcode.setText("重新获取验证码");
        tvForgetpswAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
        tvForgetpswAuthcode.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
        countdownSeconds = 60;
    }

    /**
     * Used for types 2 and 3. The token is sent only when binding a phone. The password goes as
     * the Md5Utils hash of the first password field. The "type" sent here is the page type itself,
     * not the remapped value used by requestAuthCode.
     */
    private void submitAccount() {
        HashMap<String, String> map = new HashMap<>();
        if (accountType == 2) {
            map.put("token", HSApplication.token);
        }
        map.put("phone", StringUtils.getText(etForgetpswAccount));
        map.put("userPwd", Md5Utils.md5(StringUtils.getText(etForgetpswSetpsw)));
        map.put("code", StringUtils.getText(etForgetpswAuthcode));
        map.put("type", String.valueOf(accountType));
        httpClient.request("https://www.mall.example:443/slowbuy/user/insertUser", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonData) {
                try {
                    switch (jsonData.getInt("code")) {
                        // For type 2 the returned user is saved with login type 3, and
                        // PersonDataActivity.current is finished if it is set. Both types then
                        // close this screen. Code 102 sends the user to log in, and a network
                        // error shows nothing.
                        case 100:
                            if (accountType == 2) {
                                // If "userInfo" is missing, getString throws. The catch block
                                // below handles it, so nothing is saved and the screen stays open.
                                UserInfo userInfo = GsonUtils.fromJson(
                                        jsonData.getString("userInfo"), UserInfo.class);
                                userInfo.setLoginType(3);
                                LoginUtils.saveUserInfo(userInfo);
                                if (PersonDataActivity.current != null) {
                                    PersonDataActivity.current.finish();
                                }
                                ToastUtils.show(activity, "绑定成功");

                            } else {
                                ToastUtils.show(activity, "修改成功");

                            }
                            finish();

                            break;

                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) jsonData.getString("msg"))) {
                                ToastUtils.show(activity, jsonData.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(ForgetPasswordActivity.this);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Used only for type 1. oldPwd comes from the first password field and newPwd from the second,
     * both hashed with Md5Utils. On success the user is sent to LoginActivity.
     */
    private void updatePassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", HSApplication.token);
        map.put("phone", StringUtils.getText(etForgetpswAccount));
        map.put("oldPwd", Md5Utils.md5(StringUtils.getText(etForgetpswSetpsw)));
        map.put("newPwd", Md5Utils.md5(StringUtils.getText(etForgetpswAffirmpsw)));
        httpClient.request("https://www.mall.example:443/slowbuy/user/updatePwd", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonData) {
                try {
                    switch (jsonData.getInt("code")) {
                        case 100:
                            ToastUtils.show(activity, "修改成功,请登录");
                            IntentUtils.startActivity(ForgetPasswordActivity.this, LoginActivity.class, true);
                            break;
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) jsonData.getString("msg"))) {
                                ToastUtils.show(activity, jsonData.getString("msg"));
                            }
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so countdownTask cannot touch the views after the activity is
        // destroyed.
        if (countdownHandler != null) {
            try {
                countdownHandler.removeCallbacks(countdownTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
