/*
 * Collects a nickname plus optional sex and age-band choices and posts them as form parameters to
 * a user-update endpoint. Taps on the two header rows toggle their option lists. Taps on option
 * boxes go through selectSex or selectAge, which store a numeric code in a field and keep one box
 * of the group checked. The complete button validates the nickname, stores it, then calls
 * submitUserData, which reads all three fields. The skip button and a successful response both
 * close the screen.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteDataActivity extends BaseActivity {
    @BindView(R.id.iv_titlebar_help)
    ImageView ivTitlebarHelp;
    @BindView(R.id.rv_persondata_name)
    LinearLayout rvPersondataName;
    @BindView(R.id.rv_persondata_sex)
    RelativeLayout rvPersondataSex;
    @BindView(R.id.checkbox_persondata_male)
    CheckBox checkboxPersondataMale;
    @BindView(R.id.checkbox_persondata_female)
    CheckBox checkboxPersondataFemale;
    @BindView(R.id.checkbox_persondata_secret)
    CheckBox checkboxPersondataSecret;
    @BindView(R.id.rv_persondata_sex_content)
    LinearLayout rvPersondataSexContent;
    @BindView(R.id.rv_persondata_age)
    RelativeLayout rvPersondataAge;
    @BindView(R.id.checkbox_persondata_18)
    CheckBox checkboxPersondata18;
    @BindView(R.id.checkbox_persondata_26)
    CheckBox checkboxPersondata26;
    @BindView(R.id.checkbox_persondata_36)
    CheckBox checkboxPersondata36;
    @BindView(R.id.checkbox_persondata_45)
    CheckBox checkboxPersondata45;
    @BindView(R.id.rv_persondata_age_content)
    LinearLayout rvPersondataAgeContent;
    @BindView(R.id.ll_complete_data)
    LinearLayout llCompleteData;
    @BindView(R.id.et_persondata_name)
    EditText etPersondataName;
    /**
     * Empty means not chosen, and submitUserData then leaves that key out. userSex ends up "1" to
     * "3" and userAge "1" to "4" through the select methods; userName is set only after the
     * nickname passes checkNameAndSubmit.
     */
    String userName="";
    String userSex="";
    String userAge="";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_complete_data);
        // Binding must follow setContentView so the views exist, and must come before the
        // status-bar call, since llCompleteData stays null until bound.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarPadding(this, llCompleteData);

        setTitle("完善个人资料");
    }

    /**
     * 提交用户数据
     */
    private void submitUserData() {
        // Only non-empty values are added, so a user who picked no age sends no userAge key at all
        // rather than an empty one.
        HashMap<String, String> params = new HashMap<>();
        // 用户名字
        if(!StringUtils.isEmpty(userName)){
            params.put("userName",userName);
        }

        // 用户性别
        if(!StringUtils.isEmpty(userSex)){
            params.put("userSex",userSex);
        }

        // 用户年齡
        if(!StringUtils.isEmpty(userAge)){
            params.put("userAge",userAge);
        }

        // 登陆类型
        params.put("loginType", String.valueOf(LoginUtils.getUserInfo().getLoginType()));

        // loginType and token are always sent; the token is read from the static application field
        // at request time.
        params.put("token", HSApplication.token);

        httpClient.request("https://www.shop-api.example:443/slowbuy/user/updateUser", params,
                new JsonResponseHandler() {
                  @Override
                  public void onJsonResponse(JSONObject json) {
                      try {

                          // Branches on the integer "code": 100 parses the "userInfo" string with
                          // Gson, saves it, toasts and closes; 101 shows "msg" only when it is
                          // non-empty; 102 hands off to the login flow; any other value does
                          // nothing. A missing key makes getInt or getString throw JSONException,
                          // which is only printed and logged, so the user sees nothing.
                          int code = json.getInt("code");
                          switch (code) {
                              case 100:
                                  UserInfo userInfo = GsonUtils.fromJson(json.getString("userInfo"), UserInfo.class);
                                  LoginUtils.saveUserInfo(userInfo);
                                  ToastUtils.show(activity, "修改成功");
                                  finish();
                                  break;
                              case 101:
                                    if(!StringUtils.isEmpty(json.getString("msg"))){
                                        ToastUtils.show(activity,json.getString("msg"));
                                    }
                                  break;
                              case 102:
                                  LoginUtils.toLogin(CompleteDataActivity.this);
                                  break;
                          }
                      } catch (JSONException e) {
                          e.printStackTrace();
                          LogUtils.info("异常");
                      }
                  }

                  @Override
                  public void onError(Throwable error) {
                      // A failed request only shows a fixed toast and keeps the screen open, so
                      // the user can tap complete again.
                      ToastUtils.show(activity, "网络异常，请稍后重试");
                  }
              });
    }

    /**
     * One handler serves every listed id; an id added to this list without a matching case below
     * is ignored on tap.
     */
    @OnClick({R.id.rv_persondata_sex, R.id.checkbox_persondata_male, R.id.checkbox_persondata_female, R.id.checkbox_persondata_secret, R.id.rv_persondata_age, R.id.checkbox_persondata_18, R.id.checkbox_persondata_26, R.id.checkbox_persondata_36, R.id.checkbox_persondata_45, R.id.btn_skip, R.id.btn_complete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rv_persondata_sex:
                // Only GONE and VISIBLE are tested, so a list left INVISIBLE would not change on
                // tap.
                if (rvPersondataSexContent.getVisibility() == View.GONE) {
                    rvPersondataSexContent.setVisibility(View.VISIBLE);
                } else if (rvPersondataSexContent.getVisibility() == View.VISIBLE) {
                    rvPersondataSexContent.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_persondata_male:
                // Codes stored in userSex: 1 for the male box, 2 for female, 3 for secret.
                selectSex(1);
                break;
            case R.id.checkbox_persondata_female:
                selectSex(2);
                break;
            case R.id.checkbox_persondata_secret:
                selectSex(3);
                break;
            case R.id.rv_persondata_age:
                if (rvPersondataAgeContent.getVisibility() == View.GONE) {
                    rvPersondataAgeContent.setVisibility(View.VISIBLE);
                } else if (rvPersondataAgeContent.getVisibility() == View.VISIBLE) {
                    rvPersondataAgeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_persondata_18:
                // Codes 1 to 4 follow the box order 18, 26, 36, 45 and are stored in userAge.
                selectAge(1);
                break;
            case R.id.checkbox_persondata_26:
                selectAge(2);
                break;
            case R.id.checkbox_persondata_36:
                selectAge(3);
                break;
            case R.id.checkbox_persondata_45:
                selectAge(4);
                break;
            case R.id.btn_skip:
                finish();
                break;
            case R.id.btn_complete:
                checkNameAndSubmit();
                break;
        }
    }

    //检查昵称并提交
    private void checkNameAndSubmit() {
        //获取昵称
        String name = etPersondataName.getText().toString();
        // Emptiness is tested first so a blank field gets its own prompt. Length is counted in
        // chars with no trimming: "Al" has 2 and passes, while "A" with 1 and an 11-char name both
        // fail with the range message, and leading spaces count.
        if(StringUtils.isEmpty(name)){
            ToastUtils.show(activity,"请输入您的昵称");
        }else if(name.length()<2 || name.length()>10){
            ToastUtils.show(activity,"昵称仅能是2-10位字符");
        }else {
            // userName is only assigned here, right before submitUserData reads it.
            userName = name;
            submitUserData();
        }
    }

    //选择性别
    private void selectSex(int index) {
        // Clears all three boxes, then checks one, so the group behaves like a radio group. This
        // also re-checks a box that the user's tap had just toggled off. Any index other than 1 or
        // 2 selects the secret box.
        userSex = String.valueOf(index);
        checkboxPersondataMale.setChecked(false);
        checkboxPersondataFemale.setChecked(false);
        checkboxPersondataSecret.setChecked(false);
        switch (index) {
            case 1:
                checkboxPersondataMale.setChecked(true);
                break;
            case 2:
                checkboxPersondataFemale.setChecked(true);
                break;
            default:
                checkboxPersondataSecret.setChecked(true);
                break;
        }
    }

    //选择年龄
    private void selectAge(int index) {
        // Same pattern as selectSex, except that an index outside 1 to 4 leaves all four boxes
        // unchecked while still storing it in userAge.
        userAge = String.valueOf(index);
        checkboxPersondata18.setChecked(false);
        checkboxPersondata26.setChecked(false);
        checkboxPersondata36.setChecked(false);
        checkboxPersondata45.setChecked(false);
        switch (index) {
            case 1:
                checkboxPersondata18.setChecked(true);
                break;
            case 2:
                checkboxPersondata26.setChecked(true);
                break;
            case 3:
                checkboxPersondata36.setChecked(true);
                break;
            case 4:
                checkboxPersondata45.setChecked(true);
                break;
        }
    }

}
