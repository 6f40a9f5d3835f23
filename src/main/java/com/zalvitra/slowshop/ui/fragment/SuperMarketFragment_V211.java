/*
 * Drives a three-level store browser: a list of first-level categories, a horizontal strip of
 * second-level categories, and a paged goods list. Loading runs as a chain: loadFirstClassify
 * selects the first entry and calls loadSecondClassify, which puts an entry with id -1 at the
 * front, resets to page 1 and calls loadGoods. Category clicks, sort changes, refreshes and
 * scrolling to the bottom all end in loadGoods, which reads the shared fields firstClassifyId,
 * secondClassifyId, pageIndex and softType. The selected ids are also copied to static fields on
 * AppMainActivity so onRefresh can restore them, and goodsRequestId lets only the newest goods
 * reply change the list.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Classify;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.SelectionListener;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.adapter.ClassifyAdapter;
import com.zalvitra.slowshop.ui.adapter.HomeGoodsRecyclerAdapter;
import com.zalvitra.slowshop.ui.adapter.SecondCategoryAdapter;
import com.zalvitra.slowshop.ui.dialog.MorrowDialog;
import com.zalvitra.slowshop.widget.RecyclerViewDivider;
import com.zalvitra.slowshop.widget.SortPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the selection listener for the second-category adapter and as the sort popup's
 * listener, so both call back into the goods reload below.
 */
