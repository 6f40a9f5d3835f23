/*
 * Shows a paged, sortable list of goods for a category pair and store, in either a list or a
 * two-column grid. onCreate binds the views, builds the loading, empty and error state layout,
 * sets up the list and its scroll listener, restores the saved grid choice, reads the category
 * extras and then loads page 1. loadGoods sends the current pageIndex and sortType; a page-1 reply
 * replaces the adapter's items, a later page appends to them, and a sequence counter drops replies
 * from superseded requests. Scrolling to the end while at rest requests the next page, and any
 * sort tap resets paging and reloads.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.constants.Counters;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.SettingPreferences;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.adapter.MorrowGoodsListAdapter;
import com.zalvitra.slowshop.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MorrowGoodsActivity extends BaseActivity implements MorrowGoodsListAdapter.OnCartChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only while it
     * still points at this one.
     */
    public static MorrowGoodsActivity instance;
    StateLayoutHelper statusLayout;
    LayoutInflater inflater;
    MorrowGoodsListAdapter adapter;
    /**
     * Page count from the last successful reply; compared with pageIndex to decide whether more
     * pages exist.
     */
    int totalPages;
    /**
     * Both ids come from the launching intent's extras and are sent as the first and second
     * classify ids.
     */
    String categoryId;
    String secondCategoryId;

    @BindView(R.id.qiehuan)
    ImageView qiehuan;
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.sort_multiple)
    HandyTextView sortMultiple;
    @BindView(R.id.sort_price)
    HandyTextView sortPrice;
    @BindView(R.id.sort_sales)
    HandyTextView sortSales;
    @BindView(R.id.cart)
    HandyTextView cart;
    @BindView(R.id.cart_dot)
    HandyTextView cartDot;
    @BindView(R.id.top)
    ImageView top;
    private GotoCartReceiver cartReceiver;
    private final int requestCode = 123;

    boolean gridMode = false;
    /**
     * Current sort code, sent as softType: 3 is the default, the price header alternates 1 and 5,
     * and the sales header alternates 2 and 4.
     */
    int sortType = 3;
    /**
     * 1-based page that loadGoods asks for next; page 1 replaces the list, higher pages append to
     * it.
     */
    int pageIndex = 1;
    /**
     * Bumped on every loadGoods call; each callback compares its captured value with this one and
     * returns early if a newer request has started.
     */
    int goodsRequestSeq = 0;
    /**
     * True from the start of a request until its own current reply arrives; while it is set, the
     * scroll listener does not request another page.
     */
    boolean goodsLoading = false;
    /**
     * Set once, to the first non-zero last-visible position seen in onScrolled; the back-to-top
     * button shows once the first visible item is past it.
     */
    int firstVisiblePosition = 0;
    int lastVisiblePosition = 0;

    /**
     * Both managers live as long as the activity; the scroll code queries whichever one gridMode
     * says is attached.
     */
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


    Drawable normalSortIcon = null;
    Drawable lowSortIcon = null;
    Drawable upSortIcon = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morrow_goods);
        ButterKnife.bind(this);
        instance = this;
        StatusBarUtils.setStatusBar(this, false);

        normalSortIcon = getResources().getDrawable(R.mipmap.ic_sort_normal);
        lowSortIcon = getResources().getDrawable(R.mipmap.ic_sort_low);
        upSortIcon = getResources().getDrawable(R.mipmap.ic_sort_up);

        // initList must run before the mode block below, because that block uses the adapter and
        // replaces the linear manager that initList installs.
        initStatusView();
        initList();
        if (SettingPreferences.getInstance().isShowGrid()) {
            gridMode = true;
            adapter.setGridLayout(gridMode);
            recylerView.setLayoutManager(gridLayoutManager);
            qiehuan.setImageResource(R.mipmap.ic_qiehuan_selected);
        } else {
            gridMode = false;
            adapter.setGridLayout(gridMode);
            recylerView.setLayoutManager(linearLayoutManager);
            qiehuan.setImageResource(R.mipmap.ic_qiehuan);
        }
        // Extras are read before loadGoods, which sends them.
        readIntentExtras();
        loadGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge from the shared counter each time the screen returns to the
        // foreground, so count changes made while it was hidden are shown.
        onCartCountChanged(Counters.Counter.count);
        getCartLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the list or grid choice so the next onCreate restores it.
        SettingPreferences.getInstance().setShowGrid(gridMode);
        // Clears the static handle only if it still refers to this instance, so a newer instance
        // that has already set it keeps it.
        if (instance == this) {
            instance = null;
        }
        if (cartReceiver != null) {
            unregisterReceiver(cartReceiver);
        }
    }

    private void initStatusView() {
        inflater = LayoutInflater.from(this);
        // Wraps R.id.content with loading, empty and error views; a retry from the error view
        // shows loading and repeats loadGoods with the current pageIndex and sortType.
        statusLayout = new StateLayoutHelper
                .StateLayoutBuilder()
                .setContentView(findViewById(R.id.content))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusLayout.showLoading();
                        loadGoods();
                    }
                })
                .build();
        // Stays in loading until the first reply picks content, empty or error.
        statusLayout.showLoading();
    }


    private void initList() {
        // A broadcast with action intent.goto_cart closes this screen through GotoCartReceiver;
        // onDestroy unregisters it.
        cartReceiver = new GotoCartReceiver();
        IntentFilter cartFilter = new IntentFilter();
        cartFilter.addAction("intent.goto_cart");
        registerReceiver(cartReceiver, cartFilter);

        // Marks the default sort, 3, in the header before the first load.
        updateSortState(3);
        // The adapter gets the activity, the cart icon's window position from getCartLocation, and
        // the activity again.
        adapter = new MorrowGoodsListAdapter(this, getCartLocation(), this);
        recylerView.setAdapter(adapter);
        recylerView.setLayoutManager(linearLayoutManager);
        recylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Shows the back-to-top button only when the first visible item is past
                // firstVisiblePosition; e.g. if the first screen ended at item 5, the button shows
                // once item 6 is at the top.
                if (gridMode) {
                    if (firstVisiblePosition < gridLayoutManager.findFirstVisibleItemPosition()) {
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                } else {
                    if (firstVisiblePosition < linearLayoutManager.findFirstVisibleItemPosition()) {
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                }

                // Loads the next page only when scrolling stops with the adapter's last item on
                // screen and no page is pending. Example: with 11 items, the last visible position
                // must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !goodsLoading) {
                    // More pages remain while pageIndex < totalPages, e.g. at page 2 of 3 it asks
                    // for page 3; on the last page it removes the footer and shows a toast.
                    if (pageIndex < totalPages) {
                        pageIndex++;
                        loadGoods();
                    } else {
                        adapter.hideLoadingFooter();
                        ToastUtils.show(activity, "没有更多商品");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll, so onScrollStateChanged can
                // test whether the end of the list is on screen.
                if (gridMode) {
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                } else {
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
                // Captured once; while it is still 0 it is taken again on later scrolls.
                if (firstVisiblePosition == 0)
                    firstVisiblePosition = lastVisiblePosition;
            }
        });
    }

    /**
     * Marks one sort header as selected and sets the trailing icons: the active price or sales
     * header gets the up icon for 1 and 2 or the low icon for 5 and 4, the other gets normal, and
     * 3 sets both to normal. Any other code leaves all headers unselected and the icons unchanged.
     * It always hides the back-to-top button.
     */
    private void updateSortState(int type) {
        sortMultiple.setSelected(false);
        sortPrice.setSelected(false);
        sortSales.setSelected(false);
        switch (type) {
            case 1:
                sortPrice.setSelected(true);
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, upSortIcon, null);
                sortSales.setCompoundDrawablesWithIntrinsicBounds(null, null, normalSortIcon, null);
                break;
            case 2:
                sortSales.setSelected(true);
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, normalSortIcon, null);
                sortSales.setCompoundDrawablesWithIntrinsicBounds(null, null, upSortIcon, null);
                break;
            case 3:
                sortMultiple.setSelected(true);
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, normalSortIcon, null);
                sortSales.setCompoundDrawablesWithIntrinsicBounds(null, null, normalSortIcon, null);
                break;
            case 4:
                sortSales.setSelected(true);
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, normalSortIcon, null);
                sortSales.setCompoundDrawablesWithIntrinsicBounds(null, null, lowSortIcon, null);
                break;
            case 5:
                sortPrice.setSelected(true);
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, lowSortIcon, null);
                sortSales.setCompoundDrawablesWithIntrinsicBounds(null, null, normalSortIcon, null);
                break;
        }
        top.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        // Either extra may be absent, and the field is then null.
        categoryId = getIntent().getStringExtra("categoryId");
        secondCategoryId = getIntent().getStringExtra("secondCategoryId");
    }

    private void loadGoods() {
        // Captures this request's sequence number; the callbacks use it to ignore replies that a
        // later call has overtaken, e.g. a sort tap while a page load is pending.
        final int requestSeq = ++goodsRequestSeq;
        goodsLoading = true;
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf sends a null id as the text "null".
        params.put("firstClassifyId", String.valueOf(categoryId));
        params.put("secondClassifyId", String.valueOf(secondCategoryId));
        params.put("storeId", HSApplication.morrowStoreId);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Page size 10 matches the size checks in the reply handler, which treat only a full page
        // as a sign that more may follow.
        params.put("pageSize", String.valueOf(10));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        params.put("softType", String.valueOf(sortType));
        httpClient.request("https://api.shop-server.example:443/slowbuy/goods/goodsList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                // A newer loadGoods has started, so this stale reply neither clears goodsLoading
                // nor touches the list.
                if (requestSeq != goodsRequestSeq) {
                    return;
                }
                goodsLoading = false;
                try {
                    switch (json.getInt("code")) {
                        case 100:
                            List<Goods> goodsList = GsonUtils.fromJsonList(json.getString("goodsList"), Goods.class);
                            // The "page" field holds the total page count that the scroll listener
                            // and the hasMore checks compare with.
                            totalPages = json.getInt("page");
                            if (pageIndex == 1) {
                                if (goodsList != null && goodsList.size() != 0) {
                                    boolean hasMore = false;
                                    // hasMore is true only when this page is full and pages
                                    // remain; e.g. 10 items on page 1 of 3 gives true, while 7
                                    // items, or page 3 of 3, gives false.
                                    if (goodsList.size() == 10 && pageIndex < totalPages) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                    // A non-empty first page shows the content and replaces the
                                    // adapter's items, which is how a sort change resets the list.
                                    statusLayout.showContent();
                                    adapter.setGoodsList(goodsList, hasMore);
                                } else {
                                    // A first page that is null or empty switches to the empty
                                    // view.
                                    statusLayout.showEmpty();
                                }
                            } else {
                                boolean hasMore = false;
                                if (goodsList.size() == 10 && pageIndex < totalPages) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                adapter.appendGoodsList(goodsList, hasMore);
                            }
                            break;
                        // Code 101 shows the error view only for page 1; later pages keep their
                        // items, and other codes change nothing beyond goodsLoading.
                        case 101:
                            if (pageIndex == 1)
                                statusLayout.showError();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply missing an expected field shows the error view on page 1; later
                    // pages keep their items.
                    if (pageIndex == 1)
                        statusLayout.showError();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (requestSeq != goodsRequestSeq) {
                    return;
                }
                goodsLoading = false;
                // A failed later page steps pageIndex back, so the next scroll to the end asks for
                // the same page again, and the loading footer is removed.
                if (pageIndex == 1) {
                    statusLayout.showError();
                } else {
                    pageIndex--;
                    adapter.hideLoadingFooter();
                }
            }
        });
    }

    @OnClick({R.id.top, R.id.search, R.id.qrcode, R.id.qiehuan, R.id.sort_category, R.id.sort_multiple, R.id.sort_price, R.id.sort_sales, R.id.cart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_category:
                // The category header only closes this screen.
                finish();
                break;
            case R.id.top:
                recylerView.smoothScrollToPosition(0);
                break;
            case R.id.qrcode:
                openCamera();
                break;
            case R.id.search:
                IntentUtils.startActivity(activity, SearchActivity.class, false);
                break;
            case R.id.sort_multiple:
                // Each sort tap resets to page 1, so its reply replaces the list rather than
                // appending to it.
                pageIndex = 1;
                sortType = 3;
                updateSortState(sortType);
                loadGoods();
                break;
            case R.id.sort_price:
                pageIndex = 1;
                // Price taps alternate between 1 and 5, and from any other sort the first tap
                // picks 1; e.g. 3 goes to 1, then 5, then 1.
                if (sortType == 1) {
                    sortType = 5;
                } else if (sortType == 5) {
                    sortType = 1;
                } else {
                    sortType = 1;
                }
                updateSortState(sortType);
                loadGoods();
                break;
            case R.id.sort_sales:
                pageIndex = 1;
                // Sales taps alternate between 2 and 4 in the same way, starting at 2.
                if (sortType == 2) {
                    sortType = 4;
                } else if (sortType == 4) {
                    sortType = 2;
                } else {
                    sortType = 2;
                }
                updateSortState(sortType);
                loadGoods();
                break;
            case R.id.qiehuan:
                // Flips the mode, tells the adapter, attaches the matching manager and swaps the
                // toggle icon; onDestroy saves the choice.
                boolean newMode = gridMode ? false : true;
                gridMode = newMode;
                if (newMode) {
                    adapter.setGridLayout(gridMode);
                    recylerView.setLayoutManager(gridLayoutManager);
                    qiehuan.setImageResource(R.mipmap.ic_qiehuan_selected);
                } else {
                    adapter.setGridLayout(gridMode);
                    recylerView.setLayoutManager(linearLayoutManager);
                    qiehuan.setImageResource(R.mipmap.ic_qiehuan);
                }
                break;
            case R.id.cart:
                // Closes this screen and selects tab 3 through AppMainActivity's static instance,
                // which must be non-null at this point.
                finish();
                AppMainActivity.instance.selectTab(3, true);
                break;
        }
    }

    @Override
    public void onCartCountChanged(int count) {
        if (count > 0) {
            cartDot.setVisibility(View.VISIBLE);
            cartDot.setText(String.valueOf(count));
        } else {
            cartDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the cart icon's x and y in window coordinates as a two-element array.
     */
    public int[] getCartLocation() {
        int[] loc = new int[2];
        cart.getLocationInWindow(loc);
        return loc;
    }

    class GotoCartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the goto_cart action closes the activity, which is the one action the filter in
            // initList admits.
            if (intent.getAction().equals("intent.goto_cart")) {
                activity.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, because EasyPermissions runs openCamera again through its
     * AfterPermissionGranted annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Passes the camera permission to the EasyPermissions never-ask-again check, using the
        // permission_download_denied string with the button_set and button_deny labels.
        List<String> denies = new ArrayList<>();
        denies.add(Manifest.permission.CAMERA);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_download_denied),
                R.string.button_set, R.string.button_deny, denies);
    }

    /**
     * Code 456 matches the request below, so EasyPermissions calls this method again once the
     * camera permission is granted.
     */
    @AfterPermissionGranted(456)
    public void openCamera() {
        // If camera permission is already held, the scanner opens straight away.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            IntentUtils.startActivity(activity, CaptureActivity.class, false);
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_rationale),
                    R.string.button_allow, R.string.button_deny, 456, Manifest.permission.CAMERA);
        }
    }
}
