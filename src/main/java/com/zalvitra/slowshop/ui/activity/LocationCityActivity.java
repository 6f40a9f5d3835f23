/*
 * Shows a list of cities fetched from the server; tapping one opens LocationCellActivity for that
 * city, and when that screen returns RESULT_OK this one also returns RESULT_OK and closes.
 * onCreate binds the views and builds a ListHeaderHelper that switches between the loading, empty,
 * error and content views. It then attaches the adapter and starts the load. The load callback
 * picks a view from the response's code field and fills the adapter. The error view's retry
 * listener runs the same load again.
 */
package com.zalvitra.slowshop.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.ListHeaderHelper;
import com.zalvitra.slowshop.ui.adapter.CityAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location city activity.
 * 选择城市
 */
public class LocationCityActivity extends BaseActivity {

    @BindView(R.id.list_city)
    ListView                     listCity;
    @BindView(R.id.ll_location_city)
    LinearLayout                 llLocationCity;

    private LayoutInflater       inflater;
    private ListHeaderHelper     varyViewHelper;
    private CityAdapter          cityAdapter;
    /**
     * Read only in the success handler, and nothing here changes it, so with its starting value of
     * 1 every load replaces the adapter's items instead of appending them.
     */
    private int                  pageNum  = 1;
    private int                  pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarPadding(this, llLocationCity);
        initVaryViews();
        initListView();
        loadCities();
    }

    /**
     * Init vary views.
     */
    private void initVaryViews() {

        inflater = LayoutInflater.from(this);
        // The helper must exist before loadCities runs, because that method calls showLoading
        // first; onCreate keeps this order.
        varyViewHelper = new ListHeaderHelper.Builder()
                .setDataView(findViewById(R.id.vary_content))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCities();
                    }
                })
                .build();
    }

    /**
     * Init list view.
     */
    private void initListView() {

        setTitle("选择城市");

        cityAdapter = new CityAdapter(this);
        listCity.setAdapter(cityAdapter);

        // A null item is skipped. Otherwise the City is passed as a Serializable under
        // "extras_key_city" with request code 1, the code that onActivityResult checks.
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = (City) parent.getAdapter().getItem(position);
                if (city != null) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("extras_key_city", city);
                    IntentUtils.startActivityForResult(LocationCityActivity.this, LocationCellActivity.class, extras, 1);
                }
            }
        });
    }

    /**
     * Load cities.
     */
    private void loadCities() {

        // The loading view is shown before the request, so it stays visible until a callback
        // replaces it.
        varyViewHelper.showLoading();
        // The null map means the request carries no parameters.
        httpClient.request("https://www.shop.example:443/slowbuy/village/cityList", (HashMap<String, String>) null, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // For code 100 the content view is shown and the "cityList" string is parsed
                    // into City objects. For code 101 the error view is shown, plus a toast when
                    // "msg" is non-empty. For any other code the loading view stays in place.
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            varyViewHelper.showContent();
                            String cities = jsonObject.getString("cityList");
                            List<City> list = GsonUtils.fromJsonList(cities, City.class);
                            if (pageNum == 1)
                                cityAdapter.setItems(list);
                            else
                                cityAdapter.addItems(list);
                            break;
                        case 101:
                            varyViewHelper.showErrorView();
                            if (!StringUtils.isEmpty(jsonObject.getString("msg")))
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A missing key or a non-integer code lands here and ends on the error view,
                    // so the user can retry.
                    e.printStackTrace();
                    LogUtils.info("异常");
                    varyViewHelper.showErrorView();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure also shows the error view, where the retry listener calls
                // loadCities again.
                varyViewHelper.showErrorView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the chosen result back up the chain. LocationResultActivity opens this screen
        // with request code 2 and finishes when it sees RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