public class SuperMarketFragment_V211 extends BaseFragment implements
        SelectionListener, SortPopupWindow.OnSortSelectListener {

    /**
     * 主分类布局
     */
    @BindView(R.id.ll_market)
    LinearLayout llMarket;
    /**
     * 一级分类
     */
    @BindView(R.id.lv_first_category)
    ListView lvFirstCategory;
    /**
     * 二级分类
     */
    @BindView(R.id.rlv_morrow_second)
    RecyclerView rlvMorrowSecond;
    /**
     * 商品列表
     */
    @BindView(R.id.rlv_morrow_goods)
    RecyclerView rlvMorrowGoods;

    ClassifyAdapter firstCategoryAdapter;
    SecondCategoryAdapter secondCategoryAdapter;
    LinearLayoutManager secondLayoutManager;
    /**
     * Current goods page, starting at 1; the scroll listener only moves it forward while it is
     * below totalPages, which every successful goods reply overwrites.
     */
    int pageIndex = 1;
    int totalPages = 1;
    /**
     * Starts at -1 until a reply or a click sets it; for the second level, -1 is also the id of
     * the 'all' entry and is sent to the server as it is.
     */
    long firstClassifyId = -1;
    long secondClassifyId = -1;
    LinearLayoutManager goodsLayoutManager;
    HomeGoodsRecyclerAdapter goodsAdapter;

    private int retryCount = 0;
    private int pageOffset = 0;
    private boolean autoLoadEnabled = true;
    /**
     * True from the start of a goods request until the newest request answers; while it is set,
     * the scroll listener asks for no further page.
     */
    private boolean loadingMore = false;
    /**
     * Incremented by every loadGoods call; each callback compares its captured copy with this
     * field, so the reply to an older request (for example after a fast category switch) is
     * ignored.
     */
    private int goodsRequestId = 0;

    /**
     * Set by onRefresh when it restores a saved category. A later-page reply then removes
     * lastPageGoods before appending, so a page fetched again replaces its earlier copy instead of
     * duplicating it. A page-1 reply also clears the flag.
     */
    private boolean keepSelectionPending = false;

    /**
     * 排序类型
     */
    private int softType = 2;

    /**
     * False after onRefresh found no connection; the next refresh that has a connection then
     * reloads everything from the first categories instead of only the goods.
     */
    private boolean networkAvailable = true;

    /**
     * 滑动锚点
     */
    int scrollAnchorPosition = 0;

    /**
     * 滑动最后位置
     */
    int lastVisiblePosition = 0;
    /**
     * 标题
     */
    @BindView(R.id.rl_morrow_titlebar)
    LinearLayout rlMorrowTitlebar;
    /**
     * 说明
     */
    @BindView(R.id.ll_morrow_instruction)
    LinearLayout llMorrowInstruction;
    /**
     * 说明
     */
    @BindView(R.id.tv_morrow_instruction)
    TextView tvMorrowInstruction;
    /**
     * 说明文字
     */
    @BindView(R.id.tv_morrow_instruction_txt)
    TextView tvMorrowInstructionTxt;
    @BindView(R.id.ll_morrow_sort_top)
    LinearLayout llMorrowSortTop;
    /**
     * 滑顶
     */
    @BindView(R.id.iv_morrow_top)
    ImageView ivMorrowTop;
    /**
     * 全部内容
     */
    @BindView(R.id.vary_content)
    LinearLayout varyContent;

    @BindView(R.id.fl_morrow_bg)
    FrameLayout flMorrowBg;

    /**
     * 滑底
     */
    @BindView(R.id.ll_morrow_down)
    LinearLayout llMorrowDown;
    @BindView(R.id.iv_morrow_down)
    ImageView ivMorrowDown;
    /**
     * 保存之前加载数据
     */
    private List<Goods> lastPageGoods = new ArrayList<>();
    /**
     * 加载数据
     */
    private List<Goods> goodsList = new ArrayList<>();

    /**
     * statusView wraps the whole content area and has a retry click; goodsStateView wraps only the
     * goods list. Each show call displays the view registered for that state in initViews, so
     * check the builder wiring before changing which state a branch shows.
     */
    StateLayoutHelper statusView;
    StateLayoutHelper goodsStateView;

    /**
     * 排序
     */
    SortPopupWindow sortPopup = null;
    /**
     * 新手
     */
    MorrowDialog helpDialog = null;
    /**
     * 排序
     */
    @BindView(R.id.iv_morrow_sort)
    ImageView ivMorrowSort;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_super_market_v211);
        // Fills every @BindView field and wires the onClick targets through the binding class
        // before the view is returned.
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBar(activity, false);
        return view;
    }

    @Override
    protected void initViews() {
        statusView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findView(R.id.vary_content))
                .setErrorView(inflater.inflate(R.layout.layout_loadingview, null))//加载中
                .setLoadingView(inflater.inflate(R.layout.layout_emptyview, null))//无当前分类内容
                .setEmptyView(inflater.inflate(R.layout.layout_errorview, null))//网络异常
                .setEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry click shows the loading state and restarts the whole chain
                        // from the first categories.
                        statusView.showLoading();
                        loadFirstClassify();
                    }
                })//拦截错误点击
                .build();
        // Starts in the loading state; the first-category reply switches it later.
        statusView.showLoading();

        // The goods area has its own state views, so goods loading can switch state apart from the
        // category area; it has no retry click.
        goodsStateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findView(R.id.rlv_morrow_goods))
                .setErrorView(inflater.inflate(R.layout.layout_loadingview, null))//加载中
                .setLoadingView(inflater.inflate(R.layout.layout_emptyview, null))//无当前分类内容
                .setEmptyView(inflater.inflate(R.layout.layout_errorview, null))//网络异常
                .build();


    }

    @Override
    protected void initData() {

        //一级分类
        lvFirstCategory.setAdapter(this.firstCategoryAdapter = new ClassifyAdapter(this.activity));
        // Tapping a first category stores its id, also on AppMainActivity for later refreshes,
        // marks the row, and reloads the second categories, which in turn reset to page 1 and
        // reload goods.
        lvFirstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Classify classify = (Classify) parent.getAdapter().getItem(position);
                firstClassifyId = classify.getClassifyId();
                AppMainActivity.lastHomeLoad = firstClassifyId;
                firstCategoryAdapter.setSelectedIndex(position);

                loadSecondClassify();
            }
        });
        //二级分类
        secondLayoutManager = new LinearLayoutManager(activity);
        secondLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvMorrowSecond.setLayoutManager(secondLayoutManager);
        rlvMorrowSecond.setAdapter(secondCategoryAdapter = new SecondCategoryAdapter(activity, this));

        //商品列表
        goodsLayoutManager = new LinearLayoutManager(activity);
        goodsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMorrowGoods.setLayoutManager(goodsLayoutManager);
        rlvMorrowGoods.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL));
        rlvMorrowGoods.setAdapter(goodsAdapter = new HomeGoodsRecyclerAdapter(activity));
        rlvMorrowGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging checks run only once scrolling stops, so one fling asks for at most one
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑顶
                    if (scrollAnchorPosition < goodsLayoutManager.findFirstVisibleItemPosition()) {
                        ivMorrowTop.setVisibility(View.VISIBLE);
                    } else {
                        ivMorrowTop.setVisibility(View.GONE);
                    }
                    //滑底
                    if (!loadingMore && lastVisiblePosition + 1 == goodsAdapter.getItemCount()) {
                        if (pageIndex < totalPages) {
                            ++pageIndex;
                            loadGoods();
                        } else {
                            goodsAdapter.hideFooter();
                            ToastUtils.show(activity, "没有更多商品");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //屏幕显示最后位置
                lastVisiblePosition = goodsLayoutManager.findLastVisibleItemPosition();
                // The anchor is taken once, from the first nonzero last-visible index, i.e. about
                // one screen of rows; it stays 0 while that index is 0.
                if (scrollAnchorPosition == 0) {
                    scrollAnchorPosition = lastVisiblePosition;
                }
            }
        });
        loadFirstClassify();
    }

    /**
     * 刷新当前页面数据
     */
    @Override
    public void onRefresh() {
        // Takes one of three paths. With no connection, it shows the content-wide empty state and
        // hides the bottom bar. If the connection was missing at the last check, it reloads from
        // the first categories. Otherwise it reloads goods for the category saved on
        // AppMainActivity, or reloads everything when none was saved.
        StatusBarUtils.setStatusBar(activity, false);
        //判断网络是否可以
        if (!NetworkUtils.isNetworkConnected(AppInitializer.getInstance().getContext())) {
            networkAvailable = false;
            llMorrowDown.setVisibility(View.GONE);
            statusView.showEmpty();
        } else {
            if (!networkAvailable) {
                networkAvailable = true;
                loadFirstClassify();
            } else {
                // A restore leaves pageIndex unchanged, so the current page is fetched again.
                // keepSelectionPending tells that reply to skip the scroll to the top (page 1) or
                // to replace its earlier copy of the page (later pages). Example: at pageIndex 3
                // the page-3 reply first removes the items of the previous page-3 reply, then
                // appends the new ones.
                if (AppMainActivity.lastHomeLoad != -1) {
                    firstClassifyId = AppMainActivity.lastHomeLoad;
                    secondClassifyId = AppMainActivity.lastQuickLoad;
                    keepSelectionPending = true;
                    loadGoods();
                } else {
                    loadFirstClassify();
                }
            }
        }
    }

    /**
     * Each id here is wired to this method by the binding class, which also debounces the clicks.
     */
    @OnClick({R.id.ll_morrow_search, R.id.iv_morrow_top, R.id.iv_morrow_help, R.id.iv_morrow_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_morrow_search://搜索
                IntentUtils.startActivity(activity, SearchActivity.class, false);
                break;
            case R.id.iv_morrow_help://新手指引
                showHelpDialog();
                break;
            case R.id.iv_morrow_sort://排序
                showSortPopup();
                break;
            case R.id.iv_morrow_top://回到顶部
                rlvMorrowGoods.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 软件指引
     */
    private void showHelpDialog() {
        // A new dialog is built on every click; only the latest one is kept in helpDialog.
        helpDialog = new MorrowDialog(activity);
        helpDialog.show();
    }

    /**
     * 显示排序
     */
    public void showSortPopup() {
        // A new popup is built on every click; this fragment is passed as its sort listener, whose
        // callback is onSortTypeChanged.
        sortPopup = new SortPopupWindow(activity, this);
        sortPopup.showAt(ivMorrowSort);
    }

    /**
     * 一级分类
     */
    private void loadFirstClassify() {
        // Requests the first-level categories. Only code 100 and 101 replies change the UI; a
        // parse exception is only logged and leaves the state view as it was.
        final HashMap<String, String> params = new HashMap<>();
        params.put("storeId", HSApplication.c);
        params.put("shopType", "1");
        params.put("villageId", String.valueOf(HSApplication.b.getVillageId()));
        httpClient.request("https://www.store.example:443/slowbuy/classify/firstClassifyList_new", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Classify> firstClassifyList = GsonUtils.fromJsonList(response.getString("firstClassifyList"), Classify.class);
                            // An empty or missing list stops the chain here, so no second
                            // categories or goods are requested.
                            if (firstClassifyList == null || firstClassifyList.size() == 0) {
                                statusView.showContent();
                            } else {
                                statusView.showError();
                                firstCategoryAdapter.setItems(firstClassifyList);
                                // The first entry is selected by default and its id is saved for
                                // refreshes before the second categories load.
                                firstClassifyId = firstClassifyList.get(0).getClassifyId();
                                AppMainActivity.lastHomeLoad = firstClassifyId;
                                firstCategoryAdapter.setSelectedIndex(0);
                                loadSecondClassify();
                            }
                            break;
                        case 101:
                            statusView.showEmpty();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                // A network failure shows the content-wide empty state, whose click listener
                // retries this request.
                statusView.showEmpty();
            }
        });
    }

    /**
     * 二级分类
     */
    private void loadSecondClassify() {
        final HashMap<String, String> params = new HashMap<>();
        // Sends firstClassifyId, so it must run after that id has been set.
        params.put("classifyId", String.valueOf(firstClassifyId));
        params.put("storeId", HSApplication.c);
        params.put("villageId", String.valueOf(HSApplication.b.getVillageId()));
        httpClient.request("https://www.store.example:443/slowbuy/classify/secondClassifyList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Classify> secondClassifyList = GsonUtils.fromJsonList(response.getString("secondClassifyList"), Classify.class);

                            // Only a null list stops here; an empty list still gets the 'all'
                            // entry and goes on to load goods for the whole first category.
                            if (secondClassifyList == null) {
                                goodsStateView.showContent();
                            } else {
                                goodsStateView.showError();
                                // The 'all' entry has id -1, matching the reset of
                                // secondClassifyId below, so the goods request sends -1 as
                                // secondClassifyId.
                                Classify allClassify = new Classify();
                                allClassify.setClassifyName("全部");
                                allClassify.setClassifyId(-1L);
                                secondClassifyList.add(0, allClassify);
                                // Selects index 0, the 'all' entry, and scrolls the strip back to
                                // its start so the selection can be seen.
                                secondCategoryAdapter.setData(secondClassifyList, 0);
                                secondLayoutManager.scrollToPosition(0);
                                secondClassifyId = -1;
                                AppMainActivity.lastQuickLoad = secondClassifyId;
                                goodsStateView.showLoading();
                                // A new first category always starts from page 1, so the page-1
                                // branch of the goods reply replaces the list instead of appending
                                // to it.
                                pageIndex = 1;
                                loadGoods();
                            }
                            break;
                        case 101:
                            goodsStateView.showEmpty();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                goodsStateView.showEmpty();
            }
        });
    }

    /**
     * 商品信息
     */
    private void loadGoods() {
        // Sends the current category, sort and page with a fixed page size of 10; that 10 is also
        // the threshold used below to decide whether a page is full.
        final HashMap<String, String> params = new HashMap<>();
        // Captured for each call; the callbacks compare it with goodsRequestId to drop replies
        // from requests that a newer one has replaced.
        final int requestId = ++goodsRequestId;
        loadingMore = true;
        params.put("firstClassifyId", String.valueOf(firstClassifyId));
        params.put("secondClassifyId", String.valueOf(secondClassifyId));
        params.put("storeId", HSApplication.c);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(10));
        params.put("villageId", String.valueOf(HSApplication.b.getVillageId()));
        params.put("softType", String.valueOf(softType));
        httpClient.request("https://www.store.example:443/slowbuy/goods/goodsList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                // A stale reply returns before it touches loadingMore, so it cannot clear the flag
                // of the request still pending.
                if (requestId != goodsRequestId) {
                    return;
                }
                loadingMore = false;
                try {
                    switch (response.getInt("code")) {
                        case 100://succeed
                            List<Goods> newGoodsList = GsonUtils.fromJsonList(response.getString("goodsList"), Goods.class);
                            LogUtils.debug("goodsList=" + (newGoodsList == null ? 0 : newGoodsList.size()));
                            //获取分页
                            totalPages = response.getInt("page");

                            // Page 1 replaces the list; later pages append to it.
                            if (pageIndex == 1) {//首页
                                goodsList.clear();
                                if (newGoodsList == null || newGoodsList.size() == 0) {
                                    goodsStateView.showContent();
                                } else {
                                    goodsStateView.showError();
                                    // A full page of 10 or more means more may follow, and the
                                    // adapter receives that flag with the data; e.g. 10 items
                                    // gives true, 7 gives false.
                                    boolean pageAble = newGoodsList != null && newGoodsList.size() >= 10;
                                    // The reply list itself becomes goodsList, so later pages are
                                    // appended to this same object.
                                    goodsList = newGoodsList;
                                    // Scrolls back to the top for a new category or sort, but not
                                    // when a refresh is restoring the saved view.
                                    if (!keepSelectionPending && goodsLayoutManager.findFirstVisibleItemPosition() != 0)
                                        rlvMorrowGoods.smoothScrollToPosition(0);
                                    goodsAdapter.setData(goodsList, pageAble);
                                }
                                // Cleared on every page-1 reply, empty or not, so a restore flag
                                // never carries over to a later request.
                                keepSelectionPending = false;
                            } else {//加载更多
                                goodsStateView.showError();
                                // More pages are assumed only when the reply is full, except that
                                // a full final page gives false. Examples: page 2 of 3 with 10
                                // items gives true; page 3 of 3 with 10 gives false; page 2 of 3
                                // with 7 gives false.
                                boolean pageAble = pageIndex != totalPages || newGoodsList.size() != 10 ? newGoodsList.size() >= 10 : false;
                                if (keepSelectionPending) {
                                    keepSelectionPending = false;
                                    // Only during a restore: removeAll drops, by equals, every
                                    // item of the previous later-page reply before the fetched
                                    // page is added, so that page is not listed twice.
                                    goodsList.removeAll(lastPageGoods);
                                    goodsList.addAll(newGoodsList);
                                } else {
                                    goodsList.addAll(newGoodsList);
                                }
                                // Kept so a later restore can remove exactly this page.
                                lastPageGoods = newGoodsList;
                                goodsAdapter.setData(goodsList, pageAble);
                            }

                            break;
                        case 101:
                            // A 101 reply shows the empty state only on page 1; on later pages the
                            // list already loaded stays as it is.
                            if (pageIndex == 1) {
                                goodsStateView.showEmpty();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the reply, on any page, switches the goods area
                    // to its empty state.
                    goodsStateView.showEmpty();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Only the newest request may clear loadingMore, but the empty state is shown for
                // any failed request.
                if (requestId == goodsRequestId) {
                    loadingMore = false;
                }
                goodsStateView.showEmpty();
            }
        });
    }

    @Override
    public void onSelected(Object object) {
        // Callback from the second-category adapter: the chosen id (-1 for 'all') is saved for
        // refreshes, and goods reload from page 1 with the loading state shown.
        secondClassifyId = ((Classify) object).getClassifyId();
        AppMainActivity.lastQuickLoad = secondClassifyId;
        pageIndex = 1;
        goodsStateView.showLoading();
        loadGoods();
    }

    @Override
    public void onDeselected(Object object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSortTypeChanged(int type) {
        // A sort change restarts from page 1 and hides the top button, since the page-1 reply
        // scrolls back to the top unless a restore is pending.
        this.softType = type;
        pageIndex = 1;
        loadGoods();
        if (ivMorrowTop.getVisibility() == View.VISIBLE) {
            ivMorrowTop.setVisibility(View.GONE);
        }
    }
}
