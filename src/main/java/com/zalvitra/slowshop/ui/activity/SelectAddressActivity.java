/*
 * Lets the user pick a village from saved shipping addresses, from a list of villages near the
 * device's location, or through a search screen, then saves the choice with LoginUtils.saveVillage
 * and opens AppMainActivity. onCreate binds views, sets up both lists and starts a location
 * request, behind a runtime permission check on API 23 and later. The first non-null fix stores
 * latitude and longitude and loads nearby villages, whose first entry becomes selectedVillage for
 * the location shortcut. onResume reloads addresses and villages each time the screen returns.
 * latitude, longitude, firstLocation and selectedVillage are shared by the location callback, the
 * network callbacks and the click handler.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ListViewUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.adapter.ShippingAddressAdapter2;
import com.zalvitra.slowshop.ui.adapter.VillageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report the outcome of the location
 * permission request to this activity.
 */
public class SelectAddressActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.locationAddress)
    LinearLayout locationAddress;
    @BindView(R.id.addressList)
    ListView addressList;
    @BindView(R.id.commonAddress)
    LinearLayout commonAddress;
    @BindView(R.id.villageLayout)
    LinearLayout villageLayout;
    @BindView(R.id.villageList)
    ListView villageList;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.locationIcon)
    ImageView locationIcon;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.login)
    Button login;
    /**
     * Both adapters are created in initLists; the network callbacks replace their items.
     */
    private ShippingAddressAdapter2 addressAdapter;
    private VillageAdapter villageAdapter;
    private LocationClient locationClient;
    /**
     * This single receiver instance is registered on every new LocationClient that startLocation
     * creates.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * Cleared after the first non-null fix, so later periodic fixes neither overwrite the
     * coordinates nor reload villages.
     */
    private boolean firstLocation = true;
    /**
     * A value of 0.0 means no fix yet. loadVillages skips its request when both coordinates are
     * zero, and onClick requests location again when either one is zero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * First village of the latest non-empty nearby list; null until such a list arrives.
     */
    private Village selectedVillage = null;
    private final int locationRequestCode = 123;

    private void requestLocation() {
        // Runtime permissions start at API 23 (M); older devices hold the manifest permission from
        // install and start locating directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            startLocation();
        }
    }

    private void startLocation() {
        // Each call stops any previous client before creating a new one in the field.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates are requested in the bd09ll system, so the latitude and longitude later sent
        // to the village list are in that system.
        option.setCoorType("bd09ll");
        // Asks for repeated fixes at a 1000 ms interval; the receiver uses only the first, but it
        // hides the spinner on every fix.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        // initLists must run before any response handler touches the adapters. showLoginState
        // hides the address section for guests before anything loads.
        initLists();
        showLoginState(LoginUtils.isLogin());
        requestLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. At that point no fix
        // has arrived, so loadVillages usually just hides the village section until the location
        // callback calls it again.
        loadAddresses();
        loadVillages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client so no more fixes reach the receiver of a destroyed activity; any
        // exception from the location SDK is printed, not rethrown.
        try{
            if (locationClient!=null)
            {
                locationClient.stop();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initLists() {
        addressList.setAdapter(addressAdapter = new ShippingAddressAdapter2(this));
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the city, area and village ids and the village name from the address into
                // a new Village, so tapping an address saves the same kind of object as tapping a
                // village row.
                ShippingAddress shippingAddress = (ShippingAddress) parent.getAdapter().getItem(position);
                if(shippingAddress!=null){
                    Village village = new Village();
                    village.setCityId(shippingAddress.getCityId());
                    village.setAreaId(shippingAddress.getAreaId());
                    village.setVillageId(shippingAddress.getVillageId());
                    village.setVillageName(shippingAddress.getVillageName());
                    LoginUtils.saveVillage(village);
                    IntentUtils.startActivity(activity, AppMainActivity.class, true);
                }
            }
        });

        villageList.setAdapter(villageAdapter = new VillageAdapter(this));
        villageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Village village =  (Village) parent.getAdapter().getItem(position);
                if(village!=null){
                    LoginUtils.saveVillage(village);
                    IntentUtils.startActivity(activity, AppMainActivity.class, true);
                }
            }
        });
    }

    /**
     * Logged in: only the login prompt is hidden, and loadAddresses later decides whether the
     * address section shows. Logged out: the prompt shows and the address section is hidden.
     */
    private void showLoginState(boolean isLogin) {
        if (isLogin) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            commonAddress.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.addAddress, R.id.searchAddress, R.id.locationAddress, R.id.login})
    public void onClick(View v) {
        switch (v.getId()) {
            // Adding an address needs a login, so guests are sent to LoginActivity instead.
            case R.id.addAddress:
                if (LoginUtils.isLogin()) {
                    IntentUtils.startActivity(activity, AddAddressActivity.class, false);
                } else {
                    IntentUtils.startActivity(activity, LoginActivity.class, false);
                }
                break;
            case R.id.searchAddress:
                // Request code 1 is matched in onActivityResult.
                IntentUtils.startActivityForResult(activity, SearchAddressActivity.class, 1);
                break;
            case R.id.locationAddress:
                progressBar.setVisibility(View.VISIBLE);
                locationIcon.setVisibility(View.GONE);
                // If either coordinate is still 0.0, location is requested again and the spinner
                // stays until the receiver hides it. With a fix but no village from the server,
                // the icon is restored and error 5 is shown. Otherwise the first nearby village is
                // saved and the main screen opens.
                if(latitude==0.0||longitude==0.0){
                    requestLocation();
                    ToastUtils.show(activity, "正在定位，请重试...");
                }else if(selectedVillage==null){
                    progressBar.setVisibility(View.GONE);
                    locationIcon.setVisibility(View.VISIBLE);
                    showLocationError(5);
                }else {
                    LoginUtils.saveVillage(selectedVillage);
                    IntentUtils.startActivity(activity, AppMainActivity.class, true);
                }
                break;
            case R.id.login:
                IntentUtils.startActivity(activity, LoginActivity.class, false);
                break;
        }
    }



    private void loadAddresses() {
        // Guests skip the request; showLoginState(false) hides the address section and shows the
        // login prompt.
        if (!LoginUtils.isLogin()) {
            showLoginState(false);
            return;
        }
        loginLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        httpClient.request("https://www.shop.example:443/slowbuy/shipping/getAddressList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // Code 100 fills the list and shows the section only when it has entries, 101
                    // hides the section, and 102 clears the saved user info and switches to the
                    // logged-out layout. Any other code leaves the screen as it was.
                    switch (json.getInt("code")) {
                        case 100:
                            List<ShippingAddress> shippingAddressList = GsonUtils.fromJsonList(json.getString("shippingAddressList"), ShippingAddress.class);
                            if (shippingAddressList != null && shippingAddressList.size() != 0) {
                                commonAddress.setVisibility(View.VISIBLE);
                            } else {
                                commonAddress.setVisibility(View.GONE);
                            }
                            addressAdapter.setItems(shippingAddressList);
                            // Resizes the list to fit its new items; this is needed after each
                            // setItems.
                            ListViewUtils.setListViewHeight(addressList);
                            break;
                        case 101:
                            commonAddress.setVisibility(View.GONE);
                            break;
                        case 102:
                            LoginUtils.saveUserInfo((UserInfo) null);
                            showLoginState(false);
                            break;
                    }
                } catch (JSONException e) {
                    // A missing code or list field hides the section.
                    commonAddress.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    private void loadVillages() {
        // Both zero means no fix yet, so the list is cleared and hidden instead of sending a 0,0
        // query. Before the first location callback, latitude = longitude = 0.0, so the call from
        // onResume lands here.
        if (longitude == 0&&latitude == 0) {
            villageLayout.setVisibility(View.GONE);
            villageAdapter.setItems(null);
            ListViewUtils.setListViewHeight(villageList);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("source", "1");
            httpClient.request("https://www.shop.example:443/slowbuy/village/villageList", params, new JsonResponseHandler() {
                @Override
                public void onJsonResponse(JSONObject json) {
                    try {
                        switch (json.getInt("code")) {
                            case 100:
                                List<Village> villages = GsonUtils.fromJsonList(json.getString("villageList"), Village.class);
                                if (villages != null && villages.size() != 0) {
                                    villageLayout.setVisibility(View.VISIBLE);
                                    // Keeps the first entry for the locationAddress shortcut. An
                                    // empty, failed or other-code response leaves any earlier
                                    // selectedVillage unchanged.
                                    selectedVillage = villages.get(0);
                                } else {
                                    villageLayout.setVisibility(View.GONE);
                                }
                                villageAdapter.setItems(villages);
                                ListViewUtils.setListViewHeight(villageList);
                                break;
                            case 101:
                                villageLayout.setVisibility(View.GONE);
                                break;
                            case 102:
                                LoginUtils.saveUserInfo((UserInfo) null);
                                showLoginState(false);
                                break;
                        }
                    } catch (JSONException e) {
                        villageLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable error) {

                }
            });
        }
    }

    /**
     * Receives fixes from LocationClient and updates views and the shared coordinate fields
     * directly.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location ends the spinner and shows error 2. firstLocation stays true, so a
            // later fix can still load villages.
            if(location==null){
                progressBar.setVisibility(View.GONE);
                locationIcon.setVisibility(View.VISIBLE);
                showLocationError(2);
            }else{
                progressBar.setVisibility(View.GONE);
                locationIcon.setVisibility(View.VISIBLE);
                // only the first fix is used to load nearby villages
                if(firstLocation){
                    firstLocation = false;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    loadVillages();
                }
            }

        }
    }

    /**
     * EasyPermissions calls this method again once the permission with locationRequestCode is
     * granted; it then finds the permission held and starts location.
     */
    @AfterPermissionGranted(locationRequestCode)
    public void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this,getString(R.string.permission_location_rationale),
                    R.string.button_allow, R.string.button_deny, locationRequestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can invoke the callbacks below and the annotated
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After the error toast, checkDeniedPermissionsNeverAskAgain shows a dialog pointing to
        // settings only when the denial is permanent; its deny button runs the listener, which
        // shows error 3 again.
        showLocationError(3);
        List<String> permList = new ArrayList<>();
        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_location_denied),
                R.string.button_set, R.string.button_deny,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLocationError(3);
                    }
                }
                ,permList);
    }

    /**
     * Maps an error number to one fixed toast; numbers other than 2, 3, 4 and 5 show nothing.
     */
    private void showLocationError(int error){
        if(error==2){
            ToastUtils.show(this,"定位失败，请重试");
        }else if(error==3){
            ToastUtils.show(this,"请先获取权限，点击获取");
        }else if(error==4){
            ToastUtils.show(this,"请开启网络后点击重新加载");
        }else if(error==5){
            ToastUtils.show(this,"该区域未开通，请手动选择");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only request code 1, started by the searchAddress click,
        // opens the main screen.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                IntentUtils.startActivity(activity, AppMainActivity.class, true);
                break;
        }
    }
}
