/*
 * Lets the user pick a village within a city, either from a nearby search around the device's
 * first location fix or from a per-area list. onCreate takes the city from the intent or from
 * LoginUtils; otherwise it opens the city picker and leaves setup to onActivityResult. initViews
 * starts the map, the orientation sensor and location. The first fix centres the map and triggers
 * loadVillages, while area taps trigger loadVillagesByArea. Both queries feed VillageAdapter and
 * addMarkers, whose markers keep the same index order as the village list. The launchType extra
 * decides whether a chosen village is saved and the main screen opened, or returned to the caller
 * as a result.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Area;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.DrawableCenterButton;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SensorEventListener to turn the location arrow from the orientation sensor, and
 * PermissionCallbacks so EasyPermissions can report the outcome of the location permission
 * request.
 */
public class SelectVillageActivity extends BaseActivity implements SensorEventListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.searchVillage)
    HandyTextView searchVillage;
    @BindView(R.id.switchCity)
    HandyTextView mSwitchCity;
    @BindView(R.id.areaList)
    RecyclerView areaList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.villageList)
    RecyclerView villageList;
    @BindView(R.id.setupShop)
    Button setupShop;

    private AreaAdapter areaAdapter;
    private VillageAdapter villageAdapter;
    private MyLocationConfiguration.LocationMode locationMode;
    LocationClient locationClient;
    BaiduMap baiduMap;
    public LocationReceiver locationReceiver = new LocationReceiver();
    private MyLocationData myLocationData;
    private float accuracy;
    /**
     * Last raw orientation reading; each new reading is compared against it so the map is only
     * updated on changes above one degree.
     */
    private Double lastDirection = 0.0;
    /**
     * Heading in whole degrees, fed into every MyLocationData built here, whether it comes from
     * the sensor or from a location fix.
     */
    private int direction = 0;
    /**
     * Coordinates of the device's first fix; they stay 0.0 until that fix arrives, so sensor
     * updates before it build location data at 0.0, 0.0.
     */
    private double userLatitude = 0.0;
    private double userLongitude = 0.0;
    /**
     * Centre used by loadVillages; set from the same first fix and reused when the first area row
     * is tapped.
     */
    private double searchLatitude = 0.0;
    private double searchLongitude = 0.0;
    private final int permissionRequestCode = 123;
    private SensorManager sensorManager;
    /**
     * True until the first non-null location fix is handled; LocationReceiver ignores every later
     * fix.
     */
    boolean locateFirst = true;
    BitmapDescriptor selectedMarkerIcon;
    private City selectedCity = null;
    /**
     * 0 when the chosen village should be saved and the main screen opened, 1 when it should be
     * returned to the calling activity; it also picks the search request code.
     */
    private int launchType = 0;
    /**
     * Adapter position of the highlighted area row; 0 is the leading button row, so area n of the
     * list sits at position n + 1.
     */
    private int selectedAreaIndex = 0;
    /**
     * Marker icon shared by every village marker added in addMarkers.
     */
    BitmapDescriptor locMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_loc_map);
    /**
     * Markers in the same order as the village list last passed to addMarkers, so a marker's index
     * is its village's index.
     */
    List<Marker> markers = new ArrayList<Marker>();
    /**
     * Extras sent to the city picker, carrying extras_key_theme = 1.
     */
    private Bundle extras = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_village);
        ButterKnife.bind(this);
        // The intent's city takes priority; the stored city from LoginUtils is the fallback.
        selectedCity = (City) getIntent().getSerializableExtra("extras_select_city");
        launchType = getIntent().getIntExtra("extras_key_type", 0);
        extras.putInt("extras_key_theme", 1);
        if (selectedCity == null) {
            selectedCity = LoginUtils.getCity();
        }
        // With no city at all, the map, lists and location are not set up here; request code 1
        // brings the picked city back to onActivityResult, which does that setup.
        if (selectedCity == null) {
            IntentUtils.startActivityForResult(activity, SelectCityActivity.class, extras, 1);
        } else {
            mSwitchCity.setText(selectedCity.getCityName());
            initViews();
            loadAreas();
        }
    }

    private void initViews() {
        searchVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 2 and 3 let onActivityResult tell a search that should open the
                // main screen apart from one whose result goes back to this activity's caller.
                switch (launchType) {
                    case 0:
                        IntentUtils.startActivityForResult(activity, SearchAddressActivity.class, 2);
                        break;
                    case 1:
                        IntentUtils.startActivityForResult(activity, SearchAddressActivity.class, 3);
                        break;
                }
            }
        });

        // Map and location setup share one try block, so a failure here is logged and the lists
        // below are still set up.
        try {
            mMapView.showZoomControls(false);
            baiduMap = mMapView.getMap();
            baiduMap.setMyLocationEnabled(true);
            sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
            // Starts in NORMAL mode with direction shown and a null custom marker; the first fix
            // switches the layer to FOLLOWING mode with its own icon.
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            selectedMarkerIcon = null;
            BitmapDescriptor currentMarker = null;
            MyLocationConfiguration baiduLocationConfig = new MyLocationConfiguration(locationMode, true, currentMarker);
            baiduMap.setMyLocationConfigeration(baiduLocationConfig);

            // Location starts only after baiduMap exists, since LocationReceiver writes to it on
            // each handled fix.
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(this);
        areaList.setLayoutManager(areaLayoutManager);
        // Adapters are created here and never replaced; onActivityResult treats a null areaAdapter
        // as the sign that this method has not yet run.
        areaAdapter = new AreaAdapter();
        areaList.setAdapter(areaAdapter);

        LinearLayoutManager villageLayoutManager = new LinearLayoutManager(this);
        villageList.setLayoutManager(villageLayoutManager);
        villageAdapter = new VillageAdapter();
        villageList.setAdapter(villageAdapter);
    }

    private void startLocation() {
        // From API 23 (M) onward, location needs a runtime grant, so it goes through
        // requestLocationPermission; older versions start location at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            startBaiduLocation();
        }
    }

    private void startBaiduLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes arrive as bd09ll latitude/longitude and repeat every 1000 ms, but only the first
        // is used while locateFirst is true.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @OnClick({R.id.setupShop, R.id.switchCity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setupShop:
                // Opens the shop setup screen; the city button reopens the city picker with
                // request code 1, the same as onCreate.
                IntentUtils.startActivity(activity, OpenShopActivity.class, false);
                break;
            case R.id.switchCity:
                IntentUtils.startActivityForResult(activity, SelectCityActivity.class, extras, 1);
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[DATA_X] is the azimuth from the orientation sensor registered in onResume.
        double mCurrentX = event.values[SensorManager.DATA_X];
        // Redraws only on a change above 1 degree: from lastDirection 10.0, a reading of 10.6 is
        // skipped and 12.0 sets direction to 12; lastDirection follows every reading either way.
        if (Math.abs(mCurrentX - lastDirection) > 1.0) {
            direction = (int) mCurrentX;
            myLocationData = new MyLocationData.Builder().accuracy(accuracy).direction(direction).latitude(userLatitude).longitude(userLongitude).build();
            baiduMap.setMyLocationData(myLocationData);
        }
        lastDirection = mCurrentX;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        // The MapView gets its pause and resume before the activity's; the null check covers a
        // view already released in onDestroy.
        if (null != mMapView) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (null != mMapView) {
            mMapView.onResume();
        }
        super.onResume();

        // sensorManager stays null until initViews runs, so no sensor is registered while the
        // screen waits for the first city choice.
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop pairs with the registration made in onResume.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the location client before releasing the map; setting mMapView to null also makes
        // any later LocationReceiver callback return early.
        try {
            if (locationClient != null) {
                locationClient.stop();
            }
            if (baiduMap != null) {
                baiduMap.setMyLocationEnabled(false);
            }
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Lists one button row followed by one text row per area, so getItemCount is areas.size() + 1,
     * and 1 before areas load.
     */
    class AreaAdapter extends RecyclerView.Adapter {
        private List<Area> areas;

        public void setAreas(List<Area> list) {
            areas = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the button row (type 1); every other position is a text row (type 2).
            switch (position) {
                case 0:
                    return 1;
                default:
                    return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                    viewHolder = new AreaButtonViewHolder(getLayoutInflater().inflate(R.layout.item_select_area_1, null));
                    break;
                case 2:
                    viewHolder = new AreaTextViewHolder(getLayoutInflater().inflate(R.layout.item_select_area_2, null));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    AreaButtonViewHolder areaButtonViewHolder = ((AreaButtonViewHolder) holder);
                    // Selection is reset before being set because recycled holders keep the state
                    // of the row they showed before.
                    areaButtonViewHolder.areaButton.setSelected(false);
                    if (selectedAreaIndex == position) {
                        areaButtonViewHolder.areaButton.setSelected(true);
                    }
                    areaButtonViewHolder.areaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button row clears the village list, shows the progress bar and
                            // reloads villages around the saved search point instead of by area.
                            selectedAreaIndex = position;
                            areaAdapter.notifyDataSetChanged();
                            villageAdapter.setVillages(null, false);
                            emptyView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadVillages();
                        }
                    });
                    break;
                case 2:
                    AreaTextViewHolder areaTextViewHolder = ((AreaTextViewHolder) holder);
                    areaTextViewHolder.areaNameView.setSelected(false);
                    if (selectedAreaIndex == position) {
                        areaTextViewHolder.areaNameView.setSelected(true);
                    }
                    // Row positions are shifted by one for the button row: with 3 areas, position
                    // 2 shows and loads areas.get(1).
                    areaTextViewHolder.areaNameView.setText(areas.get(position - 1).getAreaName());
                    areaTextViewHolder.areaNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAreaIndex = position;
                            // notifyDataSetChanged rebinds every row, so the old selection is
                            // cleared and the tapped row is highlighted.
                            areaAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            villageAdapter.setVillages(null, false);
                            loadVillagesByArea(areas.get(position - 1));
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return areas == null ? 1 : areas.size() + 1;
        }

        class AreaButtonViewHolder extends RecyclerView.ViewHolder {

            private DrawableCenterButton areaButton;

            public AreaButtonViewHolder(View itemView) {
                super(itemView);
                areaButton = (DrawableCenterButton) itemView.findViewById(R.id.areaName);
            }
        }

        class AreaTextViewHolder extends RecyclerView.ViewHolder {

            private HandyTextView areaNameView;

            public AreaTextViewHolder(View itemView) {
                super(itemView);
                areaNameView = (HandyTextView) itemView.findViewById(R.id.areaName);
            }
        }
    }

    /**
     * Shows the village list; showNearest is true only for lists from the location query, which
     * marks the first row.
     */
    class VillageAdapter extends RecyclerView.Adapter {
        private List<Village> villages;
        private boolean showNearest = false;

        public void setVillages(List<Village> villages, boolean isUserLocation) {
            this.villages = villages;
            showNearest = isUserLocation;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VillageViewHolder(getLayoutInflater().inflate(R.layout.item_select_village, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VillageViewHolder villageViewHolder = (VillageViewHolder) holder;
            final Village village = villages.get(position);
            // The tag is hidden first because holders are recycled; only position 0 of a
            // location-based list shows it.
            villageViewHolder.nearestTag.setVisibility(View.GONE);
            if (showNearest && position == 0) {
                villageViewHolder.nearestTag.setVisibility(View.VISIBLE);
            }
            // Numbering starts at 1: position 0 shows "1、" before the name.
            villageViewHolder.nameView.setText((position + 1) + "、" + village.getVillageName());
            villageViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row goes to onVillageChosen, the same path as tapping a map info
                    // window.
                    onVillageChosen(village);
                }
            });
        }

        @Override
        public int getItemCount() {
            return villages == null ? 0 : villages.size();
        }

        class VillageViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemLayout;
            private HandyTextView nearestTag;
            private HandyTextView nameView;

            public VillageViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
                // Fixes each row's width to the screen width minus DensityUtils.dp2px of 100, with
                // wrapped height.
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(SelectVillageActivity.this) - DensityUtils.dp2px(SelectVillageActivity.this, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
                nearestTag = (HandyTextView) itemView.findViewById(R.id.nearest);
                nameView = (HandyTextView) itemView.findViewById(R.id.villageName);
            }
        }
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdlocation) {
            // Null fixes are ignored, as are all fixes once locateFirst is false and any fix after
            // onDestroy has nulled mMapView.
            if(bdlocation!=null){
                if (mMapView == null || !locateFirst) {
                    return;
                }
                // The fix is kept both as the user position, used by onSensorChanged, and as the
                // search centre, used by loadVillages.
                userLatitude = bdlocation.getLatitude();
                userLongitude = bdlocation.getLongitude();
                accuracy = bdlocation.getRadius();
                myLocationData = new MyLocationData.Builder().accuracy(bdlocation.getRadius()).direction(direction).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
                baiduMap.setMyLocationData(myLocationData);

                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_point);
                // Switches to FOLLOWING mode with a custom icon and the two colour arguments of
                // MyLocationConfiguration.
                MyLocationConfiguration locationConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, markerIcon, 0xAAFFFF88, 0xAA00FF00);
                baiduMap.setMyLocationConfiguration(locationConfig);
                // Cleared before the animation and the query run, so no later fix repeats them.
                locateFirst = false;
                searchLatitude = bdlocation.getLatitude();
                searchLongitude = bdlocation.getLongitude();

                LatLng center = new LatLng(searchLatitude, searchLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres the map on the fix at zoom 16.5 before the nearby village query runs.
                builder.target(center).zoom(16.5f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // Hides the empty view and shows progress until loadVillages answers.
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadVillages();
            }
        }
    }

    private void loadAreas() {
        HashMap<String, String> params = new HashMap<>();
        // Area query for the current city; only code 100 updates the adapter, and other codes or
        // errors leave the list as it was.
        params.put("cityId", String.valueOf(selectedCity.getCityId()));
        httpClient.request("https://www.api.example:443/slowbuy/village/areaList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            // GsonUtils parses the areaList string field into Area objects for the
                            // adapter.
                            List<Area> areas = GsonUtils.fromJsonList(response.getString("areaList"), Area.class);
                            areaAdapter.setAreas(areas);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    private void loadVillages() {
        HashMap<String, String> params = new HashMap<>();
        // Nearby query around searchLatitude/searchLongitude with source 1; before the first fix
        // both values are 0.0.
        params.put("longitude", String.valueOf(searchLongitude));
        params.put("latitude", String.valueOf(searchLatitude));
        params.put("source", "1");
        httpClient.request("https://www.api.example:443/slowbuy/village/villageList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            final List<Village> villages = GsonUtils.fromJsonList(response.getString("villageList"), Village.class);
                            progressBar.setVisibility(View.GONE);
                            // Passing true marks the first returned village with the nearest tag.
                            villageAdapter.setVillages(villages, true);
                            // Markers are replaced on every successful load, and a null or empty
                            // list just clears them.
                            addMarkers(villages);
                            if (villages == null || villages.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // An unparseable response ends the same way as a network error: progress
                    // hidden, empty view shown.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable error) {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadVillagesByArea(final Area area) {
        HashMap<String, String> params = new HashMap<>();
        // Lists every village of one area in the current city; the result is not location-based,
        // so no nearest tag is shown.
        params.put("cityId", String.valueOf(selectedCity.getCityId()));
        params.put("areaId", String.valueOf(area.getAreaId()));
        httpClient.request("https://www.api.example:443/slowbuy/village/getAllVillage", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Village> villages = GsonUtils.fromJsonList(response.getString("villageList"), Village.class);
                            progressBar.setVisibility(View.GONE);
                            villageAdapter.setVillages(villages, false);
                            addMarkers(villages);
                            if (villages == null || villages.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable error) {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addMarkers(final List<Village> villages) {
        // Old markers are removed before new ones are added, so markers stays aligned by index
        // with this villages list.
        clearMarkers();
        if (villages != null && villages.size() != 0) {
            for (int i = 0; i < villages.size(); i++) {
                LatLng latLng = new LatLng(villages.get(i).getLatitude(), villages.get(i).getLongitude());
                // Each marker uses the shared icon, z-index 9 and a drop animation, and cannot be
                // dragged.
                MarkerOptions options = new MarkerOptions().position(latLng).icon(locMarkerIcon).zIndex(9).draggable(false);
                options.animateType(MarkerOptions.MarkerAnimateType.drop);
                markers.add((Marker) baiduMap.addOverlay(options));
                if (i == 0) {
                    // A non-empty list opens straight away with the first village's info window.
                    showVillageInfoWindow(markers.get(0), villages.get(0));
                }
                // This is set on every pass, after the i == 0 info window call, and stays in
                // place while info windows open and close.
                baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // Finds the tapped marker's index and shows the village at that same
                        // index; returning true consumes the tap.
                        for (int i = 0; i < markers.size(); i++) {
                            if (marker == markers.get(i)) {
                                showVillageInfoWindow(marker, villages.get(i));
                                break;
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }

    private void showVillageInfoWindow(final Marker marker, final Village village) {
        // The info window content is inflated fresh on every call and shows the village name and
        // address.
        View inflate = getLayoutInflater().inflate(R.layout.custom_map_tips, null);
        HandyTextView storeNameView = (HandyTextView) inflate.findViewById(R.id.storeName);
        HandyTextView storeAddressView = (HandyTextView) inflate.findViewById(R.id.storeAddress);
        ImageView storeDetailView = (ImageView) inflate.findViewById(R.id.storeDetail);
        storeNameView.setText(village.getVillageName());
        storeAddressView.setText(village.getAddress());
        // The detail icon opens StoreDetailActivity with the village under extras_key_store, while
        // a tap anywhere else on the window chooses the village.
        storeDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extras_key_store", village);
                IntentUtils.startActivity(SelectVillageActivity.this, StoreDetailActivity.class, bundle, false);
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVillageChosen(village);
            }
        });
        LatLng latLng = marker.getPosition();
        InfoWindow infoWindow = new InfoWindow(inflate, latLng, -37);
        // A new window is built for each call at the marker's position, with -37 passed as the
        // InfoWindow y offset argument.
        baiduMap.showInfoWindow(infoWindow);
    }

    private void clearMarkers() {
        // baiduMap.clear() is called only when markers exist; it removes the map's overlays, and
        // the list is then emptied to match.
        if (markers != null && markers.size() > 0) {
            baiduMap.clear();
            for (Marker marker : markers) {
            }
            markers.clear();
        }
    }

    private void onVillageChosen(Village village) {
        // launchType 0 saves the village through LoginUtils and opens AppMainActivity; 1 hands it
        // back to the caller under "data" with result code 1 and finishes.
        switch (launchType) {
            case 0:
                LoginUtils.saveVillage(village);
                IntentUtils.startActivity(this, AppMainActivity.class, true);
                break;
            case 1:
                Intent intent = new Intent();
                intent.putExtra("data", village);
                setResult(1, intent);
                finish();
                break;
        }
    }

    @AfterPermissionGranted(permissionRequestCode)
    public void requestLocationPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startBaiduLocation();
        } else {
            // Asks for ACCESS_COARSE_LOCATION with a rationale and allow/deny buttons, using the
            // shared request code.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_rationale), R.string.button_allow, R.string.button_deny, permissionRequestCode, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call the callbacks below and re-run
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // On denial a toast asks for the permission; if it was denied with never ask again,
        // EasyPermissions shows a dialog with settings and deny buttons, and the supplied listener
        // shows the toast again.
        showLocationTip(3);
        List<String> perList = new ArrayList<>();
        perList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_location_denied), R.string.button_set, R.string.button_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLocationTip(3);
            }
        }, perList);
    }

    private void showLocationTip(int tipCode) {
        // Codes 2 to 5 each show a different toast message; any other code shows nothing.
        if (tipCode == 2) {
            ToastUtils.show(this, "定位失败，请重试");
        } else if (tipCode == 3) {
            ToastUtils.show(this, "请先获取权限，点击获取");
        } else if (tipCode == 4) {
            ToastUtils.show(this, "请开启网络后点击重新加载");
        } else if (tipCode == 5) {
            ToastUtils.show(this, "该区域未开通，请手动选择");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled; a picker closed any other way leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (intent != null) {
                        // Code 1 is the return from the city picker: the new city's name is shown
                        // and its areas reloaded.
                        selectedCity = (City) intent.getSerializableExtra("data");
                        mSwitchCity.setText(selectedCity.getCityName());
                        // On first run the views wait for the city.
                        if (areaAdapter == null) {
                            initViews();
                        }
                        loadAreas();
                    }
                    break;
                case 2:
                    // Code 2 is a search started with launchType 0; it goes straight to the main
                    // screen without using the returned data.
                    IntentUtils.startActivity(this, AppMainActivity.class, true);
                    break;
                case 3:
                    // Code 3 is a search started with launchType 1; its "data" extra is passed on
                    // to this activity's caller with result code 1.
                    if (intent != null) {
                        Intent data = new Intent();
                        data.putExtra("data", intent.getSerializableExtra("data"));
                        setResult(1, data);
                        finish();
                    }
                    break;
            }
        }
    }
}
