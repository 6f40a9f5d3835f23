/*
 * Shows paged search results for a keyword within one store, with pull-to-refresh, loading of the
 * next page when scrolling stops at the bottom, and a back-to-top button. initData reads the
 * arguments and wires up the refresh layout, the state views, the list and its scroll listener,
 * then shows the loading view and calls loadGoods. loadGoods sends the search parameters, and its
 * response handler updates totalPages and the cart summary on SearchResultActivity.instance. The
 * handler then replaces the list for page 1 or appends for later pages. pageIndex, totalPages,
 * goodsList, previousGoods and isNewSearch are shared by the scroll listener, onEvent, the refresh
 * callback and that handler.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.GoodsInfo;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.SearchResultActivity;
import com.zalvitra.slowshop.ui.adapter.SearchRecyclerAdapter;
import com.zalvitra.slowshop.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the refresh layout's delegate so a pull-down restarts at page 1; paging itself is driven
 * by the scroll listener, not the layout's load-more callback.
 */
public class SearchFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.bga_search_RefreshLayout)
    BGARefreshLayout bgaSearchRefreshLayout;

    @BindView(R.id.iv_search_top)
    TextView ivSearchTop;                                                                                                   //回到顶部按钮

    @BindView(R.id.rlv_search_goods)
    RecyclerView rlvSearchGoods;                                                                                            //搜索商品列表

    private String keyword;                                                                                                 //搜索关键字
    private String storeId;                                                                                                 //店铺ID
    /**
     * initData and onEvent overwrite this; only 1 and 2 pick a storeId, so any other value keeps
     * the previous storeId, which starts as null.
     */
    private int shopType = 1;                                                                                               //商品类型
    /**
     * Page numbers start at 1. This is increased before a request is sent, and each request keeps
     * its own value so the callback can tell page 1 from later pages.
     */
    private int pageIndex = 1;                                                                                              //页码数
    /**
     * Taken from the "page" field of the last successful response; starting at 1 means no further
     * page is requested before a response arrives.
     */
    private int totalPages = 1;                                                                                             //页数
    SearchRecyclerAdapter adapter = null;                                                                                   //adapter实例
    LinearLayoutManager layoutManager;                                                                                      //布局管理器
    /**
     * Filled once from the first onScrolled with the last visible position, roughly one screen of
     * items. For example, if items 0 to 4 fit, it becomes 4, and the button shows once the first
     * visible item is 5 or more.
     */
    int topScrollPosition = 0;                                                                                              //顶部标尺
    int lastVisiblePosition = 0;                                                                                            //最后可见item位置
    /**
     * Items of the most recent later-page response, removed from goodsList when a new search's
     * next later page arrives.
     */
    private List<Goods> previousGoods = new ArrayList<>();                                                                   //前一个商品列表
    private List<Goods> goodsList = new ArrayList<>();                                                                       //当前商品列表
    private boolean isNewSearch = false;                                                                                    //是否属于新搜索

    /**
     * 根据参数创建搜索页面
     */
    public static SearchFragment newInstance(String keyword, int type) {

        // These keys must match the ones initData reads back.
        Bundle args = new Bundle();
        args.putString("mKeyName", keyword);
        args.putInt("type", type);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflateView(R.layout.fragment_search);
        ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

    @Override
    protected void initViews() {

    }

    StateLayoutHelper statusView;

    @Override
    protected void initData() {
        //获取搜索关键字和商品类别
        keyword = getArguments().getString("mKeyName");
        shopType = getArguments().getInt("type");
        if (shopType == 1) {
            storeId = HSApplication.morrowStoreId;
        } else if (shopType == 2) {
            storeId = HSApplication.quickStoreId;
        }
        //初始化bgaSearchRefreshLayout
        bgaSearchRefreshLayout.setDelegate(this);
        // The built-in load-more view is off; the adapter's hasMore flag from setData signals more
        // items instead.
        bgaSearchRefreshLayout.setIsShowLoadingMoreView(false);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(activity, true);
        refreshViewHolder.setPullDownImageResource(R.mipmap.refresh_down);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.change_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_refreshing);
        bgaSearchRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        //加载提示页面
        statusView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(bgaSearchRefreshLayout)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //加载正在加载的提示界面
                        statusView.showLoading();
                        //重新加载商品
                        loadGoods();
                    }
                })
                .build();

        //初始化RecyclerView
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvSearchGoods.setLayoutManager(layoutManager);
        rlvSearchGoods.addItemDecoration(new RecyclerViewDivider(activity, 0));
        rlvSearchGoods.setAdapter(adapter = new SearchRecyclerAdapter(activity));

        //设置滚动监听
        rlvSearchGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks run only when scrolling stops, so one fling asks for at most one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断“回到顶部”按钮显示与隐藏
                    if (topScrollPosition < layoutManager.findFirstVisibleItemPosition()) {
                        ivSearchTop.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchTop.setVisibility(View.GONE);
                    }
                    //是否到达底部
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (pageIndex < totalPages) {                                                                            //判断是否有下一页
                            // pageIndex is raised before loadGoods so the request asks for the
                            // next page; loadGoods captures this value for its callback.
                            pageIndex++;
                            loadGoods();                                                                                        //加载下一页
                        } else {
                            adapter.hideFooter();
                            ToastUtils.show(activity, "没有更多商品");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // It is only set while still 0, so it stays at the first screen's last position,
                // unless that position was 0.
                if (topScrollPosition == 0) {
                    topScrollPosition = lastVisiblePosition;
                }
            }
        });

        statusView.showLoading();
        loadGoods();
    }

    @OnClick({R.id.iv_search_top})
    public void click(View view) {                                                          //点击事件监听
        switch (view.getId()) {
            case R.id.iv_search_top:
                rlvSearchGoods.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * 收到新的搜索事件时，调用的事件处理方法
     */
    @Override
    public void onEvent(String keyword, int type, boolean isNewSearch) {
        // The superclass is given only keyword and type; the new-search flag is handled here.
        super.onEvent(keyword, type);
        this.keyword = keyword;
        this.shopType = type;
        if (type == 1) {
            storeId = HSApplication.morrowStoreId;
        } else if (type == 2) {
            storeId = HSApplication.quickStoreId;
        }
        // Only a new search restarts at page 1; otherwise the current pageIndex is requested
        // again.
        if (isNewSearch) {
            pageIndex = 1;
        }
        // The field is set whether or not the event is a new search. As a result, the next
        // response for a page above 1 first removes previousGoods from the list before adding its
        // items.
        this.isNewSearch = true;
        loadGoods();
    }

    /**
     * 加载数据
     */
    private void loadGoods() {
        //获取搜索参数
        final int requestPageIndex = pageIndex;
        HashMap<String, String> params = new HashMap<>();
        // With an empty keyword, keyName is left out of the request entirely.
        if (!StringUtils.isEmpty((CharSequence) keyword)) {
            params.put("keyName", keyword);
        }
        params.put("storeId", storeId);
        params.put("shopType", String.valueOf(shopType));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        params.put("pageIndex", String.valueOf(pageIndex));
        // This page size of 10 is the same number the response handler uses to decide whether more
        // pages exist.
        params.put("pageSize", String.valueOf(10));
        if (!StringUtils.isEmpty((CharSequence) HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        httpClient.request("https://www.shop.example:443/slowbuy/goods/searchGoods", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                // Only a page-1 request can come from pull-to-refresh, so only then is the refresh
                // indicator ended.
                if(requestPageIndex==1){
                    bgaSearchRefreshLayout.endRefreshing();
                }
                try {
                    // Code 100 fills the list and 101 shows the error view. Code 102 clears the
                    // saved user and re-sends. Any other code changes nothing, so the current
                    // state view stays.
                    switch (jsonObject.getInt("code")) {
                        case 100:                                                                                   //商品搜索成功
                            totalPages = jsonObject.getInt("page");                                                     //获取总页数
                            int totalItem = jsonObject.getInt("totalBuyCount");                                         //获取购物车的总商品数
                            double totalPrice =  jsonObject.getDouble("totalPrice");                                    //获取购物车商品的总价格
                            // The cart totals from every successful response go to the activity
                            // through its static instance, which must be set while responses
                            // arrive.
                            SearchResultActivity.instance.updateCart(true, totalPrice, totalItem);
                            GoodsInfo info = GsonUtils.fromJson(jsonObject.getString("goodsInfo"), GoodsInfo.class);//获取商品列表
                            if (requestPageIndex == 1) {                                                                     //加载商品
                                goodsList.clear();
                                // A missing info object or an empty list on page 1 shows the empty
                                // view; goodsList has already been cleared.
                                if(info==null||info.getGoodsList() == null || info.getGoodsList().isEmpty() || info.getGoodsList().size() == 0) {
                                    statusView.showEmpty();
                                } else {
                                    statusView.showContent();
                                    // A full page of 10 suggests more may follow. For example, 7
                                    // items gives hasMore false.
                                    boolean isHasMore = info.getGoodsList().size() >= 10;
                                    // goodsList becomes the response's own list object, so later
                                    // pages append into it.
                                    goodsList = info.getGoodsList();
                                    adapter.setData(goodsList, isHasMore);
                                    if (layoutManager.findFirstVisibleItemPosition() != 0) {   //展示第一页时，返回顶部
                                        rlvSearchGoods.smoothScrollToPosition(0);
                                    }
                                }
                            } else {
                                statusView.showContent();
                                boolean isHasMore = true;
                                // On the final page, even a full 10 items means nothing more.
                                // Otherwise, fewer than 10 means no more. For example, with
                                // totalPages 3, page 3 with 10 items gives false, while page 2
                                // with 10 gives true.
                                if (requestPageIndex == totalPages && info.getGoodsList().size() == 10) {          //判断是否还有下页数据
                                    isHasMore = false;
                                } else {
                                    if (info.getGoodsList().size() < 10) {
                                        isHasMore = false;
                                    }else {
                                        isHasMore = true;
                                    }
                                }

                                if (isNewSearch) {                                                                    //搜索关键字的变化是否影响了商品列表;
                                    isNewSearch = false;
                                    goodsList.removeAll(previousGoods);                                             //移除先前的商品列表
                                    goodsList.addAll(info.getGoodsList());                                          //添加新搜索的商品列表，并记录到先前的商品列表
                                } else {
                                    goodsList.addAll(info.getGoodsList());                                         //追加下一页商品
                                }
                                // This page is remembered so that the next new search's later page
                                // can remove it.
                                previousGoods = info.getGoodsList();
                                adapter.setData(goodsList, isHasMore);
                            }
                            break;
                        case 101:
                            SearchResultActivity.instance.updateCart(false, 0, 0);
                            statusView.showError();
                            break;
                        case 102:                                                                                   //清除用户信息后重新加载
                            LoginUtils.saveUserInfo((UserInfo) null);
                            // The re-sent request uses the current pageIndex, not
                            // requestPageIndex.
                            loadGoods();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    SearchResultActivity.instance.updateCart(false, 0, 0);
                    statusView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the indicator that could be active for this page is ended.
                if(requestPageIndex == 1){
                    bgaSearchRefreshLayout.endRefreshing();
                }else{
                    bgaSearchRefreshLayout.endLoadingMore();
                }
                SearchResultActivity.instance.updateCart(false, 0, 0);
                statusView.showError();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down restarts at page 1; the response then ends the refresh and replaces the
        // list.
        pageIndex = 1;
        loadGoods();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the layout's own load-more from starting, since the scroll
        // listener requests further pages.
        return false;
    }
}
