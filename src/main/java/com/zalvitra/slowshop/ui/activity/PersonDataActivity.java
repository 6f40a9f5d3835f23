/*
 * Lets the signed-in user edit their profile: avatar, nickname, sex and age bracket. The screen is
 * filled from the UserInfo stored by LoginUtils, and edits are held in fields (localImagePath,
 * pendingUserName, sexValue, ageValue) until the user submits. Any edit reveals the title-bar
 * submit button. Submitting first uploads a pending cropped avatar, whose returned filePath then
 * feeds submitUserInfo; with no pending avatar it posts the profile directly. Avatar selection
 * runs through a storage-and-camera permission check, then the album or the camera, then a crop
 * step, with request codes 1–3 routed by onActivityResult.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.FileBean;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.FileUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.BitmapUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.ui.dialog.AlbumDialog;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.ui.dialog.ModifyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonDataActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set to the live instance in onCreate and cleared back to null in onDestroy.
     */
    public static PersonDataActivity current = null;
    @BindView(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;
    @BindView(R.id.htv_titlebar_edit)
    HandyTextView htvTitlebarEdit;
    @BindView(R.id.riv_persondata_useimg)
    RoundedImageView rivPersondataUseimg;
    @BindView(R.id.htv_persondata_username)
    HandyTextView htvPersondataUsername;
    @BindView(R.id.rv_persondata_sex)
    RelativeLayout rvPersondataSex;
    @BindView(R.id.rv_persondata_sex_content)
    LinearLayout rvPersondataSexContent;
    @BindView(R.id.checkbox_persondata_male)
    CheckBox checkboxPersondataMale;
    @BindView(R.id.checkbox_persondata_female)
    CheckBox checkboxPersondataFemale;
    @BindView(R.id.checkbox_persondata_secret)
    CheckBox checkboxPersondataSecret;
    @BindView(R.id.rv_persondata_age)
    RelativeLayout rvPersondataAge;
    @BindView(R.id.rv_persondata_age_content)
    LinearLayout rvPersondataAgeContent;
    @BindView(R.id.checkbox_persondata_18)
    CheckBox checkboxPersondata18;
    @BindView(R.id.checkbox_persondata_26)
    CheckBox checkboxPersondata26;
    @BindView(R.id.checkbox_persondata_36)
    CheckBox checkboxPersondata36;
    @BindView(R.id.checkbox_persondata_45)
    CheckBox checkboxPersondata45;
    @BindView(R.id.htv_persondata_phone)
    HandyTextView htvPersondataPhone;
    @BindView(R.id.rv_persondata_bindphone)
    RelativeLayout rvPersondataBindphone;
    @BindView(R.id.rv_persondata_phone)
    RelativeLayout rvPersondataPhone;
    @BindView(R.id.rv_persondata_modifypsw)
    RelativeLayout rvPersondataModifypsw;
    @BindView(R.id.ll_persondata)
    LinearLayout llPersondata;

    /**
     * Cleared when a submit starts and set again when a request ends with code 100–102, a JSON
     * error or a network error, so repeated taps cannot start a second upload or update meanwhile.
     */
    private boolean canSubmit = true;

    UserInfo userInfo = null;
    /**
     * Filled from the upload response's filePath and sent as userImages; empty means no new avatar
     * goes in the update.
     */
    String uploadedImageUrl = "";
    /**
     * Path of the saved cropped image awaiting upload; when non-empty, submitting uploads it
     * before the profile update.
     */
    String localImagePath = "";
    /**
     * Nickname accepted by the modify dialog; it is sent only when non-empty.
     */
    String pendingUserName = "";
    /**
     * Sex and age are kept as strings of the numeric codes so they can go straight into the
     * request params; empty only when no stored user was loaded.
     */
    String sexValue = "";
    String ageValue = "";
    AlbumDialog albumDialog = null;
    ModifyDialog modifyDialog = null;
    CustomDialog customDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarPadding(this, llPersondata);
        setTitle("个人资料");
        initTitleBar();
        loadUserInfo();
        // Assigned only after views are bound and filled.
        current = PersonDataActivity.this;
    }

    private void initTitleBar() {
        htvTitlebarEdit.setText("提交");
        // The submit button starts hidden, and showEditButton reveals it on the first edit, so an
        // unchanged profile offers nothing to submit.
        htvTitlebarEdit.setVisibility(View.INVISIBLE);
    }


    /**
     * Reads the stored user; if none is stored, the views keep their layout defaults and sexValue
     * and ageValue stay empty, so neither is sent.
     */
    private void loadUserInfo() {
        userInfo = LoginUtils.getUserInfo();
        if (userInfo != null) {
            // The mipmap image is the placeholder passed to the display options built by
            // ImageOptionsFactory.
            ImageLoader.getInstance().displayImage(userInfo.getUserImages(), rivPersondataUseimg, ImageOptionsFactory.buildOptions(R.mipmap.ic_persondata_img));
            if (!StringUtils.isEmpty(userInfo.getUserName())) {
                htvPersondataUsername.setText(userInfo.getUserName());
            }

            // Exactly one of the two phone rows stays visible: the number row when a phone exists,
            // otherwise the bind-phone row.
            if (!StringUtils.isEmpty(userInfo.getPhone())) {
                htvPersondataPhone.setText(userInfo.getPhone());
                rvPersondataBindphone.setVisibility(View.GONE);
            } else {
                rvPersondataPhone.setVisibility(View.GONE);
            }

            if (userInfo.getLoginType() == 2 || userInfo.getLoginType() == 3) {
            } else if (userInfo.getLoginType() == 4) {
            }
            // The change-password row is hidden whatever the login type.
            rvPersondataModifypsw.setVisibility(View.GONE);
            // Seeding the codes from the stored user means an unchanged sex or age is resent as it
            // was.
            setSex(userInfo.getUserSex());
            setAge(userInfo.getUserAge());
        }
    }

    /**
     * Unchecks all three boxes and then checks one, so they act as a single-choice group. Any code
     * other than 1 or 2 checks the secret box, e.g. 0 checks it while sexValue still becomes "0".
     */
    private void setSex(int userSex) {
        sexValue = String.valueOf(userSex);
        checkboxPersondataMale.setChecked(false);
        checkboxPersondataFemale.setChecked(false);
        checkboxPersondataSecret.setChecked(false);
        switch (userSex) {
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

    /**
     * Same single-choice pattern for the four age brackets, codes 1–4. A code outside that range,
     * e.g. 0, leaves every box unchecked while ageValue becomes "0".
     */
    private void setAge(int userAge) {
        ageValue = String.valueOf(userAge);
        checkboxPersondata18.setChecked(false);
        checkboxPersondata26.setChecked(false);
        checkboxPersondata36.setChecked(false);
        checkboxPersondata45.setChecked(false);
        switch (userAge) {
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

    /**
     * Only changes INVISIBLE to VISIBLE, so calling it on every edit is harmless.
     */
    private void showEditButton() {
        if (htvTitlebarEdit.getVisibility() == View.INVISIBLE) {
            htvTitlebarEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single ButterKnife handler for the title bar, the avatar, the nickname row, the phone and
     * password rows, both section headers and all seven option boxes, dispatched by view id.
     */
    @OnClick({R.id.htv_titlebar_edit, R.id.riv_persondata_useimg, R.id.lv_persondata_username,
            R.id.rv_persondata_bindphone, R.id.rv_persondata_modifypsw,
            R.id.rv_persondata_sex, R.id.rv_persondata_age,
            R.id.checkbox_persondata_male, R.id.checkbox_persondata_female, R.id.checkbox_persondata_secret,
            R.id.checkbox_persondata_18, R.id.checkbox_persondata_26, R.id.checkbox_persondata_36, R.id.checkbox_persondata_45})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.htv_titlebar_edit:
                // With an avatar pending, the upload runs first and its success handler calls
                // submitUserInfo; otherwise the update is sent at once.
                if (canSubmit) {
                    canSubmit = false;
                    if (!StringUtils.isEmpty(localImagePath)) {
                        uploadAvatar(localImagePath);
                    } else {
                        submitUserInfo();
                    }
                }
                break;
            case R.id.riv_persondata_useimg:
                requestImagePermission();
                break;
            case R.id.lv_persondata_username:
                showModifyNameDialog();
                break;
            // Toggles the options panel between GONE and VISIBLE; an INVISIBLE panel is left as it
            // is.
            case R.id.rv_persondata_sex:
                if (rvPersondataSexContent.getVisibility() == View.GONE) {
                    rvPersondataSexContent.setVisibility(View.VISIBLE);
                } else if (rvPersondataSexContent.getVisibility() == View.VISIBLE) {
                    rvPersondataSexContent.setVisibility(View.GONE);
                }
                break;
            // A tap first toggles the box itself, then setSex re-applies the exclusive state, so
            // tapping an already checked box leaves it checked rather than clearing it.
            case R.id.checkbox_persondata_male:
                showEditButton();
                setSex(1);
                break;
            case R.id.checkbox_persondata_female:
                showEditButton();
                setSex(2);
                break;
            case R.id.checkbox_persondata_secret:
                showEditButton();
                setSex(3);
                break;
            case R.id.rv_persondata_age:
                if (rvPersondataAgeContent.getVisibility() == View.GONE) {
                    rvPersondataAgeContent.setVisibility(View.VISIBLE);
                } else if (rvPersondataAgeContent.getVisibility() == View.VISIBLE) {
                    rvPersondataAgeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_persondata_18:
                showEditButton();
                setAge(1);
                break;
            case R.id.checkbox_persondata_26:
                showEditButton();
                setAge(2);
                break;
            case R.id.checkbox_persondata_36:
                showEditButton();
                setAge(3);
                break;
            case R.id.checkbox_persondata_45:
                showEditButton();
                setAge(4);
                break;
            // Opens ForgetPasswordActivity with type 1 and the user's phone under the key
            // "password".
            case R.id.rv_persondata_modifypsw:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("password", userInfo.getPhone());
                IntentUtils.startActivity(PersonDataActivity.this, ForgetPasswordActivity.class, bundle, false);
                break;
            case R.id.rv_persondata_bindphone:
                // Opens phone binding with a fade transition applied right after the start.
                IntentUtils.startActivity(activity, BindPhoneActivity.class, true);
                activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
                break;
        }
    }

    /**
     * Builds a new dialog on each call. Input must be 2 to 10 characters inclusive: "a" is
     * rejected, "ab" is accepted. On rejection a toast is shown and the dialog stays open.
     */
    private void showModifyNameDialog() {
        modifyDialog = new ModifyDialog(this);
        modifyDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = modifyDialog.getInputText();
                if (StringUtils.isEmpty(inputText)) {
                    ToastUtils.show(activity, "请输入修改内容");
                } else if (inputText.length() < 2 || inputText.length() > 10) {
                    ToastUtils.show(activity, "昵称仅能是2-10位字符");
                } else {
                    showEditButton();
                    pendingUserName = inputText;
                    htvPersondataUsername.setText(inputText);
                    modifyDialog.dismiss();
                }
            }
        });
        modifyDialog.show();
    }


    /**
     * Album choice starts AlbumActivity with request 1; camera choice starts capture with request
     * 2. Both dismiss the dialog first.
     */
    private void showAlbumDialog() {
        albumDialog = new AlbumDialog(this);
        albumDialog.setAlbumOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumDialog.dismiss();
                IntentUtils.startActivityForResult(PersonDataActivity.this, AlbumActivity.class, 1);
            }
        });
        albumDialog.setCameraOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumDialog.dismiss();
                openCamera();
            }
        });
        albumDialog.show();
    }

    /**
     * No output URI is supplied, so the capture result carries a thumbnail Bitmap in the "data"
     * extra, which getImagePathFromIntent reads.
     */
    public void openCamera() {
        Intent cameraperm_intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(cameraperm_intent, 2);
    }


    /**
     * Sends only the fields that are non-empty, plus loginType and token every time. On code 100
     * it clears the pending avatar, stores the returned userInfo JSON as the current user and
     * closes the screen.
     */
    private void submitUserInfo() {
        Map<String, String> params = new HashMap();
        if (!StringUtils.isEmpty(pendingUserName)) {
            //昵称
            params.put("userName", pendingUserName);
        }
        if (!StringUtils.isEmpty(uploadedImageUrl)) {
            //头像地址
            params.put("userImages", uploadedImageUrl);
        }
        if (!StringUtils.isEmpty(sexValue)) {
            //用户性别  1:男    2:女   3:保密
            params.put("userSex", sexValue);
        }
        if (!StringUtils.isEmpty(ageValue)) {
            //用户年龄段
            params.put("userAge", ageValue);
        }
        //登录类型
        params.put("loginType", String.valueOf(LoginUtils.getUserInfo().getLoginType()));
        params.put("token", HSApplication.token);
        httpClient.request("https://shop.example:443/slowbuy/user/updateUser", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    // Code 100 is success, 101 shows the server msg if there is one, and 102 sends
                    // the user to the login screen through LoginUtils.toLogin.
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            clearPendingChanges();
                            String userInfoStr = jsonObject.getString("userInfo");
                            UserInfo userInfo = GsonUtils.fromJson(userInfoStr, UserInfo.class);
                            LoginUtils.saveUserInfo(userInfo);
                            ToastUtils.show(activity, "修改成功");
                            PersonDataActivity.this.finish();
                            canSubmit = true;
                            break;
                        case 101:
                            canSubmit = true;
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            break;
                        case 102:
                            canSubmit = true;
                            LoginUtils.toLogin(PersonDataActivity.this);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    canSubmit = true;
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                canSubmit = true;
                ToastUtils.show(activity, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Resets only the avatar state; the nickname, sex and age fields keep their values.
     */
    private void clearPendingChanges() {
        uploadedImageUrl = "";
        localImagePath = "";
    }

    /**
     * Dismisses any dialog still showing so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (albumDialog != null && albumDialog.isShowing()) {
            albumDialog.dismiss();
        }
        if (modifyDialog != null && modifyDialog.isShowing()) {
            modifyDialog.dismiss();
        }
        if (current != null) {
            current = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                handleCropResult(data);
                break;
            case 2:
                if (data != null) {
                    cropImage(Uri.parse("file://" + getImagePathFromIntent(data)));

                }
                break;
            case 3:
                handleCropResult(data);
                break;
        }
    }

    /**
     * Saves the "data" Bitmap extra through FileUtils.saveBitmap and returns its absolute path. It
     * returns "" when the intent or the bitmap is missing.
     */
    private String getImagePathFromIntent(Intent data) {
        String localPath = "";
        if (data == null) {
            return localPath;
        }
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        if (bitmap == null) {
            return localPath;
        }
        File bitmapFile = FileUtils.saveBitmap(bitmap);
        localPath = bitmapFile.getAbsolutePath();
        return localPath;
    }

    /**
     * Requests a square 1:1 crop scaled to 300×300. With return-data set, the cropped bitmap comes
     * back in the "data" extra for handleCropResult.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 需要返回缩略图
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Records the saved path for upload on submit, reveals the submit button and previews the
     * image from the local file.
     */
    private void handleCropResult(Intent data) {
        if (data != null) {
            localImagePath = getImagePathFromIntent(data);
            showEditButton();
            ImageLoader.getInstance().displayImage("file://" + localImagePath, rivPersondataUseimg);
        }
    }


    /**
     * Reads the image file as Base64 into a FileBean and sends it as Gson JSON. The name joins the
     * current millis and one random digit 0–9, e.g. millis 123456 and digit 7 give
     * "slowshop_1234567.jpg".
     */
    private void uploadAvatar(String localImagePath) {
        LogUtils.debug("上传开始。。。。。。。");
        FileBean fileBean = new FileBean();
        fileBean.setFileContent(BitmapUtils.encodeToBase64(localImagePath));
        fileBean.setFileName("slowshop_" + System.currentTimeMillis() + new Random().nextInt(10) + ".jpg");
        Gson gson = new Gson();
        String fileJson = gson.toJson(fileBean);
        httpClient.uploadFile(fileJson, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            // On success the returned path becomes uploadedImageUrl and the
                            // profile update is chained at once, so canSubmit stays false across
                            // both requests.
                            uploadedImageUrl = jsonObject.getString("filePath");
                            LogUtils.debug(uploadedImageUrl);
                            submitUserInfo();
                            break;
                        case 101:
                            canSubmit = true;
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            break;
                        case 102:
                            canSubmit = true;
                            LoginUtils.toLogin(PersonDataActivity.this);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    canSubmit = true;
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                canSubmit = true;
                ToastUtils.show(activity, "网络异常，请稍后重试");
            }
        });
    }


    /**
     * EasyPermissions calls this method again once request 123 is granted, so the album dialog
     * opens without another tap. The code must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(123)
    public void requestImagePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            showAlbumDialog();
        } else {
            // Asks for storage and camera together, showing the rationale string with allow and
            // deny buttons.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_rationale), R.string.button_allow, R.string.button_deny, 123, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls the grant or deny callbacks
     * and the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Passes both permissions to checkDeniedPermissionsNeverAskAgain, which shows the denied
     * message with settings and deny buttons if the user chose never to be asked again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        List list = new ArrayList();
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.CAMERA);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_denied), R.string.button_set, R.string.button_deny, list);
    }
}
