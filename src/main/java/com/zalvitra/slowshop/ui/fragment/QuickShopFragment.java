/*
 * Runs the quick-delivery store tab: a store header, a list of first-level categories, a
 * three-column grid of second-level categories and a vertical goods list with sort buttons. Data
 * arrives through a chain of HTTP requests: shops for the current village, then store info, then
 * first-level categories, then either label goods (shopType 2) or second-level categories followed
 * by paged goods. The fields classifyId, secondClassifyId, softType, shopType and pageIndex are
 * shared by every request, and static fields on AppMainActivity keep the chosen categories so
 * onRefresh can reload goods without asking for the categories again. goodsRequestSeq and
 * goodsLoading keep paging from acting on stale answers or starting a second request for the next
 * page. Tapping the store phone number goes through a CALL_PHONE permission check before a call is
 * placed.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Classify;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.Shop;
import com.zalvitra.slowshop.entity.StoreInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.SelectionListener;
import com.zalvitra.slowshop.framework.utils.AppCleaner;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.OpenShopActivity;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;
import com.zalvitra.slowshop.ui.adapter.ClassifyAdapter;
import com.zalvitra.slowshop.ui.adapter.HomeGoodsRecyclerAdapter;
import com.zalvitra.slowshop.ui.adapter.SecondCategoryAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.RecyclerViewDivider;
import com.zalvitra.slowshop.widget.StickyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the SelectionListener for the second-level grid (onSelected), as the StickyLayout touch
 * arbiter (giveUpTouchEvent) and as the EasyPermissions callback target for the phone permission.
 */
