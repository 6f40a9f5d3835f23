/*
 * Runs the login screen: tab 0 is account-and-password login, tab 1 is phone-plus-SMS-code login,
 * and WeChat and QQ sign-in are offered alongside them. Clicks arrive in click(), which validates
 * the input and then calls requestAuthCode or submitLogin. Each server reply is a JSON object
 * whose "code" field is 100 on success and 101 when a "msg" should be shown. SMS sending shares
 * authCountdown and countdownRunnable with resetAuthButton, which stops the countdown on failure.
 * WeChat results arrive as a broadcast caught by WeixinLoginReceiver, while QQ results come back
 * through onActivityResult and thirdLoginHandler. Both third-party paths end in
 * loginWithThirdUser, and every success saves the user through LoginUtils, sets RESULT_OK and
 * finishes.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ThirdUser;
import com.zalvitra.slowshop.entity.User;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.thirdparty.WeChatShare;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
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

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * 第三方登录
     */
    private IUiListener qqLoginListener;
    /**
     * QQ接口调用类
     */
    private Tencent tencent;
    /**
     * Written by the QQ listener's onComplete when the token response arrives, and read later in
     * thirdLoginHandler to fill the ThirdUser, so the token step has to run before the profile
     * message is handled.
     */
    String openId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: ButterKnife.bind must run before initListeners because the
        // listeners touch the bound views. savedUser must also be loaded before initListeners,
        // since that method uses it to prefill the account fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, false);
        savedUser = LoginUtils.getUser();
        initListeners();
    }

    /**
     * 当前选项卡
     */
    private int currentTab = 1;

    /**
     * Each bound view stays null until ButterKnife.bind runs in onCreate. etLoginAccount and
     * etLoginCode belong to the account panel (llAccount), and etLoginFast and etLoginAuth belong
     * to the quick-login panel (llFast).
     */
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.et_login_fast)
    EditText etLoginFast;
    @BindView(R.id.et_login_auth)
    EditText etLoginAuth;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.tv_login_auth)
    TextView tvLoginAuth;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_fast)
    LinearLayout llFast;
    @BindView(R.id.itemtab_account_login)
    RelativeLayout itemtabAccountLogin;
    @BindView(R.id.itemtab_fast_login)
    RelativeLayout itemtabFastLogin;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.checkbox_login)
    CheckBox checkboxLogin;

    /**
     * The array index equals the tab index (0 account, 1 quick login), and initListeners fills it.
     * updateTabSelection indexes into it directly, so any tab index other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private View[] tabViews = new View[2];

    /**
     * The registered receiver is kept in this field so that loginWithWeixin can unregister an
     * earlier one before registering again, and onDestroy can release it.
     */
    private WeixinLoginReceiver weixinReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the remembered tab every time the screen returns. currentTab starts at 1, so a
        // fresh screen opens on the quick-login panel.
        selectTab(currentTab);
    }

    /**
     * Must run after the views are bound. It fills tabViews, adds the two text watchers and
     * prefills the saved account.
     */
    private void initListeners() {
        tabViews[0] = itemtabAccountLogin;
        tabViews[1] = itemtabFastLogin;
        etLoginAuth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of the changed range. The keyboard hides as soon
                // as the text is exactly four characters long, for example when the fourth digit
                // of the code is typed.
                String str = etLoginAuth.getText().toString();
                if (str.length()==4){
                    KeyboardUtils.hideKeyboard(etLoginAuth, LoginActivity.this);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etLoginFast.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The send-code button is shown as selected only while the trimmed phone text
                // passes StringUtils.isPhoneNumber. The check runs again on every edit, so
                // deleting a digit clears the selection.
                if (StringUtils.isPhoneNumber(s.toString().trim())) {
                    tvLoginAuth.setSelected(true);
                } else {
                    tvLoginAuth.setSelected(false);
                }
            }
        });
        //自动填写默认用户名密码
        if (savedUser != null) {
            // savedUser is only written after a successful account login (loginType 1) in
            // submitLogin. It holds the password as typed, not the MD5 value sent to the server,
            // so the password field is refilled as plain text.
            etLoginAccount.setText(savedUser.getUserName());
            etLoginCode.setText(savedUser.getPassword());
        }
    }

    /**
     * 选择登录方式
     *
     * @param tabIndex 选项卡索引
     */
    public void selectTab(int tabIndex) {
        // Visibility is updated first because updateTabVisibility also records currentTab, which
        // submitLogin and the login button read to choose the mode.
        updateTabVisibility(tabIndex);
        updateTabSelection(tabIndex);
    }

    /**
     * 设置选中状态
     *
     * @param tabIndex 选项卡索引
     */
    private void updateTabSelection(int tabIndex) {
        // Clears every tab and then selects one, so exactly one tab appears selected whatever the
        // previous state was.
        for (int i = 0; i < tabViews.length; i++) {
            View tabView = tabViews[i];
            tabView.setSelected(false);
        }
        tabViews[tabIndex].setSelected(true);
    }

    /**
     * 更新显示内容
     *
     * @param tabIndex 选项卡索引
     */
    private void updateTabVisibility(int tabIndex) {
        switch (tabIndex) {
            case 0:
                llAccount.setVisibility(View.VISIBLE);
                llFast.setVisibility(View.GONE);
                tvLoginForget.setVisibility(View.VISIBLE);
                break;

            case 1:
                llAccount.setVisibility(View.GONE);
                llFast.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the forget-password link's space in the layout, while the
                // account panel itself is removed with GONE.
                tvLoginForget.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
        // Recorded even for indexes that fall into the default branch, so currentTab always
        // reflects the last request.
        currentTab = tabIndex;
    }

    @OnClick({R.id.itemtab_account_login, R.id.itemtab_fast_login, R.id.iv_login_qq,
            R.id.iv_login_wx,R.id.tv_login_agreement,R.id.tv_login,
            R.id.tv_login_forget,R.id.tv_login_auth,R.id.tv_login_register,R.id.iv_login_close})
    public void click(View view) {
        // A single handler serves every clickable view listed in the annotation, and it branches
        // on the view id.
        switch (view.getId()) {
            case R.id.itemtab_account_login:
                selectTab(0);
                break;

            case R.id.itemtab_fast_login:
                selectTab(1);
                break;
            //关闭
            case R.id.iv_login_close:
                this.finish();
                break;
            //忘记密码
            case R.id.tv_login_forget:
                IntentUtils.startActivity(this, ForgetPasswordActivity.class, false);
                break;
            //注册
            case R.id.tv_login_register:
                // Request code 1 is matched in onActivityResult, which finishes this screen when
                // the registration screen returns RESULT_OK.
                IntentUtils.startActivityForResult(this, RegisterActivity.class, 1);
                break;
            //验证码
            case R.id.tv_login_auth:
                // Before sending a code, this checks the connection, then that the phone is
                // non-empty, then that it is a valid number, and shows a toast for the first check
                // that fails.
                if (NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    if (StringUtils.isEmpty(StringUtils.getText(etLoginFast))) {
                        ToastUtils.show(this.activity, "请输入手机号码");
                    } else if (!StringUtils.isPhoneNumber(StringUtils.getText(etLoginFast))) {
                        ToastUtils.show(this.activity, "请输入正确的手机号码");
                    } else {
                        //请求验证码
                        etLoginAuth.requestFocus();
                        // The countdown starts right away, with a delay of 0, without waiting for
                        // the server. If the reply is code 101, a JSON error or a network failure,
                        // resetAuthButton cancels it.
                        requestAuthCode();
                        countdownHandler.postDelayed(countdownRunnable, 0);
                    }
                } else {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                }
                break;

            //登录
            case R.id.tv_login:
                // The checks run in order and each failure shows a toast and breaks out of the
                // switch, so submitLogin is reached only when every check for the current tab and
                // the agreement checkbox passes.
                if (NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    if (currentTab == 0) {
                        //账号登录
                        if (StringUtils.isEmpty(StringUtils.getText(etLoginAccount))) {
                            ToastUtils.show(this.activity, "请输入手机号码");
                            break;
                        }
                        if (!StringUtils.isPhoneNumber(StringUtils.getText(etLoginAccount))) {
                            ToastUtils.show(this.activity, "请输入正确的手机号码");
                            break;
                        }
                        if (StringUtils.isEmpty(StringUtils.getText(etLoginCode))) {
                            ToastUtils.show(this.activity, "请输入密码");
                            break;
                        }
                        // Accepts passwords of 6 to 10 characters inclusive: "12345" is rejected,
                        // while "123456" and "1234567890" pass.
                        if (StringUtils.getText(etLoginCode).length() < 6 || StringUtils.getText(etLoginCode).length() > 10) {
                            ToastUtils.show(this.activity, "密码长度不正确");
                            break;
                        }

                    } else {
                        //快捷登录
                        if (StringUtils.isEmpty(StringUtils.getText(etLoginFast))) {
                            ToastUtils.show(this.activity, "请输入手机号码");
                            break;
                        } else if (!StringUtils.isPhoneNumber(StringUtils.getText(etLoginFast))) {
                            ToastUtils.show(this.activity, "请输入正确的手机号码");
                            break;
                        }
                        // Quick login only requires the code to be non-empty. Its length is not
                        // checked here.
                        if (StringUtils.isEmpty(StringUtils.getText(etLoginAuth))) {
                            ToastUtils.show(this.activity, "请输入验证码");
                            break;
                        }
                    }
                    // The agreement checkbox is required for both tabs and is checked after the
                    // field checks.
                    if (!checkboxLogin.isChecked()) {
                        ToastUtils.show(this.activity, "请同意漫购注册协议");
                        break;
                    }
                    submitLogin();
                } else {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                }
                break;
            case R.id.tv_login_agreement:
                Bundle b = new Bundle();
                b.putInt("type", 5);
                IntentUtils.startActivity(this, AboutUsActivity.class, b, false);
                break;
            //微信登陆
            case R.id.iv_login_wx:
                loginWithWeixin();
                break;
            //QQ登陆
            case R.id.iv_login_qq:
                loginWithQq();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the phone from the quick-login field with type "4". Code 100 shows a success toast,
     * and 101 shows any server message and resets the button. Any other code leaves the countdown
     * running, while JSON errors and network errors also reset the button.
     */
    private void requestAuthCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", StringUtils.getText(etLoginFast));
        params.put("type", "4");
        httpClient.request("https://www.mall-server.example:443/slowbuy/user/getCode", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100://成功
                            ToastUtils.show(activity, "发送成功");
                            break;

                        case 101:
                            // 请求失败
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            resetAuthButton();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                    resetAuthButton();
                }
            }

            @Override
            public void onError(Throwable error) {
                resetAuthButton();
            }
        });
    }

    /**
     * Chooses its fields by currentTab. Tab 0 sends account and password with loginType 1, and tab
     * 1 sends phone and SMS code with loginType 2. In both cases the second value goes through
     * Md5Utils before it is sent as userPwd.
     */
    private void submitLogin() {
        String phone = "";
        String password = "";
        int loginType = 0;
        if (currentTab == 0) {
            //账号登录
            phone = StringUtils.getText(etLoginAccount);
            password = StringUtils.getText(etLoginCode);
            loginType = 1;
        } else {
            //快捷登录
            phone = StringUtils.getText(etLoginFast);
            password = StringUtils.getText(etLoginAuth);
            loginType = 2;
        }
        // These final copies let the anonymous response handler use the phone, the raw password
        // and the login type after this method returns. url holds the phone number.
        final String url = phone;
        final String psd = password;
        final int type = loginType;
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("userPwd", Md5Utils.md5(password));
        params.put("loginType", String.valueOf(loginType));
        httpClient.request("https://www.mall-server.example:443/slowbuy/user/login", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100://成功
                            // Only account login stores the credentials, with the current time as
                            // timestamp. initListeners reads them back through LoginUtils.getUser
                            // on the next visit.
                            if (type == 1) {
                                // 账号登录式记住密码
                                User user = new User();
                                user.setUserName(url);
                                user.setPassword(psd);
                                user.setTimeStamp(System.currentTimeMillis());
                                LoginUtils.saveUser(user);
                            }
                            // The "userInfo" field is a nested JSON string parsed with Gson. Its
                            // phone is then overwritten with the number the user typed, and its
                            // loginType set to 1 or 2 before it is saved.
                            UserInfo userInfo = GsonUtils.fromJson(jsonObject.getString("userInfo"), UserInfo.class);
                            userInfo.setPhone(url);
                            userInfo.setLoginType(type);
                            LoginUtils.saveUserInfo(userInfo);
                            // The main screen's badge and any open PersonDataActivity are reached
                            // through static fields and are only touched if they exist.
                            if (AppMainActivity.instance != null) {
                                AppMainActivity.instance.updateBadge(userInfo.getTotalBuyCount());
                            }
                            // setResult is called before finish so the caller receives RESULT_OK.
                            LoginActivity.this.setResult(RESULT_OK);
                            LoginActivity.this.finish();
                            ToastUtils.show(activity, "登录成功");
                            if (PersonDataActivity.current != null) {
                                PersonDataActivity.current.finish();
                            }
                            break;

                        case 101:
                            // 请求失败
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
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
                // A failed request only shows a toast. No state is changed, so the user can simply
                // press login again.
                ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
            }
        });
    }

    //停止倒计时
    private void resetAuthButton() {
        // Removes any pending countdown tick, re-enables the button and puts authCountdown back to
        // 60, so the next send starts a full 60-second countdown.
        if (countdownHandler != null) {
            try {
                countdownHandler.removeCallbacks(countdownRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvLoginAuth.setEnabled(true);
        tvLoginAuth.setText("重新获取验证码");
        tvLoginAuth.setSelected(true);
        authCountdown = 60;
    }

    /**
     * 微信登录
     */
    public void loginWithWeixin() {
        // Checks that WeChat is installed, then that its version is supported. Only when both pass
        // does it show progress and start the auth request.
        WeChatShare weChatShare = WeChatShare.getInstance(this);
        if (!weChatShare.isWeChatInstalled()) {
            ToastUtils.show(this, "当前设备没有安装微信");
        } else if (!weChatShare.isWeChatSupported()) {
            ToastUtils.show(this, "微信版本过低，不支持该功能，请下载最新版本");
        } else {
            showProgress("正在跳转微信.....");
            /*注册广播接收器*/
            if (weixinReceiver != null) {
                unregisterReceiver(weixinReceiver);
            }
            weixinReceiver = new WeixinLoginReceiver();
            IntentFilter statusFilter = new IntentFilter();
            statusFilter.addAction("intent.weixin_login");
            // From Android 13 (TIRAMISU) a receiver registered at runtime must declare whether it
            // is exported, and RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older
            // versions instead require the sender to hold the app's ".permission.WEIXIN_RESULT"
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(weixinReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(weixinReceiver, statusFilter, getPackageName() + ".permission.WEIXIN_RESULT", null);
            }
            // The result comes back later as the "intent.weixin_login" broadcast handled by
            // WeixinLoginReceiver.
            weChatShare.sendAuthRequest();
        }
    }

    /**
     * QQ登录
     */
    public void loginWithQq() {
        // Creates a new Tencent client and listener on every tap. The progress dialog shown here
        // is dismissed by the listener on cancel or error, or later in onActivityResult.
        showProgress("正在跳转QQ.....");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        qqLoginListener = new IUiListener() {
            @Override
            public void onCancel() {
                dismissProgress();
            }

            //登录成功
            @Override
            public void onComplete(Object response) {
                // 设置accessToken和openid
                JSONObject jsonResp = (JSONObject) response;
                try {
                    String authToken = jsonResp.getString("access_token");
                    String expires_in = jsonResp.getString("expires_in");
                    // Stores the token, its expiry and the openid on the Tencent client.
                    // onActivityResult then uses getQQToken to fetch the profile, and
                    // thirdLoginHandler reads openId.
                    openId = jsonResp.getString("openid");
                    tencent.setAccessToken(authToken, expires_in);
                    tencent.setOpenId(openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(UiError e) {
                dismissProgress();
            }


        };
        // Login is started only when there is no valid session. Otherwise the dialog is closed and
        // nothing more happens here, and thirdLoginHandler logs out after each profile so that a
        // later tap normally starts a fresh login.
        if (!tencent.isSessionValid()) {
            // Opens the QQ login flow, whose result comes back to onActivityResult with
            // requestCode Constants.REQUEST_LOGIN.
            tencent.login(this, "all", qqLoginListener);
        } else {
            dismissProgress();
        }
    }


    /**
     * 记住登录账号密码
     */
    User savedUser = null;

    /**
     * Receives the QQ profile JSON from onActivityResult as message what 0 and turns it into a
     * ThirdUser of type 2 using the openId stored earlier. It then logs out of the QQ session
     * whatever the message was.
     */
    Handler thirdLoginHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showProgress("正在登录.....");
                JSONObject jsonObject = (JSONObject) msg.obj;
                LogUtils.error("回调：--" + jsonObject.toString());
                ThirdUser user = new ThirdUser();
                user.setCity(jsonObject.optString("city"));
                user.setHeadimgurl(jsonObject.optString("figureurl_qq_2"));
                user.setNickname(jsonObject.optString("nickname"));
                user.setOpenid(openId);
                // Gender maps to the server's codes: "男" becomes "1", and anything else becomes
                // "2", including "女" or the empty string optString returns when the key is
                // missing.
                user.setSex(jsonObject.optString("gender").equals("男") ? "1" : "2");
                //QQ
                user.setType(2);
                loginWithThirdUser(user);
            }
            if (tencent != null) {
                tencent.logout(LoginActivity.this);
            }
        }
    };



    /**
     * 第三方登陆
     *
     * @param user
     */
    private void loginWithThirdUser(ThirdUser user) {
        // Sends the third-party identity together with the city, area and village ids from
        // HSApplication.village, so that field must be set before this runs. Both callbacks
        // dismiss the progress dialog that the caller showed.
        HashMap<String, String> params = new HashMap<>();
        params.put("openId", user.getOpenid());//openid
        params.put("userImages", user.getHeadimgurl());//用户头像
        params.put("userName", user.getNickname());//姓名
        params.put("userSex", user.getSex());//性别
        params.put("cityId", String.valueOf(HSApplication.village.getCityId()));
        params.put("areaId", String.valueOf(HSApplication.village.getAreaId()));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        httpClient.request("https://www.mall-server.example:443/slowbuy/user/threeLogin", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                dismissProgress();
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100://成功
                            // Third-party logins are saved with loginType 3, next to 1 for account
                            // login and 2 for quick login in submitLogin.
                            UserInfo userInfo = GsonUtils.fromJson(jsonObject.getString("userInfo"), UserInfo.class);
                            userInfo.setLoginType(3);
                            LoginUtils.saveUserInfo(userInfo);
                            if (AppMainActivity.instance != null) {
                                AppMainActivity.instance.updateBadge(userInfo.getTotalBuyCount());
                            }
                            //是否绑定手机号码
                            if (StringUtils.isEmpty(userInfo.getPhone())) {
                                // When the server's user info has no phone, the flow goes to
                                // BindPhoneActivity instead of returning RESULT_OK to the caller.
                                IntentUtils.startActivity(activity, BindPhoneActivity.class, true);
                                activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
                            } else {
                                ToastUtils.show(activity, "登录成功");
                                setResult(RESULT_OK);
                                LoginActivity.this.finish();
                                if (PersonDataActivity.current != null) {
                                    PersonDataActivity.current.finish();
                                }
                            }
                            break;

                        case 101:
                            // 请求失败
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            break;

                        case 102:
                            //重新登陆
                            LoginUtils.toLogin(LoginActivity.this);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable error) {
                dismissProgress();
            }
        });
    }

    /**
     * Created lazily and reused by every progress message on this screen.
     */
    ProgressDialog progressDialog;

    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressText(msg);
        progressDialog.show();
    }

    private void dismissProgress() {
        // Safe to call when nothing is showing, so the cancel, error and result paths can all call
        // it freely.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Seconds left before the send-code button re-enables. It starts at 60, counts down in
     * countdownRunnable and is restored to 60 on reset.
     */
    int authCountdown = 60;

    // 倒计时
    Handler countdownHandler = new Handler();
    /**
     * Trace: the first run shows "60秒后重发", reposts itself for one second later and drops the
     * counter to 59. The run that shows "1秒后重发" drops it to 0. The next run, about 60 seconds
     * after the start, re-enables the button and resets the counter to 60.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (authCountdown > 0) {
                tvLoginAuth.setEnabled(false);
                tvLoginAuth.setText(authCountdown + "秒后重发");
                tvLoginAuth.setSelected(false);
                // 每秒重复一次
                Message msg = new Message();
                msg.what = 123456;
                // Reposting itself is what makes the countdown repeat, and removeCallbacks in
                // resetAuthButton and onDestroy stops the loop.
                countdownHandler.postDelayed(this, 1000);
                authCountdown--;
            } else {
                tvLoginAuth.setEnabled(true);
                tvLoginAuth.setText("重新获取验证码");
                tvLoginAuth.setSelected(true);
                authCountdown = 60;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvLoginAuth after the screen is gone. The
        // dialog is closed and the WeChat receiver is unregistered as well.
        countdownHandler.removeCallbacks(countdownRunnable);
        dismissProgress();
        if (weixinReceiver != null) {
            unregisterReceiver(weixinReceiver);
        }
    }



    /**
     * Handles only "intent.weixin_login". It always closes the progress dialog, and goes on to
     * loginWithThirdUser only when "isSuccessful" is true and a ThirdUser extra is present, so a
     * failed auth just closes the dialog.
     */
    class WeixinLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("intent.weixin_login")) {
                dismissProgress();
                if (intent.getBooleanExtra("isSuccessful", false)) {
                    ThirdUser thirdUser = (ThirdUser) intent.getSerializableExtra("user");
                    if (thirdUser != null) {
                        showProgress("正在登录.....");
                        loginWithThirdUser(thirdUser);
                    }
                }
            }
        }
    }

    /**
     * 接收activity回传的数据，分别为requestCode，resultCode即回传的值，data 为 intent
     * 参数可以从 data 中获取数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes any progress dialog for every result. Request code 1 with RESULT_OK comes from
        // the registration screen and finishes this one.
        dismissProgress();
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish();
        }
        // QQ登录回调
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // This runs first so that qqLoginListener.onComplete can set the access token and
                // openId, which the profile request below reads through getQQToken.
                Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
                com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(this, tencent.getQQToken());
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Message msg = new Message();
                        msg.obj = o;
                        msg.what = 0;
                        // Forwards the profile through thirdLoginHandler with what 0, where the
                        // ThirdUser is built and the server login starts.
                        thirdLoginHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }
}
