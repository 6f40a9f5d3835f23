/*
 * Shows a store's details for a Village passed in the intent. On create it posts the village's
 * city, area, village and store ids to the server. It fills the name, hours, address and image
 * from the returned storeInfo, and keeps the phone number as the contact button's tag. Contact
 * calls that number through a confirmation dialog once CALL_PHONE is granted via EasyPermissions
 * with request code 123. The go-to-store button saves the village as the current one and opens the
 * main activity.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.StoreInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.DrawableCenterButton;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StoreDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * From the "extras_key_store" extra. It must be non-null, because loadStoreInfo reads its ids
     * right away.
     */
    private Village village;
    private CustomDialog callDialog = null;

    @BindView(R.id.storeIcon)
    ImageView storeIcon;
    @BindView(R.id.storeName)
    HandyTextView storeName;
    @BindView(R.id.storeHours)
    HandyTextView storeHours;
    @BindView(R.id.storeAddress)
    HandyTextView storeAddress;
    @BindView(R.id.storeService)
    HandyTextView storeService;
    /**
     * Its tag holds the store phone number. The tag is empty until the store info loads, which is
     * why onClick checks it.
     */
    @BindView(R.id.contact)
    DrawableCenterButton contact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        village = (Village) getIntent().getSerializableExtra("extras_key_store");
        initView();
        loadStoreInfo();
    }

    private void initView() {
    }

    @OnClick(value = {R.id.contact, R.id.gotoStore})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.contact:
                // An empty tag, because the info has not loaded or the store has no phone, shows a
                // toast instead of calling.
                if (StringUtils.isEmpty((CharSequence) contact.getTag())) {
                    ToastUtils.show(this, "没有找到店铺联系电话");
                } else {
                    callPhone((String) contact.getTag());
                }

                break;
            case R.id.gotoStore:
                // The village is saved before the main activity opens.
                LoginUtils.saveVillage(village);
                IntentUtils.startActivity(this, AppMainActivity.class, true);
                break;
        }
    }

    private void loadStoreInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(village.getCityId()));
        params.put("areaId", String.valueOf(village.getAreaId()));
        params.put("villageId", String.valueOf(village.getVillageId()));
        params.put("storeId", String.valueOf(village.getStoreId()));

        httpClient.request("https://www.shop.example:443/api/basic/getStoreMsg", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {

                try {
                    // Only code 100 updates the views. Other codes and JSON errors leave the
                    // layout's default content.
                    switch (response.getInt("code")) {
                        // 成功
                        case 100:

                            StoreInfo storeInfo = GsonUtils.fromJson(response.getString("storeInfo"), StoreInfo.class);
                            // A null storeInfo also leaves the views unchanged and the tag unset.
                            if(storeInfo != null){
                                storeName.setText(storeInfo.getStoreName());
                                storeHours.setText(storeInfo.getShopHours());
                                storeAddress.setText(storeInfo.getAddress());
                                contact.setTag(storeInfo.getPhone());

                                ImageLoader.getInstance().displayImage(storeInfo.getStoreImgurl(), storeIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or request failures show a toast, and the screen stays open.
                ToastUtils.show(StoreDetailActivity.this, "加载店铺信息失败");
            }
        });
    }

    /**
     * EasyPermissions runs this once every permission for request 123 is granted. It retries the
     * call with the stored number.
     */
    @AfterPermissionGranted(123)
    private void callPhoneAfterGranted() {
        callPhone((String) contact.getTag());
    }

    /**
     * Shows the confirm dialog if CALL_PHONE is already held. Otherwise it asks with a rationale
     * under request code 123, which matches the annotated retry method.
     */
    public void callPhone(final String phone) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            showCallDialog(phone);
        } else {
            // 动态获取权限
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_call_rationale),
                    R.string.button_allow,
                    R.string.button_deny,
                    123,
                    Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which then calls the callbacks below and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CALL_PHONE);
        // If the user chose never to ask again, EasyPermissions shows a dialog leading to the app
        // settings; otherwise nothing more happens.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied), R.string.button_set, R.string.button_deny, permissions);
    }

    private void showCallDialog(final String phone) {
        // A new dialog is built each time, showing the number as its content.
        callDialog = new CustomDialog(this);
        callDialog.setTitleText("拨打电话");
        callDialog.setContentText(phone);

        callDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callDialog.dismiss();
                // ACTION_CALL places the call directly rather than opening the dialer, so the
                // confirm dialog is the user's only checkpoint.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // ACTION_CALL needs CALL_PHONE, so the permission is checked again at tap time. If
                // it is not held, the tap only closes the dialog.
                if (ActivityCompat.checkSelfPermission(StoreDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });

        callDialog.show();
    }
}