public class QuickShopFragment extends BaseFragment implements SelectionListener,
        StickyLayout.GiveUpTouchListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ll_quick_search_title)
    LinearLayout llQuickSearchTitle;
    @BindView(R.id.riv_persondata_useimg)
    RoundedImageView rivPersondataUseimg;
    @BindView(R.id.ll_quick_shop_content)
    LinearLayout llQuickShopContent;
    @BindView(R.id.ll_quick_noshop)
    LinearLayout llQuickNoshop;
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
    @BindView(R.id.iv_quick_search)
    ImageView ivQuickSearch;
    /**
     * Sort buttons: these three are marked selected, and the price and sales buttons get arrow
     * icons, by updateSortIcons.
     */
    @BindView(R.id.tv_sort_multiple)
    HandyTextView tvSortMultiple;
    @BindView(R.id.tv_sort_sales)
    HandyTextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    HandyTextView tvSortPrice;
    @BindView(R.id.lv_quick_first_category)
    ListView lvQuickFirstCategory;
    @BindView(R.id.ll_quick_vary_content)
    RelativeLayout llQuickVaryContent;
    @BindView(R.id.ll_quick_header)
    RelativeLayout llQuickHeader;
    @BindView(R.id.iv_quick_top)
    ImageView ivQuickTop;
    /**
     * Text for the current sort; updateSortIcons writes it and the first-level click handler
     * writes it too.
     */
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.rlv_quick_goods)
    RecyclerView rlvQuickGoods;
    /**
     * Name of the chosen second-level category; it is reset to the "all" label when a first-level
     * category is clicked.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_quick_sort)
    LinearLayout llQuickSort;
    @BindView(R.id.rlv_quick_second)
    RecyclerView rlvQuickSecond;
    @BindView(R.id.ll_second_classify)
    LinearLayout llSecondClassify;
    /**
     * Sticky container; it asks giveUpTouchEvent whether it should take a touch or leave it to the
     * goods list.
     */
    @BindView(R.id.ll_home_quick)
    StickyLayout llHomeQuick;
    /**
     * Compact sort header, shown while the goods list is scrolled down; it swaps visibility with
     * llSortClassify below.
     */
    @BindView(R.id.ll_sort_header)
    LinearLayout llSortHeader;
    /**
     * Full category-and-sort block, shown when the list is at its top or after new category data
     * loads.
     */
    @BindView(R.id.ll_sort_classify)
    LinearLayout llSortClassify;
    @BindView(R.id.ll_quick_content)
    LinearLayout llQuickContent;
    @BindView(R.id.ll_village_name)
    LinearLayout llVillageName;
    /**
     * Shows the village name; initVillage and onRefresh fill it from HSApplication.village.
     */
    @BindView(R.id.htv_village_name)
    HandyTextView mChangeVillage;
    @BindView(R.id.ll_quick_shop_time)
    LinearLayout llQuickShopTime;

    /**
     * Loading, empty and error states for the whole store content area; its retry restarts the
     * chain at loadShopByVillage.
     */
    StateLayoutHelper mainStateView;
    /**
     * States for the goods list alone, driven by loadGoodsPage; it has no retry listener, so an
     * error view stays until another goods page succeeds.
     */
    StateLayoutHelper goodsStateView;
    /**
     * States for llQuickContent, driven by loadLabelGoods and loadSecondClassify.
     */
    StateLayoutHelper contentStateView;
    ClassifyAdapter firstCategoryAdapter;
    SecondCategoryAdapter secondCategoryAdapter;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    HomeGoodsRecyclerAdapter goodsAdapter;
    /**
     * Store phone number taken from the latest store info; the phone click and
     * callPhoneAfterGranted dial it.
     */
    String callTel;

    /**
     * Arrow icons loaded in initViews; updateSortIcons hands them to the buttons, so it relies on
     * initViews having loaded them.
     */
    Drawable sortNormalIcon = null;
    Drawable sortDescIcon = null;
    Drawable sortAscIcon = null;

    /**
     * First-level category id sent with goods requests, with label goods requests (as keyWordId)
     * and with second-level requests; -1 until a category is chosen.
     */
    long classifyId = -1;
    /**
     * Second-level id for goods requests; -1 matches the synthetic "全部分类" entry that
     * loadSecondClassify puts at index 0.
     */
    long secondClassifyId = -1;
    /**
     * One-based page number for the next goods request; totalPages comes from the "page" field of
     * each goods answer.
     */
    int pageIndex = 1;
    int totalPages = 1;
    /**
     * Set once, to the last visible position seen on the first scroll event, and then only
     * compared: when scrolling stops with the first visible item past it, the back-to-top button
     * appears. Example: the first scroll shows items 0 to 4, so the anchor becomes 4, and stopping
     * with item 5 first shows the button.
     */
    int scrollAnchorPosition = 0;
    /**
     * Updated on every scroll event and read when scrolling stops.
     */
    int firstVisiblePosition = 0;
    int lastVisiblePosition = 0;
    /**
     * Set by onRefresh. While true, first-page and label answers skip the scroll to the top, and a
     * later-page answer replaces the tail instead of appending to it; those answers clear it.
     */
    private boolean isRefreshing = false;
    /**
     * Items of the most recent goods page after the first; a refresh removes them from goodsList
     * before appending the reloaded page.
     */
    private List<Goods> lastPageGoods = new ArrayList<>();
    /**
     * Accumulated goods given to goodsAdapter; an answer for page 1 replaces it with the parsed
     * list, and later pages add to that same list.
     */
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * Incremented by every loadGoodsPage call and by switchShopType; each goods handler compares
     * it with the value it captured and drops the answer if they differ.
     */
    private int goodsRequestSeq = 0;
    /**
     * True while a goods page request is pending; it stops the scroll listener from asking for
     * another page at the same time.
     */
    private boolean goodsLoading = false;
    /**
     * Set by onRefresh when a saved category exists; showStoreInfo consumes it once to skip
     * reloading the first-level categories.
     */
    private boolean keepSelection = false;

    // 1：价格最低/2:销量最低/3：综合排序/4：销量最高/5：价格最高
    private int softType = 3;
    /**
     * Comes from Classify.getBt of the chosen first-level category: 2 selects the unpaged label
     * goods path, and any other value selects second-level categories plus paged goods.
     */
    private int shopType = 0;
    /**
     * Store ids found by type in the village lookup: type 1 goes to HSApplication.morrowStoreId
     * and type 2 to HSApplication.quickStoreId.
     */
    private long firstTypeStoreId = 0;
    private long secondTypeStoreId = 0;
    private boolean loginValid = true;

    /**
     * Rebuilt on every showCallDialog call, so the OK listener always refers to the dialog
     * currently on screen.
     */
    CustomDialog callDialog = null;

    /**
     * 初始化布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must follow inflation, because it fills every @BindView field and wires
        // the @OnClick handler from this view tree.
        View view = inflateView(R.layout.fragment_quick_shop);
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBar(activity, false);
        return view;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // The retry listener first shows loading and then restarts at the village lookup, so a
        // failure at any step of the chain can be retried from the start.
        mainStateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findView(R.id.ll_quick_vary_content))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mainStateView.showLoading();
                        loadShopByVillage();
                    }
                }).build();
        // The whole area stays in loading until updateShopState, setErrorState or a category
        // answer changes it.
        mainStateView.showLoading();

        goodsStateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(rlvQuickGoods)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null)).build();

        contentStateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(llQuickContent)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null)).build();

        // The three sort arrows: neutral, pointing down (highest first) and pointing up (lowest
        // first).
        sortNormalIcon = getResources().getDrawable(R.mipmap.ic_quick_sort_normal);
        sortDescIcon = getResources().getDrawable(R.mipmap.ic_quick_sort_bottom);
        sortAscIcon = getResources().getDrawable(R.mipmap.ic_quick_sort_top);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The village label and its click handler are set only when a village is known.
        initVillage();
        // Applies the default sort (3) to the buttons before any data loads.
        updateSortIcons(softType);

        // 1.一级分类
        lvQuickFirstCategory.setAdapter(firstCategoryAdapter = new ClassifyAdapter(activity));
        lvQuickFirstCategory
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        // Choosing a first-level category resets the sort to 3 before loading, so
                        // the new category always starts in that order.
                        softType = 3;
                        updateSortIcons(softType);
                        tvSort.setText("综合排序");
                        tvName.setText("全部分类");
                        Classify classify =
                                (Classify) adapterView.getAdapter().getItem(position);
                        // Saving the id and its bt value on AppMainActivity lets onRefresh restore
                        // this category without fetching the list again.
                        classifyId = classify.getClassifyId();
                        AppMainActivity.lastMarketLoad = classifyId;
                        AppMainActivity.cacheVersion = classify.getBt();
                        firstCategoryAdapter.setSelectedIndex(position);
                        // Sets shopType and starts either the label goods request or the
                        // second-level request.
                        switchShopType(classify.getBt());
                    }
                });

        // 2.二级分类
        gridLayoutManager = new GridLayoutManager(activity, 3);
        // Second-level categories are laid out three per row.
        rlvQuickSecond.setLayoutManager(gridLayoutManager);
        // The adapter receives this fragment as its SelectionListener, so taps on grid cells
        // arrive in onSelected.
        rlvQuickSecond.setAdapter(secondCategoryAdapter = new SecondCategoryAdapter(activity, this));

        // 3.商品显示
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvQuickGoods.setLayoutManager(linearLayoutManager);
        rlvQuickGoods.addItemDecoration(new RecyclerViewDivider(activity, 0));
        goodsAdapter = new HomeGoodsRecyclerAdapter(activity);
        rlvQuickGoods.setAdapter(goodsAdapter);
        // Handles three things as the goods list moves: the switch between the full and the
        // compact sort block, the back-to-top button, and loading the next page once the end is
        // reached.
        rlvQuickGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) while the second-level grid is shown collapses it into
                // the compact header; onScrollStateChanged brings the full block back once the
                // list is at its top.
                if (llSecondClassify.getVisibility() == View.VISIBLE) {
                    if (dy > 0) {
                        llSortClassify.setVisibility(View.GONE);
                        llSortHeader.setVisibility(View.VISIBLE);
                    }
                }
                // Positions are taken on every scroll event because the idle branch below reads
                // them when scrolling stops.
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (scrollAnchorPosition == 0) {
                    scrollAnchorPosition = lastVisiblePosition;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When canScrollVertically(-1) is false the list is at its first row, so the full
                // category block is shown again.
                if (!recyclerView.canScrollVertically(-1)) {
                    llSortClassify.setVisibility(View.VISIBLE);
                    llSortHeader.setVisibility(View.GONE);
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Shown only after the first visible item has moved past the anchor
                        // recorded on the first scroll.
                        if (scrollAnchorPosition < linearLayoutManager.findFirstVisibleItemPosition()) {
                            ivQuickTop.setVisibility(View.VISIBLE);
                        } else {
                            ivQuickTop.setVisibility(View.GONE);
                        }
                        // Runs when scrolling stops with the last adapter item visible and no
                        // goods page is pending. Label
                        // goods (shopType 2) arrive in one unpaged request, so reaching their end
                        // always shows the no-more toast. pageIndex is advanced before the
                        // request, so the handler sees the page just asked for.
                        if (lastVisiblePosition + 1 == goodsAdapter.getItemCount() && !goodsLoading) {
                            // Example: with totalPages 3 and pageIndex 2 the index becomes 3 and
                            // page 3 is requested; reaching the end again at pageIndex 3 takes the
                            // else branch.
                            if (shopType != 2 && pageIndex < totalPages) {
                                pageIndex++;
                                loadGoodsPage();
                            } else {
                                // The footer goes away and a "no more goods" toast appears.
                                goodsAdapter.hideFooter();
                                ToastUtils.show(activity, "没有更多商品");
                            }
                        }
                        break;
                }
            }
        });
        // Same action as the ll_quick_search click: opens search with search_type 1.
        ivQuickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("search_type", 1);
                IntentUtils.startActivity(activity, SearchActivity.class, bundle, false);
            }
        });
        // StickyLayout calls giveUpTouchEvent on this fragment to decide who owns a vertical drag.
        llHomeQuick.setOnGiveUpTouchEventListener(this);
        LogUtils.info("shopId-------------" + HSApplication.quickStoreId);
        // 门店数据加载
        if (StringUtils.isEmpty(HSApplication.quickStoreId) || HSApplication.quickStoreId.equals("0")) {
            // An empty store id or "0" means the village has no quick store, so the no-shop layout
            // is shown and no request is made.
            updateShopState(true);
        } else {
            updateShopState(false);
            // A known store id goes straight to store info, which then starts the category chain.
            loadStoreMsg();
        }
    }

    /**
     * With no village set, the label keeps its layout text and tapping it does nothing.
     */
    private void initVillage() {
        if (HSApplication.village != null) {
            mChangeVillage.setText(HSApplication.village.getVillageName());
            llVillageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.startActivity(activity, SelectVillageActivity.class, false);
                }
            });
        }
    }

    // 1：价格最低/2:销量最低/3：综合排序/4：销量最高/5：价格最高
    private void updateSortIcons(int softType) {
        // All three buttons are unselected first and then one is selected; the price and sales
        // icons are set in every case so an old arrow never remains. A value outside 1 to 5 leaves
        // no button selected, leaves the icons as they were and sets an empty sort label.
        String sortTypeStr = "";
        tvSortMultiple.setSelected(false);
        tvSortPrice.setSelected(false);
        tvSortSales.setSelected(false);
        switch (softType) {
            case 1:
                // Sort 1, lowest price: the price button gets the up arrow and sales goes back to
                // neutral.
                sortTypeStr = "价格最低";
                tvSortPrice.setSelected(true);
                tvSortPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortAscIcon, null);
                tvSortSales.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortNormalIcon, null);
                break;
            case 2:
                // Sort 2, lowest sales: the sales button gets the up arrow.
                sortTypeStr = "销量最低";
                tvSortSales.setSelected(true);
                tvSortPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortNormalIcon, null);
                tvSortSales.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortAscIcon, null);
                break;
            case 3:
                // Sort 3, comprehensive: both arrows go back to neutral.
                sortTypeStr = "综合排序";
                tvSortMultiple.setSelected(true);
                tvSortPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortNormalIcon, null);
                tvSortSales.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortNormalIcon, null);
                break;
            case 4:
                // Sort 4, highest sales: the sales button gets the down arrow.
                sortTypeStr = "销量最高";
                tvSortSales.setSelected(true);
                tvSortPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortNormalIcon, null);
                tvSortSales.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortDescIcon, null);
                break;
            case 5:
                // Sort 5, highest price: the price button gets the down arrow.
                sortTypeStr = "价格最高";
                tvSortPrice.setSelected(true);
                tvSortPrice.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortDescIcon, null);
                tvSortSales.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, sortNormalIcon, null);
                break;
        }
        // Any sort change reloads the list from its top, so the back-to-top button is hidden.
        ivQuickTop.setVisibility(View.GONE);
        tvSort.setText(sortTypeStr);
    }

    /**
     * Offline, only the error view is shown. Online, store info is reloaded, and if a category was
     * saved the goods are fetched again for it; otherwise every adapter is cleared and the chain
     * restarts from the village lookup.
     */
    @Override
    public void onRefresh() {
        if (HSApplication.village != null) {
            mChangeVillage.setText(HSApplication.village.getVillageName());
        }
        AppCleaner.clear();
        StatusBarUtils.setStatusBar(activity, false);
        if (!NetworkUtils.isConnected(AppInitializer.getInstance()
                .getContext())) {
            loginValid = false;
            setErrorState(true);
        } else {
            // Must be set before loadStoreMsg, because the store info handler reads it to decide
            // whether to reload the first-level categories.
            keepSelection = AppMainActivity.lastMarketLoad != -1;
            loadStoreMsg();
            // Read by the goods and label handlers, which then skip scrolling to the top and, for
            // later pages, replace the tail.
            isRefreshing = true;
            if (AppMainActivity.lastMarketLoad != -1) {
                // Restores the ids and shopType that the category click, loadFirstClassify,
                // loadSecondClassify and onSelected saved.
                classifyId = AppMainActivity.lastMarketLoad;
                secondClassifyId = AppMainActivity.lastPersonalLoad;
                shopType = AppMainActivity.cacheVersion;
                if (shopType != 2) {
                    // pageIndex is not reset here. Example: with pageIndex 3 the request asks for
                    // page 3 again, and the answer takes the refresh path that removes the old
                    // page 3 items before appending the new ones; with pageIndex 1 the list is
                    // replaced.
                    loadGoodsPage();
                } else {
                    loadLabelGoods();
                }
            } else {
                // Empties the category lists and goods so nothing from the old store shows while
                // the chain reloads.
                firstCategoryAdapter.setItems(null);
                secondCategoryAdapter.setData((List<Classify>) null, 0);
                goodsAdapter.setData(null);
                loadShopByVillage();
            }
        }
    }

    /**
     * 显示错误页或内容
     */
    private void setErrorState(boolean isError) {
        // Only toggles the main wrapper between its error view and its content.
        if (isError) {
            mainStateView.showError();
        } else {
            mainStateView.showContent();
        }
    }

    /**
     * 切换有无店铺的界面
     */
    private void updateShopState(boolean noShop) {
        // Resets the badge through the static AppMainActivity instance, so that instance must
        // exist when this runs.
        AppMainActivity.instance.updateBadge(0);
        // Content is shown first so that the shop and no-shop layouts inside it can be seen.
        mainStateView.showContent();
        if (noShop) {
            showNoShop();
            llQuickShopContent.setVisibility(View.GONE);
            llQuickNoshop.setVisibility(View.VISIBLE);
            ivQuickTop.setVisibility(View.GONE);
        } else {
            llQuickShopContent.setVisibility(View.VISIBLE);
            llQuickNoshop.setVisibility(View.GONE);
        }
    }

    /**
     * 展示没有店铺的样式
     */
    private void showNoShop() {
        // Hides the store detail rows and shows the placeholder image.
        ImageLoader.getInstance().displayImage("", rivPersondataUseimg,
                ImageOptionsFactory.buildOptions(R.mipmap.ic_quick_img));
        tvQuickShopname.setVisibility(View.GONE);
        llQuickShopTime.setVisibility(View.GONE);
        tvQuickShopphone.setVisibility(View.GONE);
        tvQuickShopaddress.setVisibility(View.GONE);
    }

    /**
     * 获取小区的店铺
     */
    private void loadShopByVillage() {
        // Reads HSApplication.village without a null check, so a village must be set before this
        // runs.
        HashMap<String, String> params = new HashMap<>();
        params.put("villageId",
                String.valueOf(HSApplication.village.getVillageId()));
        httpClient
                .request("https://www.shop.example:443/slowbuy/village/getStoreByVillageId",
                        params, new JsonResponseHandler() {
                            @Override
                            public void onJsonResponse(JSONObject response) {
                                try {
                                    switch (response.getInt("code")) {
                                        case 100:
                                            // Code 100 carries the village's shops as a JSON
                                            // string in "storeShopList".
                                            List<Shop> shopList = GsonUtils.fromJsonList(
                                                    response.getString("storeShopList"),
                                                    Shop.class);
                                            // A null or empty list clears both saved shops and both
                                            // ids, so the no-shop layout is shown.
                                            if (shopList == null || shopList.isEmpty()) {
                                                LoginUtils.saveShop(null, 1);
                                                HSApplication.morrowStoreId = "";
                                                LoginUtils.saveShop(null, 2);
                                                HSApplication.quickStoreId = "";
                                                updateShopState(true);
                                            } else {
                                                // With a single shop, its type decides which saved
                                                // slot gets it and which slot is cleared; a type
                                                // other than 1 or 2 saves nothing and leaves both
                                                // ids as they were.
                                                if (shopList.size() == 1) {
                                                    Shop shop = shopList.get(0);
                                                    if (shop != null) {
                                                        if (shop.getShopType() == 1) {
                                                            LoginUtils.saveShop(shop, 1);
                                                            LoginUtils.saveShop(null, 2);
                                                            firstTypeStoreId = shop.getStoreId();
                                                            secondTypeStoreId = 0;
                                                        } else if (shop.getShopType() == 2) {
                                                            LoginUtils.saveShop(null, 1);
                                                            LoginUtils.saveShop(shop, 2);
                                                            secondTypeStoreId = shop.getStoreId();
                                                            firstTypeStoreId = 0;
                                                        }
                                                    }
                                                } else if (shopList.size() > 1) {
                                                    // With several shops both ids start at 0 and each
                                                    // shop fills the slot for its type; a later shop of
                                                    // the same type overwrites an earlier one.
                                                    firstTypeStoreId = 0;
                                                    secondTypeStoreId = 0;
                                                    for (Shop shop : shopList) {
                                                        if (shop != null) {
                                                            if (shop.getShopType() == 1) {
                                                                LoginUtils.saveShop(shop, 1);
                                                                firstTypeStoreId = shop.getStoreId();
                                                            } else if (shop.getShopType() == 2) {
                                                                LoginUtils.saveShop(shop, 2);
                                                                secondTypeStoreId = shop.getStoreId();
                                                            }
                                                        }
                                                    }
                                                }
                                                // Example: shops of type 1 with id 7 and of type 2
                                                // with id 9 give morrowStoreId "7" and quickStoreId
                                                // "9", then the shop layout is shown and store info
                                                // is requested for store 9.
                                                HSApplication.morrowStoreId = String.valueOf(firstTypeStoreId);
                                                HSApplication.quickStoreId = String.valueOf(secondTypeStoreId);
                                                // Only a type 2 store matters to this tab; a village
                                                // with only a type 1 store gets the no-shop layout.
                                                if (secondTypeStoreId > 0) {
                                                    updateShopState(false);
                                                    loadStoreMsg();
                                                } else {
                                                    updateShopState(true);
                                                }
                                            }
                                            break;
                                        case 101:
                                            // Code 101 shows the server message when one is
                                            // present and leaves the main state view as it was.
                                            if (!StringUtils.isEmpty(response
                                                    .getString("msg"))) {
                                                ToastUtils
                                                        .show(activity, response
                                                                .getString("msg"));
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse failure shows the main error view, whose retry runs
                                    // the village lookup again.
                                    setErrorState(true);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                setErrorState(true);
                            }
                        });
    }

    /**
     * 初始化门店信息
     */
    private void loadStoreMsg() {
        LogUtils.info("--------------getStoreMsg-------------");
        HashMap<String, String> params = new HashMap<>();
        // Store info is always requested for HSApplication.quickStoreId, which the village lookup
        // or the saved state provides.
        params.put("storeId", String.valueOf(HSApplication.quickStoreId));
        httpClient
                .request("https://www.shop.example:443/slowbuy/basic/getStoreMsg",
                        params, new JsonResponseHandler() {
                            @Override
                            public void onJsonResponse(JSONObject response) {
                                try {
                                    switch (response.getInt("code")) {
                                        case 100:
                                            StoreInfo store = GsonUtils.fromJson(
                                                    response.getString("storeInfo"),
                                                    StoreInfo.class);
                                            // Passes the parsed store on; showStoreInfo ignores a
                                            // null store.
                                            showStoreInfo(store);
                                            break;
                                        case 101:
                                            if (!StringUtils.isEmpty(
                                                    response.getString("msg"))) {
                                                ToastUtils.show(activity,
                                                        response.getString("msg"));
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    // A parse failure here is only logged and leaves the state
                                    // views as they were.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A network failure shows the main error view with its retry.
                                setErrorState(true);
                            }
                        });
    }

    /**
     * 展示店铺信息
     */
    public void showStoreInfo(StoreInfo store) {
        // A null store changes nothing, so the previous state view and header stay in place.
        if (store != null) {
            // A valid store starts the loading chain, except on a refresh that restores the earlier
            // selection: store info, then first-level categories,
            // then either second-level categories or label goods, then goods pages.
            setErrorState(false);
            // keepSelection lasts for one answer only: the next store info answer loads the
            // first-level categories again.
            if (keepSelection) {
                keepSelection = false;
            } else {
                loadFirstClassify();
            }
            tvQuickShopname.setVisibility(View.VISIBLE);
            llQuickShopTime.setVisibility(View.VISIBLE);
            tvQuickShopphone.setVisibility(View.VISIBLE);
            tvQuickShopaddress.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    store.getStoreImgurl(), rivPersondataUseimg,
                    ImageOptionsFactory.buildOptions(R.mipmap.ic_quick_img));
            // Passes opening times and status to AppCleaner with type 2; the check itself happens
            // there.
            AppCleaner.checkShopTime(activity,
                    store.getStartTime(),
                    store.getEndTime(),
                    store.getShopHours(),
                    2,
                    store.getShopStatus());
            tvQuickShopname.setText(store.getStoreName());
            tvQuickShoptime.setText(store.getShopHours());
            // Example: a start price of 20 gives "满20元免配送费"; zero or less gives "0元起送".
            if (store.getStartPrice() > 0) {
                StringBuffer freightText = new StringBuffer()
                        .append("满" + store.getStartPrice() + "元免配送费");
                tvQuickShopfreight.setText(freightText.toString());
            } else {
                tvQuickShopfreight.setText("0元起送");
            }
            tvQuickShopphone.setText(store.getTel());
            // Kept for the phone click and for the retry after the permission is granted.
            callTel = store.getTel();
            tvQuickShopaddress.setText(store.getAddress());
        }
    }

    /**
     * 一级分类
     */
    private void loadFirstClassify() {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", HSApplication.quickStoreId);
        // shopType is fixed at "2" for this tab's category request.
        params.put("shopType", "2");
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        httpClient.request("https://www.shop.example:443/slowbuy/classify/firstClassifyList_new_js",
                params, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 100:
                                    List<Classify> firstClassifyList = GsonUtils.fromJsonList(
                                            response.getString("firstClassifyList"),
                                            Classify.class);
                                    // A non-empty list selects its first entry, saves that choice
                                    // and starts loading for its type; an empty list shows the
                                    // main empty view.
                                    if (firstClassifyList != null && firstClassifyList.size() != 0) {
                                        mainStateView.showContent();
                                        firstCategoryAdapter.setItems(firstClassifyList);
                                        classifyId = firstClassifyList.get(0).getClassifyId();
                                        // Saved so that onRefresh can restore this category.
                                        AppMainActivity.lastMarketLoad = classifyId;
                                        AppMainActivity.cacheVersion =
                                                firstClassifyList.get(0).getBt();
                                        firstCategoryAdapter.setSelectedIndex(0);
                                        switchShopType(firstClassifyList.get(0).getBt());
                                    } else {
                                        mainStateView.showEmpty();
                                    }
                                    break;
                                case 101:
                                    // Code 101 shows the main error view; a parse failure is only
                                    // logged.
                                    mainStateView.showError();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mainStateView.showError();
                    }
                });
    }

    /**
     * 根据分类shoptype，切换是展示二级分类数据还标签商品数据
     */
    private void switchShopType(int shopType) {
        // Sets the field from the argument; the sort buttons pass the current shopType again,
        // which reloads the same category.
        QuickShopFragment.this.shopType = shopType;
        // Answers to goods pages asked for before this change are ignored.
        goodsRequestSeq++;
        // Cleared so that scrolling can ask for a page again even if an answer that is now stale
        // never comes back.
        goodsLoading = false;
        // Type 2 hides the second-level grid and loads label goods; any other type requests
        // second-level categories, whose success loads goods page 1.
        if (shopType == 2) {
            loadLabelGoods();
            llSecondClassify.setVisibility(View.GONE);
        } else {
            loadSecondClassify();
        }
    }

    /**
     * 标签商品
     */
    private void loadLabelGoods() {
        HashMap<String, String> params = new HashMap<>();
        // The token is added only when the user has one.
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        // The first-level id is sent as keyWordId, together with the current sort.
        params.put("keyWordId", String.valueOf(classifyId));
        params.put("softType", String.valueOf(softType));
        httpClient.request("https://www.shop.example:443/slowbuy/goods/getLabelGoods",
                params, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 100:
                                    List<Goods> labelGoodsList = GsonUtils.fromJsonList(
                                            response.getString("goodsList"),
                                            Goods.class);
                                    // Label goods come in one list with no footer (hasMore false);
                                    // the full category block is restored and the back-to-top
                                    // button hidden.
                                    if (labelGoodsList != null && labelGoodsList.size() > 0) {
                                        contentStateView.showContent();
                                        llSortClassify.setVisibility(View.VISIBLE);
                                        llSortHeader.setVisibility(View.GONE);
                                        ivQuickTop.setVisibility(View.GONE);
                                        // Scrolls to the top only outside a refresh and only when
                                        // the first row is not already visible.
                                        if (!isRefreshing &&
                                                linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                                            rlvQuickGoods.smoothScrollToPosition(0);
                                            ivQuickTop.setVisibility(View.GONE);
                                        }
                                        goodsAdapter.setData(labelGoodsList, false);
                                    } else {
                                        // An empty list shows the content empty view.
                                        contentStateView.showEmpty();
                                    }
                                    // isRefreshing is cleared only on code 100; other codes leave
                                    // it set for the next answer.
                                    isRefreshing = false;
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network failure shows the content error view.
                        contentStateView.showError();
                    }
                });
    }

    /**
     * 加载二级分类
     */
    private void loadSecondClassify() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the children of the current first-level category in this store and village.
        params.put("classifyId", String.valueOf(classifyId));
        params.put("storeId", HSApplication.quickStoreId);
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        httpClient.request(
                "https://www.shop.example:443/slowbuy/classify/secondClassifyList",
                params,
                new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 100:
                                    List<Classify> secondClassifyList = GsonUtils
                                            .fromJsonList(
                                                    response
                                                            .getString("secondClassifyList"),
                                                    Classify.class);
                                    if (secondClassifyList != null &&
                                            secondClassifyList.size() != 0) {
                                        // A non-empty answer shows the grid and the full sort
                                        // block and hides the back-to-top button.
                                        llSortClassify.setVisibility(View.VISIBLE);
                                        llSortHeader.setVisibility(View.GONE);
                                        llSecondClassify.setVisibility(View.VISIBLE);
                                        ivQuickTop.setVisibility(View.GONE);
                                        contentStateView.showContent();
                                        // Prepends a synthetic "全部分类" entry with id -1, so index 0
                                        // stands for all second-level categories.
                                        Classify allClassify = new Classify();
                                        allClassify.setClassifyName("全部分类");
                                        allClassify.setClassifyId(-1L);
                                        secondClassifyList.add(0, allClassify);
                                        // Selects index 0, the "all" entry, and scrolls the grid
                                        // back to its first row.
                                        secondCategoryAdapter.setData(secondClassifyList, 0);
                                        gridLayoutManager.scrollToPosition(0);
                                        // Resets the second-level choice to all, saves it for
                                        // onRefresh and loads goods from page 1; this is why a
                                        // sort change also resets the second-level choice.
                                        secondClassifyId = -1;
                                        AppMainActivity.lastPersonalLoad = secondClassifyId;
                                        pageIndex = 1;
                                        loadGoodsPage();
                                    } else {
                                        // An empty answer hides the grid and shows the content
                                        // empty view without loading any goods.
                                        contentStateView.showEmpty();
                                        llSecondClassify.setVisibility(View.GONE);
                                    }
                                    break;
                                case 101:
                                    // Code 101 and network failures show the content error view.
                                    contentStateView.showError();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        contentStateView.showError();
                    }
                });
    }

    /**
     * 请求商品分页
     */
    private void loadGoodsPage() {
        // The page and the sequence number are captured now, so the handler knows which page it
        // answers and whether a newer request has started since.
        final int requestPage = pageIndex;
        // The pre-increment makes every new goods request turn any pending one stale.
        final int requestSeq = ++goodsRequestSeq;
        goodsLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("firstClassifyId", String.valueOf(classifyId));
        params.put("secondClassifyId", String.valueOf(secondClassifyId));
        params.put("storeId", HSApplication.quickStoreId);
        params.put("pageIndex", String.valueOf(pageIndex));
        // The page size is 10; the handlers use the same number to decide whether more pages may
        // follow.
        params.put("pageSize", String.valueOf(10));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        params.put("softType", String.valueOf(softType));
        httpClient.request("https://www.shop.example:443/slowbuy/goods/goodsList",
                params, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        // A stale answer returns before touching goodsLoading, the list or the
                        // state views.
                        if (requestSeq != goodsRequestSeq) {
                            return;
                        }
                        goodsLoading = false;
                        try {
                            boolean hasMore = false;
                            boolean isNextPage = false;
                            switch (response.getInt("code")) {
                                case 100:
                                    List<Goods> newGoodsList = GsonUtils.fromJsonList(
                                            response.getString("goodsList"),
                                            Goods.class);
                                    // totalPages is updated on every successful answer and limits
                                    // the scroll listener's next-page requests.
                                    totalPages = response.getInt("page");
                                    // Page 1 replaces the list: it is cleared first, so an empty
                                    // answer leaves nothing behind the empty view.
                                    if (requestPage == 1) {
                                        goodsList.clear();
                                        if (newGoodsList != null && newGoodsList.size() != 0) {
                                            goodsStateView.showContent();
                                            // A full page of 10 shows the footer. Example: 7 items
                                            // mean no footer, 10 items mean a footer.
                                            if (newGoodsList.size() >= 10) {
                                                hasMore = true;
                                            }
                                            // Holds the parsed list itself, so later pages are
                                            // appended to this same list.
                                            goodsList = newGoodsList;
                                            if (!isRefreshing &&
                                                    linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                                                rlvQuickGoods.smoothScrollToPosition(0);
                                                ivQuickTop.setVisibility(View.GONE);
                                            }
                                            goodsAdapter.setData(goodsList, hasMore);
                                        } else {
                                            goodsStateView.showEmpty();
                                        }
                                        isRefreshing = false;
                                    } else {
                                        goodsStateView.showContent();
                                        // Example with totalPages 3: page 2 with 10 items keeps
                                        // the footer, page 3 with 10 items drops it, and page 3
                                        // with 6 items drops it because it has fewer than 10.
                                        if (requestPage == totalPages && newGoodsList.size() == 10) {
                                            isNextPage = false;
                                        } else {
                                            isNextPage = newGoodsList.size() >= 10;
                                        }
                                        // During a refresh the last page loaded before is taken
                                        // out and the reloaded page is appended, so the tail is
                                        // replaced rather than doubled. removeAll matches items by
                                        // Goods.equals. isRefreshing is cleared here and in the
                                        // branch for the first page.
                                        if (isRefreshing) {
                                            isRefreshing = false;
                                            goodsList.removeAll(lastPageGoods);
                                            goodsList.addAll(newGoodsList);
                                        } else {
                                            goodsList.addAll(newGoodsList);
                                        }
                                        // Remembered so that the next refresh can remove exactly
                                        // this page before adding its reload.
                                        lastPageGoods = newGoodsList;
                                        goodsAdapter.setData(goodsList, isNextPage);
                                    }
                                    break;
                                case 101:
                                    // Code 101 shows the error view only for page 1; for a later
                                    // page the items already shown stay, and goodsLoading is
                                    // already false, so scrolling can retry.
                                    if (requestPage == 1) {
                                        goodsStateView.showError();
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Parse errors show the goods error view on any page.
                            e.printStackTrace();
                            goodsStateView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A stale failure is ignored in the same way as a stale answer.
                        if (requestSeq != goodsRequestSeq) {
                            return;
                        }
                        goodsLoading = false;
                        goodsStateView.showError();
                    }
                });
    }

    /**
     * 二级适配选中事件
     */
    @Override
    public void onSelected(Object object) {
        // The grid adapter passes a Classify; its id becomes the second-level filter and is saved
        // for onRefresh.
        Classify classify = (Classify) object;
        tvName.setText(classify.getClassifyName());
        secondClassifyId = classify.getClassifyId();
        AppMainActivity.lastPersonalLoad = secondClassifyId;
        // A new second-level choice always starts at page 1, and loadGoodsPage makes any pending
        // page stale.
        pageIndex = 1;
        loadGoodsPage();
    }

    /**
     * Nothing happens when a selection is removed; the next onSelected replaces the filter.
     */
    @Override
    public void onDeselected(Object object) {
    }

    /**
     * One handler for every clickable view bound by ButterKnife, dispatched by view id.
     */
    @OnClick({R.id.tv_quick_shopphone, R.id.ll_quick_search, R.id.tv_sort_multiple,
            R.id.tv_sort_sales, R.id.tv_sort_price, R.id.tv_quick_openshop,
            R.id.ll_sort_header, R.id.iv_quick_top})
    public void click(View v) {
        switch (v.getId()) {
            // 拨打电话
            case R.id.tv_quick_shopphone:
                // Calling starts only when the store info supplied a phone number.
                if (!StringUtils.isEmpty(callTel)) {
                    callPhone(callTel);
                }
                break;
            case R.id.ll_quick_search: // 搜索
                Bundle bundle = new Bundle();
                bundle.putInt("search_type", 1);
                IntentUtils.startActivity(activity, SearchActivity.class, bundle, false);
                break;
            case R.id.iv_quick_top:
                // Scrolls the goods list to its first row; the scroll listener then hides the
                // button and brings back the full block.
                rlvQuickGoods.smoothScrollToPosition(0);
                break;
            case R.id.ll_sort_header:
                // Tapping the compact header expands the full category-and-sort block.
                llSortHeader.setVisibility(View.GONE);
                llSortClassify.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sort_multiple:
                // Every sort button resets to page 1 and reloads through switchShopType, which
                // also discards pending goods answers.
                pageIndex = 1;
                softType = 3;
                updateSortIcons(softType);
                switchShopType(shopType);
                break;
            case R.id.tv_sort_price:
                pageIndex = 1;
                // Price toggles between 1 (lowest) and 5 (highest); from any other sort it starts
                // at 1. Example: 3 goes to 1, then 5, then 1.
                if (softType == 1) {
                    softType = 5;
                } else if (softType == 5) {
                    softType = 1;
                } else {
                    softType = 1;
                }
                updateSortIcons(softType);
                switchShopType(shopType);
                break;
            case R.id.tv_sort_sales:
                pageIndex = 1;
                // Sales toggles between 2 (lowest) and 4 (highest); from any other sort it starts
                // at 2.
                if (softType == 2) {
                    softType = 4;
                } else if (softType == 4) {
                    softType = 2;
                } else {
                    softType = 2;
                }
                updateSortIcons(softType);
                switchShopType(shopType);
                break;
            case R.id.tv_quick_openshop:
                // Opens the screen for opening a shop, shown from the no-shop layout.
                IntentUtils.startActivity(activity, OpenShopActivity.class, false);
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void showCallDialog(final String phone) {
        // The dialog shows the number, and confirming it dismisses the dialog and places the call.
        callDialog = new CustomDialog(activity);
        callDialog.setTitleText("拨打电话");
        callDialog.setContentText(phone);
        callDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // The permission is checked again at tap time; without it the dialog just closes
                // and no call starts.
                if (ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        callDialog.show();
    }

    /**
     * Request code 123 matches the one in callPhone, so EasyPermissions runs this method once
     * CALL_PHONE is granted for that request.
     */
    @AfterPermissionGranted(123)
    private void callPhoneAfterGranted() {
        // Uses the stored callTel, which is still the number tapped before the prompt.
        callPhone(callTel);
    }

    public void callPhone(String phone) {
        // With the permission granted the confirm dialog shows at once; otherwise the system
        // prompt is requested with a rationale and custom button texts.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CALL_PHONE)) {
            showCallDialog(phone);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_call_rationale),
                    R.string.button_allow,
                    R.string.button_deny,
                    123,
                    Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing the result on to EasyPermissions triggers the granted or denied callbacks and
        // the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated callPhoneAfterGranted already continues the call after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Always checks CALL_PHONE, whatever the perms argument holds, since that is the only
        // permission this fragment asks for.
        ArrayList<String> deniedPermission = new ArrayList<>();
        deniedPermission.add(Manifest.permission.CALL_PHONE);
        // Lets EasyPermissions check for a "never ask again" denial and, if so, offer a dialog
        // with the settings and deny buttons.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.permission_call_denied),
                R.string.button_set,
                R.string.button_deny,
                deniedPermission);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /***
     * 由于滑动产生冲突，判断一下是否消费当前事件
     * true:自身布局消费
     * false:当前布局不消费，由子布局消费
     */
    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true only when the goods list is at its top, so StickyLayout takes the drag;
        // farther down the list keeps the touch and scrolls itself.
        return !rlvQuickGoods.canScrollVertically(-1);
    }
}
