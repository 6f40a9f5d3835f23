/*
 * Lets the user choose a village in a city passed through the Intent. loadAreas fetches the city's
 * areas and selects the first, and loadVillages fetches the villages of the selected area,
 * filtered by the search keyword when one is set, sorts them by first word and shows them. The
 * city, area and keyword fields are shared between the listeners and loadVillages; tapping an
 * area, searching and clearing the search each reload the villages. Tapping a village stores it
 * through LoginUtils, sets RESULT_OK and opens the main screen, and the side bar scrolls the list
 * to the first village under a letter.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Area;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.widget.ListHeaderHelper;
import com.zalvitra.slowshop.framework.widget.SideBar;
import com.zalvitra.slowshop.ui.adapter.AreaAdapter;
import com.zalvitra.slowshop.ui.adapter.VillageAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区业务逻辑类
 */
public class LocationCellActivity extends BaseActivity {
    @BindView(R.id.ll_location_cell)
    LinearLayout llLocationCell;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.lv_area)
    ListView lvArea;
    @BindView(R.id.lv_village)
    ListView lvVillage;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Switches the village list between its loading, empty, error and data views.
     */
    ListHeaderHelper villageStatusView;
    /**
     * Does the same for the whole content area; loadVillages shows loading here while its request
     * runs.
     */
    ListHeaderHelper contentStatusView;
    protected LayoutInflater inflater;
    private AreaAdapter areaAdapter;
    private VillageAdapter villageAdapter;
    /**
     * Read from the Intent; it must not be null, since onCreate reads its id at once.
     */
    private City city;
    /**
     * The selected area; it stays null until the area list loads or the user taps one, so the
     * reloads check it first.
     */
    private Area area;
    /**
     * Search text sent as "keyName"; null or empty means the list is not filtered.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_cell);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarPadding(this, llLocationCell);

        initListeners();

        city = (City) getIntent().getSerializableExtra("extras_key_city");
        loadAreas(city.getCityId());

        inflater = LayoutInflater.from(this);
        View villageLoadingView = inflater.inflate(R.layout.layout_loadingview, null);
        View villageEmptyView = inflater.inflate(R.layout.layout_emptyview, null);
        ((ImageView) villageEmptyView.findViewById(R.id.iv_emptyview)).setImageResource(R.mipmap.ic_village_no_data);
        View villageErrorView = inflater.inflate(R.layout.layout_errorview, null);
        // The village list's empty view gets its own no-data image; the content area's empty view
        // keeps the layout's default.
        villageStatusView = new ListHeaderHelper.Builder()
                .setDataView(lvVillage)
                .setLoadingView(villageLoadingView)
                .setEmptyView(villageEmptyView)
                .setErrorView(villageErrorView)
                .build();

        View contentLoadingView = inflater.inflate(R.layout.layout_loadingview, null);
        View contentEmptyView = inflater.inflate(R.layout.layout_emptyview, null);
        View contentErrorView = inflater.inflate(R.layout.layout_errorview, null);
        contentStatusView = new ListHeaderHelper.Builder()
                .setDataView(llContent)
                .setLoadingView(contentLoadingView)
                .setEmptyView(contentEmptyView)
                .setErrorView(contentErrorView)
                .build();
    }

    private void initListeners() {
        setTitle("选择小区");

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the delete icon; once the box becomes empty the keyword is
                // dropped and the current area's villages reload unfiltered.
                if (s.length() > 0) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.GONE);
                    keyword = "";
                    if (area != null) {
                        loadVillages(city.getCityId(), area.getAreaId());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        areaAdapter = new AreaAdapter(this);
        lvArea.setAdapter(areaAdapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Area area = (Area) adapterView.getAdapter().getItem(i);
                if (area != null) {
                    ((AreaAdapter) adapterView.getAdapter()).setSelectedPosition(i);
                    LocationCellActivity.this.area = area;
                    loadVillages(city.getCityId(), LocationCellActivity.this.area.getAreaId());
                }
            }
        });

        villageAdapter = new VillageAdapter(this);
        lvVillage.setAdapter(villageAdapter);
        lvVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Village village = (Village) adapterView.getAdapter().getItem(i);
                if (village != null) {
                    // The city and area ids are copied onto the village before saving, so the
                    // stored village carries its location.
                    village.setCityId(city.getCityId());
                    village.setAreaId(area.getAreaId());
                    LoginUtils.saveVillage(village);
                    setResult(RESULT_OK);
                    IntentUtils.startActivity(context, AppMainActivity.class, true);
                }

            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String touchedLetter) {
                // Only the first character of the touched letter is looked up; -1 means no village
                // starts with it, and the list does not move.
                int position = villageAdapter.getPositionForLetter(touchedLetter.charAt(0));
                if (position != -1) {
                    lvVillage.setSelection(position);
                }
            }
        });
    }

    @OnClick({R.id.iv_search_delete, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                // Clearing resets the text, the keyword and the icon, then reloads the current
                // area's villages.
                etSearch.setText("");
                keyword = "";
                ivSearchDelete.setVisibility(View.GONE);
                if (area != null) {
                    loadVillages(city.getCityId(), area.getAreaId());
                }
                break;
            case R.id.btn_search:
                // Search uses the trimmed text; an empty or blank keyword shows a prompt instead
                // of loading.
                keyword = etSearch.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.show(context, "请输入搜索关键字");
                } else {
                    loadVillages(city.getCityId(), area.getAreaId());
                }
                break;
        }
    }

    private void loadAreas(long cityId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        // On code 100 the adapter gets the areas and the first one becomes selected, loading its
        // villages; code 101 shows the server message only when it is non-empty, and a network
        // failure does nothing.
        httpClient.request("https://www.shop.example:443/slowbuy/village/areaList", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Area> areaList = GsonUtils.fromJsonList(response.getString("areaList"), Area.class);
                            areaAdapter.setItems(areaList);
                            if (areaList != null && areaList.size() > 0) {
                                area = areaList.get(0);
                                loadVillages(city.getCityId(), area.getAreaId());
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(context, response.getString("msg"));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });

    }

    private void loadVillages(long cityId, long areaId) {
        // The content area shows loading until a response comes: any answer switches it back to
        // content, a failure to the error view.
        contentStatusView.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        params.put("areaId", String.valueOf(areaId));
        // The "source" value is sent as given; "keyName" is added only for a non-empty keyword.
        params.put("source", "2");
        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyName", keyword);
        }
        httpClient.request("https://www.shop.example:443/slowbuy/village/villageList", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                contentStatusView.showContent();
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Village> villageList = GsonUtils.fromJsonList(response.getString("villageList"), Village.class);
                            LogUtils.debug("villageList=" + (villageList == null ? 0 : villageList.size()));
                            // A non-empty list is sorted and handed to the adapter; a null or
                            // empty list shows the village empty view.
                            if(villageList != null && villageList.size() > 0) {
                                villageStatusView.showContent();
                                // Equal first words give 0. The comparator returns 1 whenever the
                                // first word is "#" or the other's is "@", and -1 in the mirrored
                                // case; otherwise the first words are compared as plain
                                // strings. For example, "#" against "A" gives 1, so "#" sorts
                                // after "A".
                                Collections.sort(villageList, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareByFirstWord((Village) o1, (Village) o2);
                                    }

                                    public int compareByFirstWord(Village village1, Village village2) {
                                        if (village1.getFirstWord().equals(village2.getFirstWord())) {
                                            return 0;
                                        } else if (village1.getFirstWord().equals("#") || village2.getFirstWord().equals("@")) {
                                            return 1;
                                        } else if (village2.getFirstWord().equals("#") || village1.getFirstWord().equals("@")) {
                                            return -1;
                                        } else {
                                            return village1.getFirstWord().compareTo(village2.getFirstWord());
                                        }
                                    }
                                });
                                LogUtils.info("villageList=" + villageList);
                                LogUtils.info("villageList.size=" + villageList.size());
                                villageAdapter.setItems(villageList);
                            } else {
                                villageStatusView.showEmpty();
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(context, response.getString("msg"));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                contentStatusView.showErrorView();
            }
        });
    }
}
