/*
 * Shows search results for one keyword on two pages, each a SearchFragment, under two tabs with a
 * cart bar below. onCreate reads the keyword and starting tab from the intent, records the keyword
 * as search history on the server, builds the pager and marks the tab. initPager must run before
 * selectTab, which reads tabViews. Tab taps and page swipes update currentType and ask that tab's
 * fragment to reload. An "intent.goto_cart" broadcast moves the main screen to its cart tab and
 * closes this screen.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.adapter.FragmentAdapter;
import com.zalvitra.slowshop.ui.fragment.SearchFragment;
import com.zalvitra.slowshop.widget.CartBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {
    public static SearchResultActivity instance = null;
    @BindView(R.id.search_result_container)
    LinearLayout searchResultContainer;
    @BindView(R.id.edit_content)
    HandyTextView editContent;
    @BindView(R.id.itemtab_search_morrow)
    RelativeLayout itemtabSearchMorrow;
    @BindView(R.id.itemtab_search_quick)
    RelativeLayout itemtabSearchQuick;
    @BindView(R.id.vp_search)
    ViewPager vpSearch;
    @BindView(R.id.cart_bottom_search)
    CartBottomView cartBottomSearch;

    private String keyword = "";
    /**
     * Index of the selected tab, 0 or 1. Tab 0 shows the page created with type 1, and tab 1 the
     * page with type 2.
     */
    private int currentType = 1;
    /**
     * Tab views by page index, filled in initPager.
     */
    private View[] tabViews = new View[2];
    private ArrayList<Fragment> fragments;
    private SearchFragment allFragment;
    private SearchFragment quickFragment;
    private GotoCartReceiver cartReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        instance = this;
        StatusBarUtils.setStatusBar(this, searchResultContainer, true);

        keyword = getIntent().getStringExtra("extras_keyword");
        // Defaults to 0 when the extra is absent. Any value other than 0 or 1 would make selectTab
        // index past the end of tabViews.
        currentType = getIntent().getIntExtra("extras_type", 0);

        editContent.setText(keyword);

        // Sends the token, keyword and morrowStoreId; the reply is ignored either way.
        addSearchHistory();

        initPager();

        selectTab(currentType);

        cartReceiver = new GotoCartReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.goto_cart");
        // Unregistered again in onDestroy.
        registerReceiver(cartReceiver, filter);
    }

    private void addSearchHistory() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("keyName", keyword);
        params.put("storeId", HSApplication.morrowStoreId);
        httpClient.request("https://api.example:443/slowbuy/goods/addHistory", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @OnClick({R.id.edit_content, R.id.itemtab_search_morrow, R.id.itemtab_search_quick})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.itemtab_search_morrow:
                selectTab(0);
                // selectTab runs first, then setCurrentItem. If the page changes, onPageSelected
                // runs selectTab again and reloads; a tap on the tab already shown does not
                // reload.
                vpSearch.setCurrentItem(0);
                break;

            case R.id.itemtab_search_quick:
                selectTab(1);
                vpSearch.setCurrentItem(1);
                break;
            case R.id.edit_content:
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", keyword);
                // Opens the search screen with the current keyword to edit; this screen stays open
                // beneath it.
                IntentUtils.startActivity(this, SearchActivity.class, bundle, false);
                overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
                break;
        }
    }

    // 配置viewPager
    public void initPager() {
        // 初始化 tabs 数组
        tabViews[0] = itemtabSearchMorrow;
        tabViews[1] = itemtabSearchQuick;
        fragments = new ArrayList<>();
        allFragment = SearchFragment.newInstance(keyword, 1);
        quickFragment = SearchFragment.newInstance(keyword, 2);
        fragments.add(allFragment);
        fragments.add(quickFragment);
        vpSearch.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Set before the listener is attached, so showing the first page does not trigger a
        // reload.
        vpSearch.setCurrentItem(currentType);
        vpSearch.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Maps the tab index to its fragment and type. For example, currentType 1 calls
     * quickFragment.onEvent(keyword, 2, ...). Any other index does nothing.
     */
    private void refreshResults(boolean isShowLoading) {
        if (currentType == 0) {
            allFragment.onEvent(keyword, 1, isShowLoading);
        } else if (currentType == 1) {
            quickFragment.onEvent(keyword, 2, isShowLoading);
        }
    }

    // 此方法则是分别设置各个tab，即选中及未选中的效果
    private void selectTab(int position) {
        // Stored first, so the refreshResults call that follows in onPageSelected reloads the
        // newly selected tab.
        currentType = position;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(false);
        }
        tabViews[position].setSelected(true);
    }

    public int[] getCartEndLocation() {
        return cartBottomSearch.getEndLocation();
    }

    public void updateCart(boolean isShow, double totalAmount, int count) {
        // The bar is made visible before the checks below; the logged-in case with isShow false
        // hides it again.
        if (cartBottomSearch.getVisibility() == View.GONE) {
            cartBottomSearch.setVisibility(View.VISIBLE);
        }
        // When logged out, the bar gets state (1, 2) with zero count and amount, whatever isShow
        // and the totals are.
        if (!LoginUtils.isLogin()) {
            cartBottomSearch.setState(1, 2, 0, 0.0);
        } else {
            if (!isShow) {
                cartBottomSearch.setVisibility(View.GONE);
            } else {
                cartBottomSearch.setState(1, 1, count, totalAmount);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reloads the current tab, and it does so without the loading
        // indicator.
        if (requestCode == 1) {
            refreshResults(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because the receiver exists only once onCreate has reached its registration.
        if (cartReceiver != null) {
            unregisterReceiver(cartReceiver);
        }
        super.onDestroy();
    }

    class GotoCartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent.getAction().equals("intent.goto_cart")) {
                // Relies on AppMainActivity.instance being set; it switches the main screen to tab
                // 3 before this screen finishes.
                AppMainActivity.instance.selectTab(3, true);
                finish();
            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            // Swiping reloads the newly shown page without the loading indicator.
            refreshResults(false);
        }

    }
}
