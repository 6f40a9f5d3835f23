/*
 * Shows a phone-and-password login form and handles its four buttons. WeChat and QQ logins are
 * handed to the host LoginActivity, and forgot-password opens ForgetPasswordActivity. The login
 * button runs a chain of input checks before requestLogin posts the credentials. On a success code
 * the returned user record is saved through LoginUtils and the main screen's badge is refreshed.
 * Then this activity and any open PersonDataActivity are finished.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.Md5Utils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ForgetPasswordActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.PersonDataActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginFragment extends BaseFragment {

    /**
     * Phone input; the login check accepts exactly 11 characters, and the same text is both sent
     * and saved as the user's phone.
     */
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    /**
     * Password input; accepted length is 6 to 10 characters, and only its MD5 hash is put in the
     * request.
     */
    @BindView(R.id.et_login_psw)
    EditText etLoginPsw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_login_account);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_login_forgetpsw, R.id.btn_login, R.id.iv_login_wx, R.id.iv_login_qq})
    public void click(View v) {
        switch (v.getId()) {
            // The cast requires the fragment to be hosted by LoginActivity, which carries out the
            // WeChat and QQ flows.
            case R.id.iv_login_wx://微信登录
                ((LoginActivity) activity).loginWithWeixin();
                break;
            case R.id.iv_login_qq://QQ登录
                ((LoginActivity) activity).loginWithQq();
                break;
            case R.id.btn_login_forgetpsw://忘记密码
                IntentUtils.startActivity(getActivity(), ForgetPasswordActivity.class, false);
                break;
            case R.id.btn_login:
                // The checks run in this order, and the first one that fails shows a toast and
                // returns without a request; connectivity is tested first, using the application
                // context.
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                    return;
                }
                if (StringUtils.isEmpty(StringUtils.getText(etLoginAccount))) {
                    ToastUtils.show(activity, "请输入手机号码");
                    return;
                }
                // This is a length check only, not a digit check: e.g. "12345" (5 characters) is
                // rejected, while any 11 characters pass.
                if (StringUtils.getText(etLoginAccount).length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(StringUtils.getText(etLoginPsw))) {
                    ToastUtils.show(activity, "请输入密码");
                    return;
                }
                // The bounds are inclusive: a 5-character or 11-character password is rejected,
                // and 6 through 10 pass.
                if (StringUtils.getText(etLoginPsw).length() < 6 || StringUtils.getText(etLoginPsw).length() > 10) {
                    ToastUtils.show(activity, "密码长度不正确");
                    return;
                }
                requestLogin();
                break;
        }
    }

    /**
     * 用户登录请求
     */
    private void requestLogin() {
        // Form fields for the login POST; loginType 1 is the same value set on the UserInfo after
        // success.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("phone", StringUtils.getText(etLoginAccount));
        postData.put("userPwd", Md5Utils.md5(StringUtils.getText(etLoginPsw)));
        postData.put("loginType", String.valueOf(1));
        httpClient.request("https://www.shop.example:443/slowbuy/user/login",
                postData, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            // Only codes 100 and 101 act, and any other code leaves the screen
                            // unchanged with no message. getInt throws if code is missing, which
                            // lands in the catch below.
                            switch (response.getInt("code")) {
                                case 100:
                                    // userInfo arrives as a JSON string and is parsed with Gson;
                                    // phone and login type are then filled from local values
                                    // before saving.
                                    UserInfo userInfo = GsonUtils.fromJson(response.getString("userInfo"), UserInfo.class);
                                    userInfo.setPhone(StringUtils.getText(etLoginAccount));
                                    userInfo.setLoginType(1);
                                    LoginUtils.saveUserInfo(userInfo);
                                    // Reads the static AppMainActivity.instance to refresh its
                                    // badge with the user's total buy count.
                                    AppMainActivity.instance.updateBadge(userInfo.getTotalBuyCount());
                                    ToastUtils.show(activity, "登录成功");
                                    // Finishes the hosting login activity, then any
                                    // PersonDataActivity still held in its static current field.
                                    getActivity().finish();
                                    if(PersonDataActivity.current !=null){
                                        PersonDataActivity.current.finish();
                                    }
                                    break;
                                case 101:
                                    // The message is shown only when non-empty; a missing msg key
                                    // throws and is caught below.
                                    if (!StringUtils.isEmpty(response.getString("msg")))
                                        ToastUtils.show(activity, response.getString("msg"));
                                    break;
                            }
                        } catch (JSONException e) {
                            // JSON errors are only logged, and the user sees no toast.
                            e.printStackTrace();
                            LogUtils.info("异常");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.show(activity, "网络请求失败，请检查你的网络连接");
                    }
                });
    }
}
