/*
 * Shows search results in two tabs, each a SearchFragment for the same keyword: page 0 with type 1
 * and page 1 with type 2. The tab bar and pager stay hidden until the first search, when doSearch
 * builds them. Later searches, page changes and a return with request code 1 pass the current
 * keyword only to the fragment of currentTab. An input filter rejects inserted text made only of
 * symbols. The cart views close this screen and select tab 3 of AppMainActivity.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.adapter.FragmentAdapter;
import com.zalvitra.slowshop.ui.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchActivity_V1 extends BaseActivity {


    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.btn_search_buy)
    Button btnSearchBuy;
    @BindView(R.id.ic_buy)
    ImageView icBuy;
    @BindView(R.id.htv_search_cart)
    HandyTextView htvSearchCart;
    @BindView(R.id.htv_search_money)
    HandyTextView htvSearchMoney;
    @BindView(R.id.rl_goodsdetail_cart)
    RelativeLayout rlGoodsdetailCart;
    @BindView(R.id.ll_search_bottom)
    LinearLayout llSearchBottom;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.itemtab_search_morrow)
    RelativeLayout itemtabSearchMorrow;
    @BindView(R.id.itemtab_search_quick)
    RelativeLayout itemtabSearchQuick;
    @BindView(R.id.ll_search_itembar)
    LinearLayout llSearchItembar;
    @BindView(R.id.vp_search)
    ViewPager vpSearch;

    /**
     * Set in onCreate so other code can reach the live screen; onDestroy clears it only if it
     * still points to this object.
     */
    public static SearchActivity_V1 instance = null;

    private SearchFragment morrowFragment, quickFragment;

    /**
     * Written by the search action, the search button and the delete button, and read by doSearch
     * and initPager.
     */
    private String keyword;

    /**
     * Mirrors the pager's page; doSearch uses it to choose which fragment to refresh.
     */
    private int currentTab = 0;
    /**
     * The order must match the pager pages: index 0 is the morrow tab and index 1 the quick tab.
     */
    private View[] tabViews = new View[2];
    /**
     * Stays null until the first doSearch, which uses that null as its "pager not built" test.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        StatusBarUtils.setPaddingTop(this, llSearch);
        setTitle("搜索结果");
        initSearchBar();

    }

    private void initSearchBar() {
        KeyboardUtils.showKeyboard(etSearch, activity);
        tabViews[0] = itemtabSearchMorrow;
        tabViews[1] = itemtabSearchQuick;
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // keyword is overwritten before the empty check, so a blank entry replaces it
                    // even though no search runs.
                    keyword = etSearch.getText().toString().trim();

                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.showToast(activity, "请输入搜索关键字");
                        return false;
                    }
                    KeyboardUtils.hideKeyboard(etSearch, activity);
                    doSearch(true);
                    return true;
                }
                return false;
            }
        });

        restrictInput(etSearch);

        llSearchItembar.setVisibility(View.GONE);
        vpSearch.setVisibility(View.GONE);

    }

    /**
     * A single handler for all six views. Both cart views share one branch.
     */
    @OnClick({R.id.iv_search_delete, R.id.btn_search, R.id.itemtab_search_morrow, R.id.itemtab_search_quick,
            R.id.rl_goodsdetail_cart, R.id.btn_search_buy})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete:
                KeyboardUtils.hideKeyboard(etSearch, activity);
                etSearch.setText("");
                // The delete button runs doSearch with an empty keyword and skips the empty check
                // used elsewhere. If no search has run yet, this builds the pager with "".
                keyword = "";
                doSearch(true);
                break;
            case R.id.btn_search:
                keyword = etSearch.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.showToast(activity, "请输入搜索关键字");
                    return;
                }
                KeyboardUtils.hideKeyboard(etSearch, activity);
                doSearch(true);
                break;
            case R.id.itemtab_search_morrow:
                vpSearch.setCurrentItem(0);
                break;
            case R.id.itemtab_search_quick:
                vpSearch.setCurrentItem(1);
                break;
            case R.id.rl_goodsdetail_cart:
            case R.id.btn_search_buy:
                activity.finish();
                // Relies on AppMainActivity.instance being set when a cart view is tapped.
                AppMainActivity.instance.selectTab(3, true);
                break;
        }
    }

    /**
     * Each fragment gets the keyword when it is created, so the first search needs no onEvent
     * call.
     */
    public void initPager() {
        fragments = new ArrayList<Fragment>();
        morrowFragment = SearchFragment.newInstance(keyword, 1);
        quickFragment = SearchFragment.newInstance(keyword, 2);
        fragments.add(morrowFragment);
        fragments.add(quickFragment);

        vpSearch.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Set before the listener is attached, so no onPageSelected fires for page 0; doSearch
        // calls selectTab(0) itself.
        vpSearch.setCurrentItem(0);
        vpSearch.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 首次搜索时显示并初始化分页，否则刷新当前页的搜索结果
     */
    private void doSearch(boolean isInitData) {
        // On the first search isInitData is ignored, because the new fragments already hold the
        // keyword.
        if (fragments == null) {
            llSearchItembar.setVisibility(View.VISIBLE);
            vpSearch.setVisibility(View.VISIBLE);
            initPager();
            selectTab(0);
        } else {
            // Only the visible tab is refreshed. The other tab gets the new keyword when it is
            // next selected, through onPageSelected.
            if (currentTab == 0) {
                morrowFragment.onEvent(keyword, 1, isInitData);
            } else if (currentTab == 1) {
                quickFragment.onEvent(keyword, 2, isInitData);
            }
        }
    }


    /**
     * 選擇頁
     *
     * @param index
     */
    private void selectTab(int index) {
        // Clears every tab's selected state before setting the chosen one, so exactly one tab is
        // highlighted; index must be 0 or 1.
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(false);
        }
        tabViews[index].setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onTitleBack(View v) {
        super.onTitleBack(v);
        KeyboardUtils.hideKeyboard(etSearch, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent item) {
        super.onActivityResult(requestCode, resultCode, item);
        // Only request code 1 refreshes the visible tab, and with isInitData false.
        if (requestCode == 1) {
            doSearch(false);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Swiping and tapping a tab both end here: the highlight follows the page, then that
         * page's fragment reloads with isInitData false.
         */
        @Override
        public void onPageSelected(int index) {
            selectTab(index);
            doSearch(false);
        }

    }


    /**
     * 限制特殊字符
     *
     * @param editText
     */
    public void restrictInput(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted text must consist of characters outside letters, digits and
                // the CJK range to be rejected. Typing "#" or "，" is dropped. Pasting "a#" is kept
                // whole, because the "a" breaks the match. A deletion passes an empty source,
                // which "+" cannot match, so deleting always works.
                Pattern pattern = Pattern.compile("^[^a-zA-Z0-9\\u4E00-\\u9FA5]+$");
                Matcher matcher = pattern.matcher(source.toString());
                // Returning "" replaces the insertion with nothing; returning null keeps it as
                // typed.
                return matcher.find() ? "" : null;
            }
        }});
    }

}
