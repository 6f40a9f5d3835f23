/*
 * Finds the device's coordinates, asks the server for nearby villages and offers the first one;
 * tapping its name saves it and opens the main screen. The int state records what the name label
 * shows and decides what a tap on it does: continue with the village, retry the load, or open this
 * app's system settings. On Android M and later, location starts only once ACCESS_COARSE_LOCATION
 * is held, and EasyPermissions runs requestLocationPermission again after the permission is
 * granted. The title-bar label opens LocationCityActivity for manual choice, and this screen
 * finishes when that chain returns RESULT_OK.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.location.LocationListener;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.ListHeaderHelper;
import com.zalvitra.slowshop.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Location result activity.
 * 定位结果
 */
public class LocationResultActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.htv_titlebar_edit)
    HandyTextView        htvTitlebarEdit;
    @BindView(R.id.htv_name)
    HandyTextView        htvName;
    @BindView(R.id.htv_location_tag)
    HandyTextView        htvLocationTag;
    @BindView(R.id.ll_location)
    LinearLayout         llLocation;
    @BindView(R.id.ll_location_result)
    LinearLayout         llLocationResult;

    // ACCESS_COARSE_LOCATION权限的请求码
    private final int    permissionRequestCode = 123;
    ListHeaderHelper     varyViewHelper;
    ProgressDialog       progressDialog;
    /**
     * Set only from the first entry of a non-empty village list, so until then a tap in state 1
     * does nothing.
     */
    Village              village               = null;
    /**
     * Filled by the location callback just before loadVillages sends both values as request
     * parameters.
     */
    private double       longitude;
    private double       latitude;
    /**
     * Starts at 1 with no village, so a tap on the name before any result arrives hits the null
     * check and is ignored.
     */
    int                  state                 = 1;                 // 状态说明：1定位成功 2定位失败 3请求权限 4网络未开启 5区域未开通
    LayoutInflater       inflater              = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_result);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llLocationResult, true);
        initViews();
        locate();
    }

    /**
     * Init views.
     */
    private void initViews() {

        setTitle("自动定位");

        htvTitlebarEdit.setText("手动选择");

        inflater = LayoutInflater.from(this);
        // The empty view gets its own image before it is handed to the builder; the other views
        // use the shared layouts unchanged.
        View emptyView = inflater.inflate(R.layout.layout_emptyview, null);
        ImageView ivEmptyView = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        ivEmptyView.setImageResource(R.mipmap.ic_address_no_data);

        // No retry listener is set. Retries go through taps on the name label, which call
        // loadVillages in states 2 and 4.
        varyViewHelper = new ListHeaderHelper.Builder()
                .setDataView(llLocation)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(emptyView)
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .build();
    }

    @OnClick({R.id.htv_name, R.id.htv_titlebar_edit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.htv_name:
                // State 1 saves the village and opens the main screen. States 2 and 4 reload.
                // State 3 opens this package's settings page with request code 1, and
                // onActivityResult restarts location when that page returns.
                switch (state) {
                    case 1:
                        if (village == null) {
                            break;
                        }
                        LoginUtils.saveVillage(village);
                        IntentUtils.startActivity(activity, AppMainActivity.class, true);
                        break;
                    case 2:
                    case 4:
                        loadVillages();
                        break;
                    case 3:
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.htv_titlebar_edit:
                // Request code 2 matches the finish check in onActivityResult.
                IntentUtils.startActivityForResult(this, LocationCityActivity.class, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * Start location.
     */
    private void startLocation() {
        // The callback stores the coordinates before loading, so the request uses this fix.
        HSApplication.startLocation(new LocationListener() {
            @Override
            public void onLocation(double lat, double lng) {

                latitude = lat;
                longitude = lng;

                loadVillages();
            }
        });
    }

    /**
     * Load villages.
     */
    private void loadVillages() {

        // With no connection, state 4 is set and no request is made; a later tap on the label
        // retries from this check.
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            showStateMessage(4);
            return;
        }

        varyViewHelper.showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // Each request sends both coordinates as strings plus a constant "source" value.
        params.put("source", "1");

        httpClient.request("https://www.shop.example:443/slowbuy/village/villageList", params,
                new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The content view is shown before the response is parsed, so the label
                        // stays visible in each outcome, including a parse error.
                        varyViewHelper.showContent();
                        try {
                            switch (jsonObject.getInt("code")) {
                                case 100:
                                    String villages = jsonObject.getString("villageList");
                                    List<Village> list = GsonUtils.fromJsonList(villages, Village.class);
                                    // A null or empty list sets state 5. A non-empty list sets
                                    // state 1, keeps the first village and shows the tag; the two
                                    // checks exclude each other.
                                    if (list == null || list.size() == 0) {
                                        showStateMessage(5);
                                    }
                                    if (list != null && list.size() > 0) {
                                        state = 1;
                                        village = list.get(0);
                                        htvLocationTag.setVisibility(View.VISIBLE);
                                        htvName.setText(village.getVillageName());
                                    }
                                    break;
                                case 101:
                                    // Code 101 is treated as a failed location (state 2), so a tap
                                    // reloads.
                                    showStateMessage(2);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed, so the label keeps whatever text and
                            // state it had before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure, state 2 makes the next tap on the label reload.
                        varyViewHelper.showContent();
                        showStateMessage(2);
                    }
                });
    }

    /**
     * Show state message.
     *
     * @param state the state
     */
    private void showStateMessage(int state) {
        // The state is stored before the text changes, so the next tap follows it. The tag is
        // hidden for every value passed here; any value other than 2 to 5 changes no text.
        this.state = state;
        htvLocationTag.setVisibility(View.GONE);
        if (state == 2) { // 定位失败，请重试
            htvName.setText("定位失败，请重试");
        } else if (state == 3) { // 请先获取权限，点击获取
            htvName.setText("请先获取权限，点击获取");
        } else if (state == 4) { // 请开启网络后点击重新加载
            htvName.setText("请开启网络后点击重新加载");
        } else if (state == 5) { // 该区域未开通，请手动选择
            htvName.setText("该区域未开通，请手动选择");
        }
    }

    /**
     * Dismiss progress dialog.
     */
    private void dismissProgressDialog() {
        // Guarded because progressDialog may never have been created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location restarts on any result from the settings page, without a new permission check.
        if (requestCode == 1) {
            // 从定位权限设置页返回结果
            startLocation();
        }
        // LocationCityActivity returns RESULT_OK only after a village has been chosen further down
        // the chain.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Locate.
     */
    private void locate() {
        // Before M, permissions are granted at install, so location can start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            startLocation();
        }
    }

    /**
     * Request location permission.
     */
    @AfterPermissionGranted(permissionRequestCode)
    public void requestLocationPermission() {

        // 判断是否有定位权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Reached on the first call and again after a grant, when EasyPermissions invokes this
            // method because of the @AfterPermissionGranted annotation with the same request code.
            startLocation();
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale),
                    R.string.button_allow, R.string.button_deny, permissionRequestCode,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // rerun the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 回调给请求权限的验证方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 定位权限请求被授予
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 定位权限请求被拒绝
        List<String> list = new ArrayList<String>();
        // Only the coarse-location permission is checked for the never-ask-again case.
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        // 提示用户关于定位权限的作用，并提供跳转开启定位权限设置的连接
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(LocationResultActivity.this,
                getString(R.string.permission_location_denied),
                R.string.button_set, R.string.button_deny,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener sets state 3, so tapping the label opens the app settings
                        // page.
                        showStateMessage(3);
                    }
                }, list);
    }
}
