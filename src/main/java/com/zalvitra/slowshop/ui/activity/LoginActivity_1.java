/*
 * Drives the phone login screen: two click paths check connectivity and an 11-character account
 * field, then either request a verification code, which also starts a one-second countdown on the
 * code button, or post the phone and an MD5 of the code to the login endpoint. Third-party login
 * takes two asynchronous routes that both end in loginWithThirdUser. The WeChat route uses a
 * broadcast receiver registered before the auth request is sent. The QQ route gets its result in
 * onActivityResult, fetches the profile and hands it to loginHandler as message 0. The progress
 * dialog, countdown handler and receiver are shared fields that onDestroy tears down.
 */
package com.zalvitra.slowshop.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ThirdUser;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.thirdparty.WeChatShare;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.Md5Utils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.dialog.ProgressDialog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity_1 extends BaseActivity {

    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.tv_login_auth)
    TextView tvLoginAuth;
    @BindView(R.id.et_login_auth)
    EditText etLoginAuth;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;

    /**
     * Holds the current WeChat result receiver so a repeat tap can unregister the old one and
     * onDestroy can release it; null until the first WeChat attempt.
     */
    private WeixinLoginReceiver weixinReceiver;
    /**
     * Replaced on each QQ attempt and read by the QQ callbacks, onActivityResult and loginHandler;
     * null until loginWithQq runs.
     */
    private Tencent tencent;

    ProgressDialog progressDialog;//加载进度条
    /**
     * Listener from the latest QQ attempt, passed back to Tencent.onActivityResultData so the SDK
     * can deliver the login result to it.
     */
    private IUiListener qqListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Binding must follow setContentView because it looks up views in the inflated layout;
        // until it runs every view field is null.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, false);
    }

    @OnClick({R.id.tv_login_auth, R.id.tv_login, R.id.iv_login_wx, R.id.iv_login_qq})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_login_auth:
                // Checks run in order and stop at the first failure, so only one toast shows; for
                // example a 10-character entry passes the empty check but fails the length check.
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etLoginAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                } else if (StringUtils.getText(etLoginAccount).length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else {
                    etLoginAuth.requestFocus();
                    requestAuthCode();

                    // A zero delay runs the first countdown tick on the next loop pass, disabling
                    // the button and showing 60 before the request returns; a failed request stops
                    // it through resetAuthButton.
                    countdownHandler.postDelayed(countdownTask, 0);
                }
                break;

            case R.id.tv_login:
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etLoginAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                } else if (StringUtils.getText(etLoginAccount).length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(etLoginAuth))) {
                    // The code field is only checked for emptiness here; its content is hashed
                    // inside login.
                    ToastUtils.show(activity, "请输入验证码");
                } else {
                    login();
                }
                break;

            case R.id.iv_login_wx:
                loginWithWeixin();
                break;

            case R.id.iv_login_qq:
                loginWithQq();
                break;

            default:
                break;
        }
    }

    private void requestAuthCode() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", StringUtils.getText(etLoginAccount));
        paramsMap.put("type", "4");
        paramsMap.put("code", Md5Utils.md5(StringUtils.getText(etLoginAuth)));

        httpClient.request("https://www.shop.example:443/app/user/getCode", paramsMap, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // Only code 101 is handled: its message is shown and the countdown stopped so
                    // the user can ask again; any other code leaves the countdown running.
                    switch (json.getInt("code")) {
                        case 101://失败
                            if (!StringUtils.isEmpty((CharSequence) json.getString("msg"))) {
                                ToastUtils.show(activity, json.getString("msg"));
                            }
                            resetAuthButton();
                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed reply also resets the button, so the user is not held for the
                    // full minute.
                    e.printStackTrace();
                    LogUtils.info("异常");
                    resetAuthButton();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures reset the button the same way.
                resetAuthButton();
            }
        });
    }

    private void login() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", StringUtils.getText(etLoginAccount));
        // The verification code is sent MD5-hashed under the userPwd key.
        paramsMap.put("userPwd", Md5Utils.md5(StringUtils.getText(etLoginAuth)));
        paramsMap.put("loginType", String.valueOf(2));

        httpClient.request("https://www.shop.example:443/app/user/login", paramsMap, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    switch (json.getInt("code")) {
                        case 100://成功
                            // userInfo arrives as a JSON string and is decoded with Gson; the
                            // phone typed here and login type 2 are set on it before
                            // LoginUtils.saveUser stores it.
                            String userInfo = json.getString("userInfo");
                            UserInfo user = GsonUtils.fromJson(userInfo, UserInfo.class);
                            user.setPhone(StringUtils.getText(etLoginAccount));
                            user.setLoginType(2);
                            LoginUtils.saveUser(user);
                            // Pushes the user's total purchase count to the main screen's badge.
                            AppMainActivity.instance.updateBadge(user.getTotalBuyCount());
                            // finish() only schedules the close, so the toast below still shows
                            // using this activity.
                            finish();
                            ToastUtils.show(activity, "登录成功");
                            // Also closes PersonDataActivity when one is open, found through its
                            // static current field.
                            if (PersonDataActivity.current != null) {
                                PersonDataActivity.current.finish();
                            }
                            break;

                        case 101://失败
                            if (!StringUtils.isEmpty((CharSequence) json.getString("msg"))) {
                                ToastUtils.show(activity, json.getString("msg"));
                            }
                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed login leaves the form as it is and only shows the network toast.
                ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
            }
        });
    }

    /**
     * 重置发送验证码按钮
     */
    private void resetAuthButton() {
        // Stops the pending countdown tick before restoring the button; without this the next tick
        // would disable it again.
        if (countdownHandler != null) {
            try {
                countdownHandler.removeCallbacks(countdownTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvLoginAuth.setEnabled(true);
        tvLoginAuth.setText("重新获取验证码");
        tvLoginAuth.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
        tvLoginAuth.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
        // Restores the full 60 seconds so the next countdown starts from the top, matching the
        // final branch of countdownTask.
        countdownSeconds = 60;
    }

    /**
     * 调用微信登录
     */

    public void loginWithWeixin() {
        // Installed is checked before supported version; only when both pass is the dialog shown,
        // the receiver registered and the request sent.
        WeChatShare wcShare = WeChatShare.getInstance(this);
        if (!wcShare.isWeChatInstalled()) {
            ToastUtils.show(this, "当前设备没有安装微信");
        } else if (!wcShare.isWeChatSupported()) {
            ToastUtils.show(this, "微信版本过低，不支持该功能，请下载最新版本");
        } else {
            showProgress("正在跳转微信.....");
            //注册广播接收器
            if (weixinReceiver != null) {
                // Unregistering the previous receiver first keeps repeated taps from leaving two
                // receivers for the same action.
                unregisterReceiver(weixinReceiver);
            }
            weixinReceiver = new WeixinLoginReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent.weixin_login");
            // On Android 13 and later the receiver is registered as not exported, so only this
            // app's broadcasts reach it; earlier versions instead require senders to hold the
            // app's own WEIXIN_RESULT permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(weixinReceiver, filter, getPackageName() + ".permission.WEIXIN_RESULT", null);
            }
            //登录操作
            wcShare.sendAuthRequest();
        }
    }

    public void loginWithQq() {
        showProgress("正在跳转QQ.....");

        // A new Tencent instance and listener are made on every tap, replacing the previous ones
        // held in the fields.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        qqListener = new IUiListener() {

            // Stores the token, its expiry and the open id on the Tencent instance; openId is also
            // kept in the field so loginHandler can put it into the ThirdUser.
            @Override
            public void onComplete(Object object) {
                //登录成功的回调
                JSONObject res = (JSONObject) object;
                try {
                    String token = res.getString("access_token");
                    String expires_in = res.getString("expires_in");
                    openId = res.getString("openid");
                    tencent.setAccessToken(token, expires_in);
                    tencent.setOpenId(openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Error and cancel only hide the dialog; no message is shown.
            @Override
            public void onError(UiError uiError) {
                //登录失败的回调
                dismissProgress();
            }

            @Override
            public void onCancel() {
                //登录取消的回调
                dismissProgress();
            }
        };

        // With a still-valid session no login screen opens and the dialog is hidden, so no
        // third-party login runs on this tap.
        if (!tencent.isSessionValid()) {
            tencent.login(LoginActivity_1.this, "all", qqListener);
        } else {
            dismissProgress();
        }
    }

    /**
     * One dialog is reused for every step and only its text swapped, so a call while it shows
     * changes the message instead of stacking dialogs.
     */
    private void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressText(text);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so callers may call it
     * unconditionally.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Open id from the QQ login result, written in qqListener.onComplete and read by loginHandler.
     */
    String openId;

    /**
     * Created while the activity is built on the main thread, so the profile message from the QQ
     * user-info callback is handled there, where the dialog and views can be touched.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0, sent from onActivityResult, builds a user; the Tencent session is
            // logged out after any message so the next QQ tap starts a fresh login.
            if (msg.what == 0) {
                showProgress("正在登录.....");

                JSONObject response = (JSONObject) msg.obj;
                LogUtils.error("回调：--" + response.toString());

                //QQ回调设置参数
                ThirdUser he = new ThirdUser();
                he.setCity(response.optString("city"));
                he.setHeadimgurl(response.optString("figureurl_qq_2"));
                he.setNickname(response.optString("nickname"));
                he.setOpenid(openId);
                // Any gender other than the exact string 男, including a missing field, maps to 2.
                he.setSex(response.optString("gender").equals("男") ? "1" : "2");
                he.setType(2);

                //调登录接口
                loginWithThirdUser(he);
            }
            if (tencent != null) {
                tencent.logout(LoginActivity_1.this);
            }
        }
    };

    /**
     * 登录  openId    userImages    userName
     */
    private void loginWithThirdUser(ThirdUser user) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("openId", user.getOpenid());
        paramsMap.put("userImages", user.getHeadimgurl());
        paramsMap.put("userName", user.getNickname());
        paramsMap.put("userSex", user.getSex());
        // Location ids come from the static HSApplication.villageInfo, which has to be set before
        // this call or it throws.
        paramsMap.put("cityId", String.valueOf(HSApplication.villageInfo.getCityId()));
        paramsMap.put("areaId", String.valueOf(HSApplication.villageInfo.getAreaId()));
        paramsMap.put("villageId", String.valueOf(HSApplication.villageInfo.getVillageId()));
        httpClient.request("https://www.shop.example:443/app/user/threeLogin", paramsMap, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject json) {
                // The dialog is hidden first on both outcomes because the WeChat receiver and
                // loginHandler both show it before calling here.
                dismissProgress();
                try {
                    switch (json.getInt("code")) {
                        case 100://成功
                            String userInfo = json.getString("userInfo");
                            UserInfo user = GsonUtils.fromJson(userInfo, UserInfo.class);
                            // Login type 3 marks the stored user; the phone comes from the reply,
                            // and an empty one prompts binding in place of the success toast.
                            user.setLoginType(3);
                            LoginUtils.saveUser(user);
                            if (AppMainActivity.instance != null) {
                                AppMainActivity.instance.updateBadge(user.getTotalBuyCount());
                            }
                            if (StringUtils.isEmpty((CharSequence) user.getPhone())) {
                                ToastUtils.show(activity, "请绑定手机");
                            } else {
                                ToastUtils.show(activity, "登录成功");
                            }
                            finish();
                            if (PersonDataActivity.current != null) {
                                PersonDataActivity.current.finish();
                            }
                            break;
                        case 101://失败
                            if (!StringUtils.isEmpty((CharSequence) json.getString("msg"))) {
                                ToastUtils.show(activity, json.getString("msg"));
                            }
                            break;

                        // Code 102 hands off to LoginUtils.startSetup without closing this screen.
                        case 102:
                            LoginUtils.startSetup(LoginActivity_1.this);
                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
            }
        });
    }

    /*************************************
     * 发送验证码按钮
     *********************************************/
    int countdownSeconds = 60;
    /**
     * Bound to the main thread's looper when the activity is built, so countdown ticks can update
     * views directly.
     */
    Handler countdownHandler = new Handler();

    /**
     * Each tick shows the current value, posts itself again in 1000 ms, then decrements: from 60
     * it shows 60, 59 down to 1, and the tick 60 seconds after the first sees 0 and restores the
     * button and counter.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                tvLoginAuth.setEnabled(false);
                tvLoginAuth.setText(countdownSeconds + "秒后重发");
                tvLoginAuth.setBackgroundResource(R.mipmap.ic_fast_login_authcode_after);
                tvLoginAuth.setTextColor(getResources().getColor(R.color.textcolor_gray_light));
                Message message = new Message();
                message.what = 123456;
                countdownHandler.postDelayed(this, 1000);
                countdownSeconds--;
            } else {
                tvLoginAuth.setEnabled(true);
                tvLoginAuth.setText("重新获取验证码");
                tvLoginAuth.setBackgroundResource(R.mipmap.ic_fast_login_authcode);
                tvLoginAuth.setTextColor(getResources().getColor(R.color.maintab_textcolor_selected));
                countdownSeconds = 60;
            }
        }
    };

    /***
     * 处理登录回调
     */
    class WeixinLoginReceiver extends BroadcastReceiver {

        /**
         * Only the intent.weixin_login action is acted on; the dialog is hidden on any result, and
         * a login starts only when isSuccessful is true and a ThirdUser extra is present,
         * otherwise it ends silently.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("intent.weixin_login")) {
                dismissProgress();

                boolean isSuccessful = intent.getBooleanExtra("isSuccessful", false);
                if (isSuccessful) {
                    ThirdUser user = (ThirdUser) intent.getSerializableExtra("user");
                    if (user != null) {
                        showProgress("正在登录.....");

                        //微信登录接口
                        loginWithThirdUser(user);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Removes any pending tick so the countdown stops touching the views of a destroyed
        // activity.
        countdownHandler.removeCallbacks(countdownTask);

        //解注册广播接收器
        if (weixinReceiver != null) {
            // The receiver registered in loginWithWeixin stays active until here.
            unregisterReceiver(weixinReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hides the dialog for every returned result, QQ or otherwise.
        dismissProgress();
        // A RESULT_OK for request code 1 finishes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            finish();
        }

        if (requestCode == Constants.REQUEST_LOGIN && resultCode == Constants.ACTIVITY_OK) {
            // Delivers the result to qqListener first, which stores the token and open id on
            // tencent, so the UserInfo built next can use getQQToken.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);

            com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(this, tencent.getQQToken());
            info.getUserInfo(new IUiListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object response) {
                    //获取用户信息的回调
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    // Passed through loginHandler so the profile becomes a ThirdUser and is sent
                    // to the server on the main thread; cancel and error leave the dialog hidden
                    // without a message.
                    loginHandler.sendMessage(msg);
                }

                @Override
                public void onError(UiError uiError) {
                }
            });
        }
    }

}
