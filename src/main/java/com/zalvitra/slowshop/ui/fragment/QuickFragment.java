/*
 * Builds a store home tab with a header of store details, hot-keyword chips, a first-level
 * category list, a horizontal second-level category bar and a paged goods list. loadStoreInfo
 * starts a chain of requests. showStoreInfo fills the header and asks for keywords and first
 * categories. The first category is auto-selected, which loads its second categories, and those
 * put an "all" entry (id -1) in front and load goods page 1. Scrolling to the end of the list
 * fetches the next page. firstClassifyId, secondClassifyId, pageIndex, totalPages and softType are
 * shared by every goods request. The selected ids are mirrored into AppMainActivity.lastMarketLoad
 * and lastPersonalLoad, so onRefresh can resume where the user was.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.b.d_2;
import com.google.android.flexbox.FlexboxLayout;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Classify;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.entity.StoreInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.SelectionListener;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.AppCleaner;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.activity.TagGoodsActivity;
import com.zalvitra.slowshop.ui.adapter.ClassifyAdapter;
import com.zalvitra.slowshop.ui.adapter.HomeGoodsRecyclerAdapter;
import com.zalvitra.slowshop.ui.adapter.SecondCategoryAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.RecyclerViewDivider;
import com.zalvitra.slowshop.widget.SortPopupWindow;
import com.zalvitra.slowshop.widget.StickyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class QuickFragment extends BaseFragment implements SelectionListener, StickyLayout.GiveUpTouchListener, SortPopupWindow.OnSortSelectListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.riv_persondata_useimg)
    RoundedImageView rivPersondataUseimg;
    @BindView(R.id.tv_quick_shopname)
    TextView tvQuickShopname;
    @BindView(R.id.tv_quick_shoptime)
    TextView tvQuickShoptime;
    @BindView(R.id.tv_quick_shopfreight)
    TextView tvQuickShopfreight;
    @BindView(R.id.tv_quick_shopphone)
    TextView tvQuickShopphone;
    @BindView(R.id.tv_quick_shopaddress)
    TextView tvQuickShopaddress;
    @BindView(R.id.tv_quick_shoptellcontent)
    TextView tvQuickShoptellcontent;
    @BindView(R.id.rlv_quick_goods)
    RecyclerView rlvQuickGoods;
    @BindView(R.id.ll_home_quick)
    StickyLayout llHomeQuick;
    @BindView(R.id.flex_quick)
    FlexboxLayout flexQuick;
    @BindView(R.id.ll_quick_search)
    LinearLayout llQuickSearch;
    @BindView(R.id.lv_quick_first_category)
    ListView lvQuickFirstCategory;
    @BindView(R.id.rlv_quick_second)
    RecyclerView rlvQuickSecond;
    @BindView(R.id.ll_quick_shoptell)
    LinearLayout llQuickShoptell;
    @BindView(R.id.ll_quick_vary_content)
    RelativeLayout llQuickVaryContent;
    @BindView(R.id.ll_quick_header)
    LinearLayout llQuickHeader;
    @BindView(R.id.ll_quick_search_title)
    LinearLayout llQuickSearchTitle;
    @BindView(R.id.ll_quick_search_header)
    LinearLayout llQuickSearchHeader;
    @BindView(R.id.ll_quick_sort_top)
    LinearLayout llQuickSortTop;
    @BindView(R.id.iv_quick_sort)
    ImageView ivQuickSort;
    @BindView(R.id.iv_quick_top)
    ImageView ivQuickTop;

    /**
     * Wraps the whole store area (ll_quick_vary_content) in loading, empty, error and content
     * views. Its error view retries loadStoreInfo.
     */
    StateLayoutHelper storeStateView;
    LinearLayoutManager secondLayoutManager;

    ClassifyAdapter firstCategoryAdapter;
    SecondCategoryAdapter secondCategoryAdapter;

    LinearLayoutManager goodsLayoutManager;
    HomeGoodsRecyclerAdapter goodsAdapter;

    /**
     * Stays -1 until a first category is chosen or restored. For secondClassifyId, -1 is the "all"
     * entry that loadSecondCategories inserts at position 0.
     */
    long firstClassifyId = -1;
    long secondClassifyId = -1;
    /**
     * pageIndex is 1-based and names the last page requested. totalPages comes from the response's
     * "page" field, and the idle-scroll check compares the two to decide whether another page
     * exists.
     */
    int pageIndex = 1;
    int totalPages = 1;
    /**
     * Each loadGoods call takes the next number. A response whose captured number no longer
     * matches is dropped, so only the newest request changes the list. For example, if sort (seq
     * 4) is picked while page 2 (seq 3) is still loading, a late reply to 3 returns without
     * touching anything.
     */
    private int goodsRequestSeq = 0;
    /**
     * While true, the end-of-list check will not start another page. It is cleared only by the
     * response or error of the current request.
     */
    private boolean goodsLoading = false;
    /**
     * Set once, on the first onScrolled call after it is still 0, to the last visible row. That
     * roughly equals one screenful of rows. If the first screen ends at row 6, the back-to-top
     * button appears once the first visible row is 7 or more.
     */
    int topScrollThreshold = 0;
    int lastVisiblePosition = 0;
    /**
     * Set by onRefresh. It makes the page-1 branch keep the scroll position, makes the next-page
     * branch replace the previous batch rather than append to it, and stops onError from stepping
     * pageIndex back.
     */
    private boolean reloadPending = false;

    /**
     * The batch most recently appended by a next-page load. A refresh removes exactly these items
     * before adding the reloaded batch.
     */
    private List<Goods> lastPageGoods = new ArrayList<>();
    private List<Goods> goodsList = new ArrayList<>();

    /**
     * Sort order sent as "softType" with every goods request. It starts at 2 and is replaced from
     * the sort popup through onSoftTypeSelected.
     */
    private int softType = 2;
    StateLayoutHelper goodsStateView;
    /**
     * Becomes false when a refresh finds no network. The next refresh with a connection then
     * restarts from loadStoreInfo instead of only reloading goods.
     */
    private boolean storeLoaded = true;

    /**
     * Filled from store info. Both the phone tap and the post-permission retry dial this value.
     */
    String shopTel;

    CustomDialog callDialog = null;

    SortPopupWindow sortPopup = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflateView(R.layout.fragment_quick);
        // Binding here fills every @BindView field from the inflated layout. The later setup
        // methods dereference those fields directly.
        ButterKnife.bind(this, fragmentView);
        StatusBarUtils.setStatusBarMode(activity, false);
        return fragmentView;
    }

    @Override
    protected void initViews() {
        // 设置加载、错误、空页面
        storeStateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findView(R.id.ll_quick_vary_content))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        storeStateView.showLoading();
                        loadStoreInfo();
                    }
                })
                .build();
        // The store area shows the loading view until a store response switches it to content,
        // empty or error.
        storeStateView.showLoading();

        // Only the goods RecyclerView is wrapped, so the category list and bar stay usable while
        // goods show loading, empty or error. No retry listener is set for it.
        goodsStateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(rlvQuickGoods)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .build();
    }

    @Override
    protected void initData() {
        // 一级分类
        lvQuickFirstCategory.setAdapter(firstCategoryAdapter = new ClassifyAdapter(activity));
        // Stores the tapped category, mirrors it into AppMainActivity.lastMarketLoad for
        // onRefresh, and highlights it. loadSecondCategories then resets the second-level
        // selection and loads goods page 1 for this category.
        lvQuickFirstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Classify classify = (Classify) parent.getAdapter().getItem(position);
                firstClassifyId = classify.getClassifyId();
                AppMainActivity.lastMarketLoad = firstClassifyId;
                firstCategoryAdapter.setSelectedIndex(position);
                loadSecondCategories();
            }
        });

        // 二级分类
        secondLayoutManager = new LinearLayoutManager(activity);
        secondLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvQuickSecond.setLayoutManager(secondLayoutManager);
        // The adapter gets this fragment as its SelectionListener, so tapping a second category
        // ends in onSelected.
        rlvQuickSecond.setAdapter(secondCategoryAdapter = new SecondCategoryAdapter(activity, this));

        // 商品
        goodsLayoutManager = new LinearLayoutManager(activity);
        goodsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvQuickGoods.setLayoutManager(goodsLayoutManager);
        rlvQuickGoods.addItemDecoration(new RecyclerViewDivider(activity, 0));
        goodsAdapter = new HomeGoodsRecyclerAdapter(activity);
        rlvQuickGoods.setAdapter(goodsAdapter);
        rlvQuickGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, the back-to-top button shows only if the first
                        // visible row lies past topScrollThreshold.
                        if (topScrollThreshold < goodsLayoutManager.findFirstVisibleItemPosition())
                            ivQuickTop.setVisibility(View.VISIBLE);
                        else
                            ivQuickTop.setVisibility(View.GONE);

                        // Triggers paging when the row after the last visible one would be one
                        // past the adapter's end, meaning the final row is on screen. With 11
                        // adapter rows and last visible position 10, it fires unless a request is
                        // in flight.
                        if (!goodsLoading && lastVisiblePosition + 1 == goodsAdapter.getItemCount()) {
                            // With pageIndex 2 and totalPages 3, page 3 is requested. At 3 of 3
                            // the footer is hidden and a "no more goods" toast is shown instead.
                            if (pageIndex < totalPages) {
                                pageIndex++;
                                loadGoods();
                            } else {
                                goodsAdapter.hideFooter();
                                ToastUtils.showToast(activity, "没有更多商品");
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current on every scroll so the idle check above sees the latest
                // last-visible row.
                lastVisiblePosition = goodsLayoutManager.findLastVisibleItemPosition();
                if (topScrollThreshold ==0)
                    topScrollThreshold = lastVisiblePosition;
            }
        });

        // 搜素框
        llQuickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("search_type", 1);
                IntentUtils.startActivity(activity, SearchActivity.class, bundle, false);
            }
        });
        llQuickSearchHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("search_type", 1);
                IntentUtils.startActivity(activity, SearchActivity.class, bundle, false);
            }
        });
        // 二级店铺与商品列表滚动冲突
        llHomeQuick.setOnGiveUpTouchEventListener(this);

        // Starts the request chain: store info, then keywords and categories, then goods.
        loadStoreInfo();
    }

    @Override
    public void onRefresh() {
        // Clears the cache, then picks one of three paths. With no network it switches to the
        // search header, which also shows the store error view. After an earlier failure it
        // reloads everything. Otherwise it reloads goods at the remembered position.
        AppCleaner.clearCache();

        StatusBarUtils.setStatusBarMode(activity, false);


        if (!NetworkUtils.isNetworkConnected(AppInitializer.getInstance().getContext())) {//网络未链接
            storeLoaded = false;
            // 切换搜索与正常头
            switchHeaderMode(true);
        } else {
            if (!storeLoaded) {//上次加载失败
                storeLoaded = true;
                loadStoreInfo();
            } else {//上次加载没问题
                //先查最后加载的位置，分类和商品
                reloadPending = true;
                // pageIndex is not reset here. If the user had reached page 3, page 3 is requested
                // again, and with reloadPending set the next-page branch swaps lastPageGoods for
                // the new batch.
                if (AppMainActivity.lastMarketLoad != -1) {
                    firstClassifyId = AppMainActivity.lastMarketLoad;
                    secondClassifyId = AppMainActivity.lastPersonalLoad;
                    loadGoods();
                } else {
                    //清空分类与商品列表
                    firstCategoryAdapter.setData(null);
                    secondCategoryAdapter.setData(null, 0);
                    goodsAdapter.setData(null);
                    //直接加载店铺信息
                    loadStoreInfo();
                }
            }
        }
    }

    private void loadStoreInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", HSApplication.storeId);
        // Code 100 parses the "storeInfo" string into a StoreInfo. Code 101 shows any non-empty
        // "msg" and the error view. Any other code changes nothing, so the loading view stays. A
        // parse failure shows the error view, and a network error switches to the search header.
        callback.request("https://www.store-api.example:443/slowbuy/basic/getStoreMsg", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            StoreInfo store = (StoreInfo) GsonUtils.fromJson(response.getString("storeInfo"), StoreInfo.class);
                            showStoreInfo(store);
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg")))
                                ToastUtils.showToast(activity, response.getString("msg"));
                            storeStateView.showError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    storeStateView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // 切换搜索与正常头
                switchHeaderMode(true);
            }
        });
    }

    public void showStoreInfo(StoreInfo store) {
        // A null store is ignored and the store area keeps its current state.
        if (store != null) {
            // 切换搜索与正常头
            switchHeaderMode(false);

            // 热门搜索
            loadSearchKeywords();

            // 一级分类
            loadFirstCategories();

            // logo
            String storelogourl = store.getStoreImgurl();
            d_2.a().a(storelogourl, rivPersondataUseimg, ImageOptionsFactory.buildOptions(R.mipmap.ic_quick_img));
            // 设置店铺状态
            AppCleaner.updateShopStatus(activity, store.getStartTime(), store.getEndTime(), store.getShopHours(), 2, store.getShopStatus());

            tvQuickShopname.setText(store.getStoreName());//店铺名称
            tvQuickShoptime.setText(store.getShopHours());//营业时间
            double startprice = store.getStartPrice();
            // Because startPrice is a double, 20 is printed as "满20.0元免配送费". A zero or negative
            // value shows "0元起送" instead.
            if (startprice > 0) {
                StringBuffer sb = new StringBuffer();
                sb.append("满" + startprice + "元免配送费");
                tvQuickShopfreight.setText(sb.toString());//配送费
            } else {
                tvQuickShopfreight.setText("0元起送");
            }
            tvQuickShopphone.setText(store.getTel());
            shopTel = store.getTel();
            tvQuickShopaddress.setText(store.getAddress());//店铺地址

            // The notice bar shows only for a non-empty notice. The text is followed by four
            // spaces and the formatted start and end times, joined by "-".
            if (!StringUtils.isEmpty(store.getNotice())) {
                llQuickShoptell.setVisibility(View.VISIBLE);
                tvQuickShoptellcontent.setText(store.getNotice() + "    " + DateUtils.formatDate(store.getStartTime()) + "-" + DateUtils.formatDate(store.getEndTime()));
            } else {
                llQuickShoptell.setVisibility(View.GONE);
            }
        }
    }

    private void loadSearchKeywords() {
        HashMap<String, String> map = new HashMap<>();
        // The token is sent only when it is non-empty. The request is still made without it.
        if (!StringUtils.isEmpty(HSApplication.token))
            map.put("token", HSApplication.token);
        map.put("statusType", "2");
        map.put("storeId", HSApplication.storeId);
        callback.request("https://www.store-api.example:443/slowbuy/goods/searchKeyWord", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    // Chips show only for code 100 with a non-empty list. An empty list hides
                    // them. Other codes and network errors leave them as they were.
                    if (response.getInt("code") == 100) {
                        List<KeyWord> lists = (List<KeyWord>) GsonUtils.fromJsonList(response.getString("KeyWords"), KeyWord.class);
                        if (lists != null && lists.size() > 0) {
                            flexQuick.setVisibility(View.VISIBLE);
                            showKeyWords(lists);
                        } else {
                            flexQuick.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void showKeyWords(List<KeyWord> lists) {
        // Removing old chips first keeps a repeated load from doubling them.
        flexQuick.removeAllViews();
        ViewGroup.LayoutParams flpls = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < lists.size(); i++) {
            HandyTextView handyTextView = (HandyTextView) inflater.inflate(R.layout.item_search_quick, null);
            handyTextView.setText(lists.get(i).getKeyword());
            handyTextView.setTextSize(12);
            // The KeyWord is stored as the view's tag so the click handler can read back which
            // chip was tapped.
            handyTextView.setTag(lists.get(i));
            handyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyWord keyword = (KeyWord) v.getTag();
                    openKeyWordGoods(keyword);
                }
            });
            flexQuick.addView(handyTextView, flpls);
        }
    }

    private void openKeyWordGoods(KeyWord keyword) {
        Bundle bundle = new Bundle();
        // TagGoodsActivity receives the keyword's id and display text.
        bundle.putInt("keyWordId", keyword.getKeyId());
        bundle.putString("keyWordName", keyword.getKeyword());
        IntentUtils.startActivity(activity, TagGoodsActivity.class, bundle, false);
    }

    private void loadFirstCategories() {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", HSApplication.storeId);
        map.put("shopType", "2");
        // HSApplication.village must already be set, because its id is read for the request.
        map.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        callback.request("https://www.store-api.example:443/slowbuy/classify/firstClassifyList_new", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Classify> classifies = (List<Classify>) GsonUtils.fromJsonList(response.getString("firstClassifyList"), Classify.class);
                            // A non-empty list reveals the store content, selects index 0 and
                            // records its id, and moves on to second categories. An empty list
                            // shows the store empty view. Code 101 and network errors show the
                            // store error view.
                            if (classifies != null && classifies.size() != 0) {
                                storeStateView.showContent();
                                // 设置一级分类数据
                                firstCategoryAdapter.setData(classifies);
                                // 默认选中第一个，则加载与一级分类Id相关的二级分类
                                firstClassifyId = classifies.get(0).getClassifyId();
                                AppMainActivity.lastMarketLoad = firstClassifyId;
                                firstCategoryAdapter.setSelectedIndex(0);
                                loadSecondCategories();
                            } else {
                                storeStateView.showEmpty();
                            }
                            break;
                        case 101:
                            storeStateView.showError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                storeStateView.showError();
            }
        });
    }

    private void loadSecondCategories() {
        HashMap<String, String> map = new HashMap<>();
        // Uses whatever firstClassifyId holds at call time. It is set either by a tap or by the
        // first-category response just before this call.
        map.put("classifyId", String.valueOf(firstClassifyId));
        map.put("storeId", HSApplication.storeId);
        map.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        callback.request("https://www.store-api.example:443/slowbuy/classify/secondClassifyList", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Classify> classifies = (List<Classify>) GsonUtils.fromJsonList(response.getString("secondClassifyList"), Classify.class);
                            // An empty list shows the goods empty view and sends no goods request,
                            // so the previous goods are not reloaded.
                            if (classifies != null && classifies.size() != 0) {
                                goodsStateView.showContent();
                                // 添加一个全部选项，classifyId=-1
                                Classify total = new Classify();
                                total.setClassifyName("全部");
                                total.setClassifyId(-1);
                                classifies.add(0, total);
                                // 设置二级分类数据
                                secondCategoryAdapter.setData(classifies, 0);
                                // The bar is scrolled back so the selected "all" entry at index 0
                                // is visible.
                                secondLayoutManager.scrollToPosition(0);
                                // 默认选中第一个Item，则加载商品时的“二级分类Id”为可展示为全部，则重置“二级分类Id”为-1
                                secondClassifyId = -1;
                                AppMainActivity.lastPersonalLoad = secondClassifyId;
                                // A new category always restarts at page 1, with the goods loading
                                // view shown until the reply.
                                pageIndex=1;
                                goodsStateView.showLoading();
                                loadGoods();
                            } else {
                                goodsStateView.showEmpty();
                            }
                            break;
                        case 101:
                            goodsStateView.showError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                goodsStateView.showError();
            }
        });
    }

    private void loadGoods() {
        final int requestSeq = ++goodsRequestSeq;
        goodsLoading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("firstClassifyId", String.valueOf(firstClassifyId));// 一级分类Id
        map.put("secondClassifyId", String.valueOf(secondClassifyId));//二级分类 -1为全部
        map.put("storeId", HSApplication.storeId);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Page size is fixed at 10, and the hasMore checks below compare against the same 10.
        map.put("pageSize", String.valueOf(10));
        map.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        map.put("softType", String.valueOf(softType));
        callback.request("https://www.store-api.example:443/slowbuy/goods/goodsList", map, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                if (requestSeq != goodsRequestSeq)
                    return;
                goodsLoading = false;
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Goods> goodsLists = (List<Goods>) GsonUtils.fromJsonList(response.getString("goodsList"), Goods.class);
                            // The total page count is refreshed from every successful reply, so a
                            // changed total takes effect on the next scroll.
                            totalPages = response.getInt("page");// 商品的总页数
                            if (pageIndex == 1) {   //第一页加载
                                goodsList.clear();
                                if (goodsLists != null && goodsLists.size() != 0) {
                                    goodsStateView.showContent();
                                    // A full page of 10 or more keeps the footer. For example, 10
                                    // items means hasMore is true, while 7 items means false.
                                    boolean hasMore = (goodsLists.size() >= 10);
                                    // The parsed list itself becomes goodsList, and later pages
                                    // are appended to it in place.
                                    goodsList = goodsLists;
                                    // A user-driven reload jumps back to the top. A refresh keeps
                                    // the current position.
                                    if (!reloadPending && goodsLayoutManager.findFirstVisibleItemPosition() != 0)
                                        rlvQuickGoods.smoothScrollToPosition(0);
                                    goodsAdapter.setData(goodsList, hasMore);
                                } else {
                                    goodsStateView.showEmpty();
                                }
                                reloadPending = false;
                            } else {    //下一页加载
                                goodsStateView.showContent();
                                boolean hasMore;
                                // The last page with exactly 10 items gets no footer, since no
                                // page follows. With totalPages 3, page 3 with 10 items gives
                                // hasMore false, while page 2 with 10 items gives true.
                                if ((pageIndex == totalPages && goodsLists.size() == 10))
                                    hasMore = false;
                                else
                                    hasMore = (goodsLists.size() >= 10);
                                // A refresh reloads the page already reached instead of starting
                                // over. The previous batch is removed by equals and the fresh
                                // batch is appended, so the page is not listed twice. The first
                                // page branch also clears reloadPending.
                                if (reloadPending) {
                                    reloadPending=false;
                                    // 移除上一页的商品列表
                                    goodsList.removeAll(lastPageGoods);
                                    // 加载下一页的新加数据
                                    goodsList.addAll(goodsLists);
                                } else {
                                    goodsList.addAll(goodsLists);
                                }
                                // The next refresh's removeAll relies on this record of the batch
                                // just added.
                                lastPageGoods = goodsLists;
                                goodsAdapter.setData(goodsList, hasMore);
                            }
                            break;
                        case 101:
                            // On page 1 the goods area shows the error view. On a later page,
                            // pageIndex steps back, so the next scroll to the end asks for the
                            // same page again while the goods already shown remain.
                            if (pageIndex == 1) {   //第一页
                                goodsStateView.showError();
                            } else {
                                pageIndex--;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the goods error view even if earlier pages were
                    // displayed.
                    goodsStateView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A stale error is ignored like a stale response. Otherwise a failed next page
                // steps back, so page 3 failing leaves pageIndex at 2. A refresh reload keeps its
                // index.
                if (requestSeq != goodsRequestSeq)
                    return;
                goodsLoading = false;
                if (pageIndex > 1 && !reloadPending)
                    pageIndex--;
                goodsStateView.showError();
            }
        });
    }

    /**
     * true为搜索头，false为普通头
     *
     * @param whichMode
     */
    private void switchHeaderMode(boolean whichMode) {
        // Besides swapping the headers, search mode shows the store error view and normal mode
        // shows the store content.
        if (whichMode) {
            storeStateView.showError();
            llQuickSearchTitle.setVisibility(View.VISIBLE);
            llQuickHeader.setVisibility(View.GONE);
        } else {
            storeStateView.showContent();
            llQuickSearchTitle.setVisibility(View.GONE);
            llQuickHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelected(Object obj) {
        // The object comes from SecondCategoryAdapter. Picking "all" gives id -1, so goods for the
        // whole first category are requested, starting again at page 1.
        Classify classify = (Classify) obj;
        secondClassifyId = classify.getClassifyId();
        AppMainActivity.lastPersonalLoad = secondClassifyId;
        pageIndex = 1;
        goodsStateView.showLoading();
        loadGoods();
    }

    @Override
    public void onDeselected(Object obj) {

    }

    @OnClick({R.id.tv_quick_shopphone, R.id.iv_quick_top, R.id.iv_quick_sort})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_shopphone:
                // Tapping the phone number does nothing until store info has supplied a non-empty
                // number.
                if (!StringUtils.isEmpty(shopTel)) {
                    callPhone(shopTel);
                }
                break;
            case R.id.iv_quick_top:
                // The back-to-top button scrolls only the goods list. Its visibility is updated
                // when scrolling next goes idle.
                rlvQuickGoods.smoothScrollToPosition(0);
                break;
            case R.id.iv_quick_sort:
                showSortPopup();
                break;
        }
    }

    public void showSortPopup() {
        // A new popup is built on each tap and anchored to the sort icon. The chosen sort comes
        // back through onSoftTypeSelected.
        sortPopup = new SortPopupWindow(activity, this);
        sortPopup.show(ivQuickSort);
    }

    /**
     * Asks for confirmation before dialing. The call intent starts only if CALL_PHONE is granted
     * when OK is pressed; otherwise the dialog simply closes.
     */
    private void showCallDialog(String phone) {
        callDialog = new CustomDialog(activity);
        callDialog.setTitleText("拨打电话");
        callDialog.setContentText(phone);
        callDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        callDialog.show();
    }

    /**
     * EasyPermissions runs this once request code 123 is granted. callPhone then finds the
     * permission and shows the call dialog.
     */
    @AfterPermissionGranted(123)
    private void callPhoneAfterGranted() {
        callPhone(shopTel);
    }

    /**
     * With CALL_PHONE already granted, the confirmation dialog opens at once. Otherwise a
     * rationale-backed request is made under code 123, which ties it to callPhoneAfterGranted.
     */
    public void callPhone(String tel) {
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CALL_PHONE)) {
            showCallDialog(tel);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_rationale), R.string.button_allow, R.string.button_deny, 123, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions needs the raw result to dispatch the grant and deny callbacks and the
        // code-123 annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only CALL_PHONE is passed, whatever perms holds. The library is asked to check whether
        // that denial is permanent and, if so, to offer a button to the app settings.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        deniedPermissions.add(Manifest.permission.CALL_PHONE);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied), R.string.button_set, R.string.button_deny, deniedPermissions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 当goodsLayoutManager.findFirstVisibleItemPosition()==0时返回true。
     */
    @Override
    public boolean shouldGiveUpTouchEvent(MotionEvent ev) {
        // The result depends only on the goods list's first visible row, not on the event itself.
        return goodsLayoutManager.findFirstVisibleItemPosition() == 0;
    }


    @Override
    public void onSoftTypeSelected(int softType) {
        // Changing the sort restarts at page 1 without showing the goods loading view. Since
        // reloadPending is false, the page-1 reply scrolls to the top, so the back-to-top button
        // is hidden in advance.
        this.softType = softType;
        pageIndex=1;
        loadGoods();
        if(ivQuickTop.getVisibility()==View.VISIBLE)
            ivQuickTop.setVisibility(View.GONE);
    }
}
