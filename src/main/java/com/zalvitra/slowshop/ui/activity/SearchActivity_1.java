/*
 * Shows goods that match a keyword from the launching intent's "extras_key_keyword" extra, limited
 * to the application's current store and village. onCreate binds the views, sets the title and
 * builds the ListHeaderHelper with the loading view shown. It then attaches GoodsAdapter2 and
 * sends the request, and the response chooses between the data, empty and error views. Tapping an
 * item opens GoodsDetailActivity with request code 1, and this screen closes when that returns
 * RESULT_OK. The helper's refresh listener sends the same request again.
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

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.JsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.ListHeaderHelper;
import com.zalvitra.slowshop.ui.adapter.GoodsAdapter2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Search activity.
 * 搜索页
 */
public class SearchActivity_1 extends BaseActivity {

    // 商品
    @BindView(R.id.list_goods)
    ListView           mLvGoods;
    @BindView(R.id.ll_search)
    LinearLayout       llSearch;
    GoodsAdapter2      goodsAdapter;
    LayoutInflater     inflater;
    ListHeaderHelper   varyViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        StatusBarUtils.initStatusBar(this, llSearch);
        setTitle("搜索结果");

        initViews();
        loadGoods();
    }

    /**
     * Init views.
     */
    private void initViews() {
        inflater = LayoutInflater.from(this);
        varyViewHelper = new ListHeaderHelper.Builder()
                .setDataView(findViewById(R.id.vary_content))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadGoods();
                    }
                })
                .build();
        // The loading view is shown only here, not in loadGoods, so on a refresh the current view
        // stays until the response arrives.
        varyViewHelper.showLoadingView();

        goodsAdapter = new GoodsAdapter2(this);
        mLvGoods.setAdapter(goodsAdapter);

        mLvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is skipped. Otherwise the goods id is passed as a long under
                // "extras_key_goodsid".
                Goods goods = (Goods) parent.getAdapter().getItem(position);
                if (goods != null) {
                    Bundle extras = new Bundle();
                    extras.putLong("extras_key_goodsid", goods.getGoodsId());
                    IntentUtils.startWithExtrasForResult(activity, GoodsDetailActivity.class, extras, 1);
                }
            }
        });
    }

    /**
     * Load goods.
     */
    private void loadGoods() {

        // The keyword is read from the intent on every call, so a refresh repeats the same search.
        String keyword = getIntent().getStringExtra("extras_key_keyword");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyName", keyword);
        params.put("storeId", HSApplication.storeId);
        // HSApplication.village is dereferenced, so it must be set before this screen opens or the
        // call throws NullPointerException.
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));

        httpClient.request("https://www.shop.example:443/slowbuy/goods/goodsList", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            String lvGoods = jsonObject.getString("goodsList");
                            List<Goods> goods = JsonUtils.parseList(lvGoods, Goods.class);
                            // A non-empty list shows the data view and replaces the adapter's
                            // items; a null or empty list shows the empty view.
                            if (goods != null && goods.size() != 0) {
                                varyViewHelper.showDataView();
                                goodsAdapter.setData(goods);
                            } else {
                                varyViewHelper.showEmptyView();
                            }
                            break;
                        // Code 101 shows the error view; any other code leaves the current view
                        // unchanged.
                        case 101:
                            varyViewHelper.showErrorView();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A missing key or a bad value in the response also ends on the error view.
                    varyViewHelper.showErrorView();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                varyViewHelper.showErrorView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the search results when the detail screen reports RESULT_OK for request code 1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
