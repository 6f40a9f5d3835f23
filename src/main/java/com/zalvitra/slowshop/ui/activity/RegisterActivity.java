/*
 * Drives the sign-up screen. ButterKnife binds the form views, and one click handler checks the
 * input before it either requests a verification code or posts the registration. Requesting a code
 * starts a countdown on the code button that ticks once a second. The countdown uses a Handler, a
 * countdown field and a Runnable that the class shares. A failed or rejected code request calls
 * resetAuthCode to stop the countdown early, and onDestroy removes any pending tick. A successful
 * registration saves the returned user info, sets RESULT_OK and closes the screen.
 */
package com.zalvitra.slowshop.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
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
import com.zalvitra.slowshop.framework.utils.Md5Utils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 用户注册界面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The generated RegisterActivity_ViewBinding fills these fields during ButterKnife.bind, so
     * they stay null until onCreate reaches that call.
     */
    @BindView(R.id.et_register_account)
    EditText etRegisterAccount;
    @BindView(R.id.et_register_authcode)
    EditText etRegisterAuthcode;
    @BindView(R.id.tv_register_authcode)
    TextView tvRegisterAuthcode;
    @BindView(R.id.et_register_setpsw)
    EditText etRegisterSetpsw;
    @BindView(R.id.et_register_affirmpsw)
    EditText etRegisterAffirmpsw;
    @BindView(R.id.checkbox_register)
    CheckBox checkboxRegister;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before the next lines, because they use the bound views.
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBar(this, llRegister, true);
        setTitle("注册");
        underlineAgreement();
    }

    /**
     * 设置下划线
     */
    private void underlineAgreement() {
        // setFlags replaces every existing paint flag with the underline flag alone, which is why
        // the next line turns anti-aliasing back on.
        tvRegisterAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvRegisterAgreement.getPaint().setAntiAlias(true);//抗锯齿
    }

    @OnClick({R.id.tv_register_authcode, R.id.tv_register_agreement, R.id.btn_register_submit})
    public void click(View v) {
        // One handler serves three views. Each branch returns with a toast at the first failed
        // check, so the user sees only one message per tap.
        switch (v.getId()) {
            case R.id.tv_register_agreement:
                Bundle bAgree = new Bundle();
                bAgree.putInt("type", 4);
                IntentUtils.startActivity(this, AboutUsActivity.class, bAgree, false);
                break;
            case R.id.tv_register_authcode:
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                    return;
                }

                if (StringUtils.isEmpty(StringUtils.getText(etRegisterAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                    return;
                }
                if (!StringUtils.isPhoneNumber(StringUtils.getText(etRegisterAccount))) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                    return;
                }
                // The request and the countdown both start before the server replies, so the
                // button is disabled at once and re-enabled early only if resetAuthCode runs.
                etRegisterAuthcode.requestFocus();
                requestAuthCode();
                // A zero delay runs the first tick at once, so the button shows 60 seconds
                // straight away.
                handler.postDelayed(countdownRunnable, 0);
                break;
            case R.id.btn_register_submit:
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                    return;
                }

                if (StringUtils.isEmpty(StringUtils.getText(etRegisterAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                    return;
                }
                if (!StringUtils.isPhoneNumber(StringUtils.getText(etRegisterAccount))) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(StringUtils.getText(etRegisterAuthcode))) {
                    ToastUtils.show(activity, "请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(StringUtils.getText(etRegisterSetpsw))) {
                    ToastUtils.show(activity, "请输入密码");
                    return;
                }
                // Length is counted in characters and must be 6 to 10 inclusive. For example, 5 or
                // 11 characters is rejected and 6 or 10 is accepted.
                if (StringUtils.getText(etRegisterSetpsw).length() < 6 || StringUtils.getText(etRegisterSetpsw).length() > 10) {
                    ToastUtils.show(activity, "密码长度不正确");
                    return;
                }
                if (StringUtils.isEmpty(StringUtils.getText(etRegisterAffirmpsw))) {
                    ToastUtils.show(activity, "请再次确认密码");
                    return;
                }
                // Only the first password's length is checked. Requiring the confirmation to be
                // equal covers it as well.
                if (!StringUtils.getText(etRegisterAffirmpsw).equals(StringUtils.getText(etRegisterSetpsw))) {
                    ToastUtils.show(activity, "两次密码不一致");
                    return;
                }
                if (!checkboxRegister.isChecked()) {
                    ToastUtils.show(activity, "请同意漫购注册协议");
                    return;
                }
                //执行注册
                submitRegister();
                break;
        }
    }

    /**
     * This countdown state is shared. The Runnable decrements it, and both the Runnable's final
     * branch and resetAuthCode set it back to 60 so the next request starts over.
     */
    int countdown = 60;
    Handler handler = new Handler();
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick with countdown above zero shows the remaining seconds, schedules itself
            // one second later and then decrements. Starting at 60, the ticks show 60 down to 1,
            // and the 61st tick, about 60 seconds in, re-enables the button.
            if (countdown > 0) {
                tvRegisterAuthcode.setEnabled(false);
                tvRegisterAuthcode.setText(countdown + "秒后重发");
                tvRegisterAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode_after);
                tvRegisterAuthcode.setTextColor(getResources().getColor(R.color.textcolor_gray_light));
                Message msg = new Message();
                msg.what = 123456;
                handler.postDelayed(countdownRunnable, 1000);
                countdown--;
            } else {
                tvRegisterAuthcode.setEnabled(true);
                tvRegisterAuthcode.setText("重新获取验证码");
                tvRegisterAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
                tvRegisterAuthcode.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
                countdown = 60;
            }
        }

    };

    /**
     * 请求验证码
     */
    private void requestAuthCode() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", StringUtils.getText(etRegisterAccount));
        postParams.put("type", "1");

        httpClient.request("https://www.shop.example:443/slowbuy/user/getCode", postParams, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // Only codes 100 and 101 are handled. Any other code leaves the countdown
                    // running to its end.
                    switch (code) {
                        case 100:
                            ToastUtils.show(activity, "发送成功");
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            // A rejected request stops the countdown so the user can ask again
                            // straight away.
                            resetAuthCode();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                    resetAuthCode();
                }
            }

            @Override
            public void onError(Throwable error) {
                resetAuthCode();
            }
        });
    }

    /**
     * 重置计时
     */
    private void resetAuthCode() {
        // removeCallbacks drops the pending tick. The button and counter are then restored here,
        // because the Runnable's own reset branch will not run.
        if (handler != null) {
            try {
                handler.removeCallbacks(countdownRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvRegisterAuthcode.setEnabled(true);
        tvRegisterAuthcode.setText("获取验证码");
        tvRegisterAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
        tvRegisterAuthcode.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
        countdown = 60;
    }


    /**
     * 提交注册
     */
    private void submitRegister() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", StringUtils.getText(etRegisterAccount));
        // The password is sent after passing through Md5Utils.md5, not as typed.
        postParams.put("userPwd", Md5Utils.md5(StringUtils.getText(etRegisterSetpsw)));
        postParams.put("code", StringUtils.getText(etRegisterAuthcode));
        postParams.put("type", String.valueOf(1));
        // Location ids are added only when the app-wide village is set. Otherwise the request
        // carries just phone, password, code and type.
        if (HSApplication.village != null) {
            postParams.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
            postParams.put("areaId", String.valueOf(HSApplication.village.getAreaId()));
            postParams.put("cityId", String.valueOf(HSApplication.village.getCityId()));
        }

        httpClient.request("https://www.shop.example:443/slowbuy/user/insertUser", postParams, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 100:
                            // 保存信息
                            UserInfo userInfo = GsonUtils.fromJson(response.getString("userInfo"), UserInfo.class);
                            LoginUtils.saveUserInfo(userInfo);

                            ToastUtils.show(activity, "注册成功");
                            // RESULT_OK tells a caller that started this screen for a result that
                            // registration succeeded.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(activity, "注册失败，请稍后重试");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the Runnable from touching views after the activity is
        // destroyed.
        if (handler != null) {
            try {
                handler.removeCallbacks(countdownRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
