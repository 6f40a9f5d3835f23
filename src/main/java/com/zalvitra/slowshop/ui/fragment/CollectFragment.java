/*
 * Shows one store's collected goods as a paged list with pull-to-refresh, paging on scroll, a
 * back-to-top control and an edit mode for deleting selected items. initData reads the store id
 * and edit flag from the arguments, wires the views and requests page 1. loadCollectList fetches
 * pages of ten into goodsList and hands them to CollectRecyclerAdapter, while showViewState
 * switches the StateLayoutHelper between error, empty and content views. The host must be a
 * CollectActivity that implements CollectListener; notifyStoreTab, onEvent, pull-down and deletion
 * report list and edit state to it. pageIndex, pageCount, loadingMore, hasMore, editMode and
 * replacePending are shared by the scroll listener, the response handlers and onEvent.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.CollectActivity;
import com.zalvitra.slowshop.ui.adapter.CollectRecyclerAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own BGARefreshLayout delegate, so a pull-down reaches
 * onBGARefreshLayoutBeginRefreshing.
 */
public class CollectFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.rlv_collect_goods)
    RecyclerView rlvCollectGoods;
    @BindView(R.id.btn_collet_delete)
    TextView btnColletDelete;
    @BindView(R.id.bga_collect_RefreshLayout)
    BGARefreshLayout bgaCollectRefreshLayout;
    @BindView(R.id.iv_collect_top)
    TextView ivCollectTop;
    /**
     * Assigned in initData; setEditMode and onEvent call it, so they rely on initData having run
     * first.
     */
    CollectRecyclerAdapter adapter = null;
    private StateLayoutHelper stateLayout;
    LinearLayoutManager layoutManager;
    /**
     * Store whose list is shown; it comes from the "id" argument, can be replaced by onEvent, is
     * sent with each request and is compared in notifyStoreTab.
     */
    String storeId;
    /**
     * Whether the adapter shows selection; it starts from "isEdit", is changed by onEvent and set
     * to false by pull-down and by a deletion that empties the list.
     */
    boolean editMode = false;
    /**
     * True when the latest page came back full and was not the reported last page; passed to the
     * adapter with every setData.
     */
    boolean hasMore = false;
    /**
     * 1-based page for the next request; the scroll listener increments it and pull-down resets it
     * to 1.
     */
    int pageIndex = 1;
    /**
     * Total pages from the "page" field of the latest successful response; it stays 1 until then,
     * so reaching the end before any response requests nothing.
     */
    int pageCount = 1;
    /**
     * Set before a scroll-triggered request and cleared by either response callback, so reaching
     * the end again while a page is in flight does not ask for it twice.
     */
    boolean loadingMore = false;
    /**
     * The page-1 branch replaces this reference with the parsed list, later pages append to it and
     * successful deletions remove from it.
     */
    private List<Goods> goodsList = new ArrayList<>();
    CustomDialog dialog = null;
    private CollectFragment.CollectListener listener;
    /**
     * Captured once in onScrolled as the first non-zero last-visible index and used as the
     * threshold for the back-to-top control.
     */
    int firstVisiblePosition = 0;
    int lastVisiblePosition = 0;
    /**
     * The same object as listener, cast to its concrete type for getCurrentTab and
     * onEditStateChanged.
     */
    private CollectActivity collectActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts use the same context, so a host that is not a CollectActivity implementing
        // CollectListener throws ClassCastException here.
        this.listener = (CollectFragment.CollectListener) context;
        this.collectActivity = (CollectActivity) context;
    }

    /**
     * initData reads "id" and "isEdit" back from getArguments(), so an instance built with the
     * bare constructor has no arguments to read.
     */
    public static CollectFragment newInstance(String id, boolean isEdit) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isEdit", isEdit);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_collect);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        this.storeId = getArguments().getString("id");
        this.editMode = getArguments().getBoolean("isEdit");

        bgaCollectRefreshLayout.setDelegate(this);
        // Further pages are loaded from the scroll listener below, not by the refresh layout;
        // onBGARefreshLayoutBeginLoadingMore also returns false.
        bgaCollectRefreshLayout.setIsShowLoadingMoreView(false);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(activity, true);
        refreshViewHolder.setPullDownImageResource(R.mipmap.refresh_down);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.change_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_refreshing);
        bgaCollectRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // The empty view gets its own image; StateLayoutHelper swaps these inflated views in place
        // of the RecyclerView.
        View emptyView = inflater.inflate(R.layout.layout_emptyview, null);
        ImageView ivEmptyView = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        ivEmptyView.setImageResource(R.mipmap.ic_collect_no_data);
        stateLayout = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(rlvCollectGoods)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(emptyView)
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry requests whatever pageIndex holds: after a failed scroll load of
                        // page 2 it asks for page 2 again, not page 1.
                        stateLayout.showLoading();
                        loadCollectList();
                    }
                })
                .build();

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvCollectGoods.setLayoutManager(layoutManager);
        rlvCollectGoods.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL));
        rlvCollectGoods.setAdapter(adapter = new CollectRecyclerAdapter(activity));

        rlvCollectGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the first scroll left index 5 as the last visible row, the control
                    // appears once row 6 or later is at the top and hides when the list returns
                    // above that.
                    if (firstVisiblePosition < layoutManager.findFirstVisibleItemPosition()) {
                        ivCollectTop.setVisibility(View.VISIBLE);
                    } else {
                        ivCollectTop.setVisibility(View.GONE);
                    }

                    // 判断是否是最后一个条目可见
                    if ((lastVisiblePosition + 1) == adapter.getItemCount() && !loadingMore) {
                        // Runs only when scrolling has stopped with the adapter's last row visible
                        // and no page in flight. With pageCount 3 and pageIndex 1, two such stops
                        // request pages 2 and 3; a third hides the footer and shows the no-more
                        // toast instead.
                        if (pageIndex < pageCount) {
                            pageIndex++;
                            loadingMore = true;
                            loadCollectList();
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
                // Updated on every scroll step; firstVisiblePosition is written only while it is
                // still 0, so it keeps the first non-zero value.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (firstVisiblePosition == 0) {
                    firstVisiblePosition = lastVisiblePosition;
                }
            }
        });

        stateLayout.showLoading();
        loadCollectList();
    }

    /**
     * The top control smooth-scrolls to row 0; the delete control asks for confirmation before
     * sending any request.
     */
    @OnClick({R.id.iv_collect_top, R.id.btn_collet_delete})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_collect_top:
                rlvCollectGoods.smoothScrollToPosition(0);
                break;
            case R.id.btn_collet_delete:
                showDeleteConfirm();
                break;
        }
    }

    /**
     * Sends the token, the page index, a page size of ten, the village id from HSApplication and
     * the store id. Code 100 fills the list, code 101 shows the server message, and code 102 hands
     * off to the login flow.
     */
    private void loadCollectList() {
        // Freezes the page this call asked for, so the response is handled as that page even if
        // pageIndex changes before it arrives.
        final int requestPageIndex = pageIndex;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(10));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        params.put("storeId", storeId);

        httpClient.request("https://www.zhaimangou.com:443/slowbuy/collect/getCollectList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                // Cleared on every response, whatever its code, so the scroll listener can request
                // again.
                loadingMore = false;
                // Page-1 requests come from the first load or a pull-down, so only their responses
                // stop the header animation.
                if (requestPageIndex == 1) {
                    bgaCollectRefreshLayout.endRefreshing();
                }
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            // Updated from every successful page, so the scroll listener's bound
                            // follows the server's latest count.
                            pageCount = response.getInt("page");
                            List<Goods> goods = GsonUtils.fromJsonList(response.getString("collectList"), Goods.class);
                            if (requestPageIndex == 1) {
                                goodsList.clear();
                                replacePending = false;
                                // goodsList has just been cleared, so a null parse result leaves
                                // an empty list and leads to the empty view.
                                if (goods != null) {
                                    goodsList = goods;
                                }
                                if (goodsList == null || goodsList.size() == 0) {
                                    showViewState(2);
                                } else {
                                    showViewState(3);
                                    // Ten matches the requested page size; a full first page means
                                    // another may follow.
                                    hasMore = goods.size() >= 10;
                                    adapter.setData(goodsList, editMode, hasMore);
                                }
                            } else {
                                stateLayout.showContent();
                                // With pageCount 3, page 3 returning 10 items gives hasMore false,
                                // page 2 returning 10 gives true, and any page returning 7 gives
                                // false.
                                if (requestPageIndex == pageCount && goods.size() == 10) {
                                    hasMore = false;
                                } else {
                                    hasMore = goods.size() >= 10;
                                }

                                // 重新加载时用新数据替换上次加载的那一页
                                if (replacePending) {
                                    // Removes from goodsList every item equal to one in the
                                    // previously loaded later page, then adds the new response in
                                    // its place instead of appending a second copy.
                                    replacePending = false;
                                    goodsList.removeAll(lastPageGoods);
                                    goodsList.addAll(goods);
                                } else {
                                    goodsList.addAll(goods);
                                }

                                // Kept so that a response arriving while replacePending is set can
                                // remove exactly this page.
                                lastPageGoods = goods;
                                adapter.setData(goodsList, hasMore);
                            }
                            break;
                        case 101:
                            // Only a failed first page swaps the screen to the error view; for
                            // later pages the loaded rows stay and only the message is shown.
                            if (requestPageIndex == 1) {
                                showViewState(1);
                            }
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(activity);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                loadingMore = false;
                // Unlike code 101, a transport failure shows the error view for any page, which
                // hides rows already loaded.
                showViewState(1);
                if (requestPageIndex == 1) {
                    bgaCollectRefreshLayout.endRefreshing();
                }
            }
        });
    }

    /**
     * Maps 1 to the error view, 2 to the empty view and 3 to content, reporting hasData false for
     * the first two and true for the third; other values do nothing.
     */
    private void showViewState(int state) {
        switch (state) {
            case 1:
                // 请求失败
                notifyStoreTab(false);
                stateLayout.showError();
                break;
            case 2:
                // 请求成功，但获取的数据为空
                notifyStoreTab(false);
                stateLayout.showEmpty();
                break;
            case 3:
                // 有数据
                notifyStoreTab(true);
                stateLayout.showContent();
                break;
        }
    }

    /**
     * The quick store maps to tab 1, and any other store id, morrowStoreId included, stays at tab
     * 0. The listener hears only when that tab is the host's current tab, so a fragment loading
     * for another tab does not change the host's state.
     */
    private void notifyStoreTab(boolean hasData) {
        int index = 0;
        if (storeId.equals(HSApplication.quickStoreId)) {
            index = 1;
        } else if (storeId.equals(HSApplication.morrowStoreId)) {

        }

        if (collectActivity.getCurrentTab() == index) {
            listener.onListStateChanged(editMode, hasData);
        }
    }

    /**
     * Redraws the current list in the given mode and always informs the host, unlike
     * notifyStoreTab. Unless a first-page load comes first, the next later-page response replaces
     * the last page, even when needLoadData is false.
     */
    @Override
    public void onEvent(String storeId, boolean editMode, boolean needLoadData) {
        super.onRefresh();
        this.storeId = storeId;
        this.editMode = editMode;

        // Redraws from goodsList as it stands, without a request, so the mode change shows at
        // once.
        adapter.setData(goodsList, editMode, hasMore);

        setDeleteButtonVisible(editMode);
        // On an empty list the delete button is hidden again even in edit mode, and the host is
        // told there is no data.
        if (goodsList == null || goodsList.size() == 0) {
            setDeleteButtonVisible(false);
            listener.onListStateChanged(editMode, false);
        } else {
            listener.onListStateChanged(editMode, true);
        }

        replacePending = true;
        // The request uses the unchanged pageIndex: after two pages it asks for page 2 again, and
        // replacePending makes that response replace page 2. At pageIndex 1, the page-1 branch
        // replaces the whole list and clears the flag.
        if (needLoadData) {
            loadCollectList();
        }
    }

    /**
     * Items from the most recent later-page response; empty until one arrives.
     */
    private List<Goods> lastPageGoods = new ArrayList<>();
    private List<Goods> cachedGoods = new ArrayList<>();
    /**
     * Set by onEvent and cleared by the next successful page-1 or later-page response.
     */
    private boolean replacePending = false;

    /**
     * Pull-down always leaves edit mode, hides the delete button and tells both the listener and
     * the activity before reloading. hasData is reported as false until the page-1 response calls
     * showViewState. Resetting pageIndex to 1 makes the response take the replacing branch.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        editMode = false;
        setDeleteButtonVisible(false);
        listener.onListStateChanged(editMode, false);
        collectActivity.onEditStateChanged(editMode);

        pageIndex = 1;
        loadCollectList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * 显示删除确认框
     */
    private void showDeleteConfirm() {
        // The selection is read when the delete control is pressed, and the confirm handler
        // deletes this captured list.
        final List<Goods> selected = adapter.getSelectedGoods();
        if (selected.size() <= 0) {
            ToastUtils.show(activity, "请选择要删除的收藏商品");
        } else {
            dialog = new CustomDialog(activity);
            dialog.setContentText("你确定删除这些收藏吗？");
            dialog.setTitleText("提示");
            dialog.setOKOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    deleteCollect(selected);
                }
            });
            dialog.show();
        }
    }

    /**
     * 删除选中的收藏商品
     */
    private void deleteCollect(final List<Goods> goods) {
        // Sends the selected collect ids joined by commas. On code 100 the same objects are
        // removed locally instead of reloading the list. Emptying the list leaves edit mode and
        // shows the empty view; otherwise edit mode stays on for further deletions. A transport
        // failure leaves the list and the screen as they are.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("collectId", joinCollectIds(goods));

        httpClient.request("https://www.zhaimangou.com:443/slowbuy/collect/deleteCollect", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            goodsList.removeAll(goods);
                            if (goodsList.size() == 0) {
                                editMode = false;
                                listener.onEditStateChanged(editMode);
                                // showViewState(2) also reports hasData false to the host when
                                // this store's tab is current.
                                showViewState(2);
                                btnColletDelete.setVisibility(View.GONE);
                            } else {
                                editMode = true;
                                adapter.setData(goodsList, editMode, hasMore);
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(activity);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Joins the collect ids with commas and drops the final comma, so ids 12, 15 and 20 give
     * "12,15,20". A null or empty list returns null.
     */
    private String joinCollectIds(List<Goods> goods) {
        String result = null;
        if (goods == null || goods.size() == 0) {

        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < goods.size(); i++) {
                sb.append(goods.get(i).getCollectId()).append(",");
            }
            // This branch has at least one item, so there is always a trailing comma to remove.
            sb.deleteCharAt(sb.length() - 1);
            result = sb.toString();
        }

        return result;
    }

    /**
     * Changes only the delete button and the adapter's mode; the editMode field used by later
     * redraws is left as it was.
     */
    public void setEditMode(boolean editMode) {
        setDeleteButtonVisible(editMode);
        adapter.setEditMode(editMode, hasMore);
    }

    /**
     * 设置删除按钮可见或不可见
     */
    private void setDeleteButtonVisible(boolean visible) {
        if (visible) {
            btnColletDelete.setVisibility(View.VISIBLE);
        } else {
            btnColletDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity. onEditStateChanged is called after a deletion empties the
     * list. onListStateChanged carries the current mode and whether rows are shown; it comes from
     * showViewState on the current tab, from onEvent and from pull-down.
     */
    public interface CollectListener {
        void onEditStateChanged(boolean editMode);
        void onListStateChanged(boolean editMode, boolean hasData);
    }
}
