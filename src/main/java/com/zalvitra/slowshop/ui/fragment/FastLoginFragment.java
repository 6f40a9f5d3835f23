/*
 * Phone-number login with a verification code requested from the server. One button requests the
 * code and starts a 60-second countdown on itself, another submits the phone and code, and two
 * icons hand off to the host LoginActivity's WeChat and QQ flows. The countdown is a Runnable that
 * reposts itself on a Handler once a second. It shares countdownSeconds with resetAuthCodeButton,
 * which the failure paths of the code request call to stop it early, and onDestroy removes it. A
 * successful login saves the user info, updates the main activity's badge and closes the host
 * screen.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.Md5Utils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.PersonDataActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginFragment extends BaseFragment {
    @BindView(R.id.et_fastlogin_account)
    EditText etFastloginAccount;
    @BindView(R.id.et_fastlogin_psw)
    EditText etFastloginPsw;
    @BindView(R.id.tv_fastlogin_authcode)
    TextView tvFastloginAuthcode;

    /**
     * Seconds left on the resend button; countdownTask counts it down, and it is set back to 60
     * when the countdown finishes or is reset.
     */
    int countdownSeconds = 60;
    Handler handler = new Handler();
    /**
     * Each run with seconds left disables the button, shows the count, reposts itself one second
     * later and then decrements. A countdown from 60 therefore shows 60 down to 1 over about a
     * minute, and the next run at 0 re-enables the button and restores 60.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdownSeconds > 0) {
                String countdown = countdownSeconds + "秒后重发";
                tvFastloginAuthcode.setEnabled(false);
                tvFastloginAuthcode.setText(countdown);
                tvFastloginAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode_after);
                tvFastloginAuthcode
                        .setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray_light));
                Message msg = new Message();
                msg.what = 123456;
                handler.postDelayed(this, 1000);
                countdownSeconds--;
            } else {
                tvFastloginAuthcode.setEnabled(true);
                tvFastloginAuthcode.setText("重新获取验证码");
                tvFastloginAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
                tvFastloginAuthcode.setTextColor(getActivity().getResources()
                        .getColor(R.color.maintab_textcolor_selected));
                countdownSeconds = 60;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_login_fast);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({ R.id.tv_fastlogin_authcode, R.id.btn_fastlogin,
            R.id.iv_fastlogin_wx, R.id.iv_fastlogin_qq })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_fastlogin_authcode:
                // Before asking for a code, the only checks are network state and a phone field of
                // exactly 11 characters.
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                } else if (StringUtils.isEmpty(StringUtils.getText(etFastloginAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                } else if (StringUtils.getText(etFastloginAccount).length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else {
                    etFastloginPsw.requestFocus();
                    requestAuthCode();

                    // Posted at once, before the request answers; the request's failure paths stop
                    // it through resetAuthCodeButton. After the first run disables the button,
                    // taps are ignored until the countdown ends.
                    handler.postDelayed(countdownTask, 0);
                }
                break;
            case R.id.btn_fastlogin:
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                } else if (StringUtils.isEmpty(StringUtils.getText(etFastloginAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                } else if (StringUtils.getText(etFastloginAccount).length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else if (StringUtils.isEmpty(StringUtils.getText(etFastloginPsw))) {
                    ToastUtils.show(activity, "请输入验证码");
                } else {
                    loginByPhone();
                }
                break;
            // These two branches cast the host to LoginActivity, so any other host throws
            // ClassCastException here.
            case R.id.iv_fastlogin_wx:
                ((LoginActivity) activity).loginWithWeixin();
                break;
            case R.id.iv_fastlogin_qq:
                ((LoginActivity) activity).loginWithQq();
                break;
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestAuthCode() {
        // Sends the phone, type "4" and an MD5 of the current code field. Code 100 lets the
        // countdown run on; code 101, malformed JSON and transport errors all stop it and restore
        // the button.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", StringUtils.getText(etFastloginAccount));
        params.put("type", "4");
        params.put("code", Md5Utils.md5(StringUtils.getText(etFastloginPsw)));

        httpClient.request("https://www.zhaimangou.com:443/slowbuy/user/getCode", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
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
            public void onError(Throwable throwable) {
                resetAuthCodeButton();
            }
        });
    }

    /**
     * 手机号登录
     */
    private void loginByPhone() {
        // The entered code goes as userPwd, hashed with Md5Utils, with loginType 2.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", StringUtils.getText(etFastloginAccount));
        params.put("userPwd", Md5Utils.md5(StringUtils.getText(etFastloginPsw)));
        params.put("loginType", String.valueOf(2));

        httpClient.request("https://www.zhaimangou.com:443/slowbuy/user/login", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            // The phone number and login type 2 are written onto the parsed user
                            // before LoginUtils saves it. AppMainActivity.instance and
                            // PersonDataActivity.current are static references, and only the
                            // latter is checked for null.
                            UserInfo ui = GsonUtils.fromJson(response.getString("userInfo"), UserInfo.class);
                            ui.setPhone(StringUtils.getText(etFastloginAccount));
                            ui.setLoginType(2);
                            LoginUtils.saveUserInfo(ui);
                            AppMainActivity.instance.updateBadge(ui.getTotalBuyCount());
                            getActivity().finish();
                            ToastUtils.show(activity, "登录成功");
                            if (PersonDataActivity.current != null) {
                                PersonDataActivity.current.finish();
                            }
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
                    // Malformed JSON gets the same toast as a transport failure.
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
            }
        });
    }

    /**
     * Stops the countdown, then restores the button only while the fragment is attached, because
     * the text colour needs getActivity(); when detached, only the counter is reset to 60.
     */
    private void resetAuthCodeButton() {
        if (handler != null) {
            try {
                handler.removeCallbacks(countdownTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getActivity() == null) {
            countdownSeconds = 60;
            return;
        }
        tvFastloginAuthcode.setEnabled(true);
        tvFastloginAuthcode.setText("重新获取验证码");
        tvFastloginAuthcode.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
        tvFastloginAuthcode.setTextColor(getActivity().getResources()
                .getColor(R.color.maintab_textcolor_selected));
        countdownSeconds = 60;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending run keeps the countdown from touching the button after the fragment
        // is destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
