/*
 * Shows a paged list of the user's orders filtered by a status taken from the launching intent,
 * with pull-to-refresh, paging when scrolled to the bottom, multi-select merged payment and
 * per-order actions. onCreate binds views, builds the scroll and adapter listeners, then initViews
 * maps the intent value to a server status and wires the adapter. loadOrders fetches one page and
 * handleOrderList fills or extends the adapter. pageIndex, totalPages and loading are shared by
 * the scroll listener, the refresh callbacks and the response handlers. Order actions run through
 * showActionDialog into network calls, and calling a merchant first passes the CALL_PHONE
 * permission flow.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.adapter.OrderListAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate ,EasyPermissions.PermissionCallbacks {

    /**
     * Static reference set in onCreate and cleared in onDestroy so other screens can reach the
     * live instance; it is null while no OrderActivity exists.
     */
    public static OrderActivity instance = null;

    @BindView(R.id.rootView)                LinearLayout rootView;
    @BindView(R.id.iv_refund)               ImageView ivRefund;
    @BindView(R.id.orderList)               RecyclerView orderList;
    @BindView(R.id.orderListStick)          TextView orderListStick;
    @BindView(R.id.refreshLayout)           BGARefreshLayout refreshLayout;

    @BindView(R.id.mergeLayout)             LinearLayout mergeLayout;
    @BindView(R.id.mergeChecked)            ImageView mergeChecked;
    @BindView(R.id.mergeAmount)             HandyTextView mergeAmount;
    @BindView(R.id.mergePay)                Button mergePay;

    OrderListAdapter.OnOrderActionListener adapterListener;
    OrderListAdapter adapter;
    LinearLayoutManager layoutManager;

    StateLayoutHelper stateLayout;
    LayoutInflater inflater;


    /**
     * Set once, on the first scroll that reports a nonzero last visible position, to that
     * position. The back-to-top view appears only after the first visible row moves past it. For
     * example, if rows 0 to 4 fit on screen, the threshold becomes 4 and the view shows once row 5
     * is the first visible.
     */
    int firstVisiblePos = 0;
    int lastVisiblePos = 0;
    RecyclerView.OnScrollListener scrollListener = null;

    int orderType;
    /**
     * pageIndex is the 1-based page to request next, and totalPages comes from the last successful
     * response. loading stops the scroll listener from starting a second request while one is in
     * flight.
     */
    int pageIndex = 1, totalPages = 1;
    boolean loading = false;
    CustomDialog dialog = null;
    /**
     * allChecked mirrors the select-all icon. clickedPosition remembers the row opened for
     * evaluation so onActivityResult can remove it.
     */
    boolean allChecked = false;
    int clickedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        instance = this;

        StatusBarUtils.setStatusBar(this, rootView, false);

        // initViews later maps this raw intent value to a server status, so orderType means
        // something different after that call.
        orderType = getIntent().getIntExtra("type", 0);
        inflater = LayoutInflater.from(this);
        initListeners();
        initViews();

        // 待付款列表在 onResume 中加载
        if (orderType!=1) {
            loadOrders();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // For status 1 the list restarts at page 1 on every resume, including the first one after
        // onCreate. The select-all icon and merge bar are reset because the reload replaces the
        // orders that were checked.
        if (orderType==1) {
            pageIndex = 1;
            allChecked = false;
            mergeChecked.setImageResource(R.mipmap.cart_uncheck);
            mergeLayout.setVisibility(View.GONE);
            loadOrders();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        // Pull-down follows the same reset as onResume: back to page 1 with the selection cleared
        // before fetching.
        pageIndex = 1;
        allChecked = false;
        mergeChecked.setImageResource(R.mipmap.cart_uncheck);
        mergeLayout.setVisibility(View.GONE);
        loadOrders();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {return false;}

    private void initListeners() {
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks run only when scrolling stops, so a single fling starts at most one page
                // request.
                if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisiblePos<layoutManager.findFirstVisibleItemPosition())  {
                        orderListStick.setVisibility(View.VISIBLE);
                    } else {
                        orderListStick.setVisibility(View.GONE);
                    }
                    // When the final adapter item is visible, the next page is requested if one
                    // remains. Otherwise the footer is hidden and a "no more items" toast shows.
                    // For example, with totalPages 3 and pageIndex 3, reaching the bottom only
                    // shows the toast.
                    if((lastVisiblePos+1)==adapter.getItemCount()){
                        if(pageIndex<totalPages){
                            // pageIndex is advanced only when no request is pending, so repeated
                            // idle events at the bottom do not skip pages.
                            if (!loading) {
                                pageIndex++;
                                loadOrders();
                            }
                        }else{
                            adapter.hideFooter();
                            ToastUtils.show(activity, "没有更多商品");
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                if (firstVisiblePos == 0) {
                    firstVisiblePos = lastVisiblePos;
                }
            }
        };

        adapterListener = new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onClick(final Order order, int action, int position) {
                // Each case handles one action code from OrderListAdapter. 0 recounts the
                // selection, 1 opens details, 2 asks to cancel, 3 pays this order alone, 4 calls
                // the merchant, 5 sends a shipment reminder, 7 opens evaluation, 8 asks to delete,
                // 9 switches the main tab and closes this screen.
                switch (action) {
                    case 0:
                        // Recounts from the adapter data instead of tracking changes. For example,
                        // 2 of 3 orders checked gives checkedCount 2 and allItemChecked false: the
                        // icon clears and the else branch hides the merge bar, then the
                        // checkedCount test shows it again with both totals summed.
                        int checkedCount = 0;
                        boolean allItemChecked = true;
                        for (Order orderItem : adapter.getData()) {
                            if (orderItem.isChecked()) {
                                checkedCount++;
                            } else {
                                allItemChecked = false;
                            }
                        }
                        allChecked = allItemChecked;
                        if (allChecked) {
                            mergeChecked.setImageResource(R.mipmap.cart_check_cirida);
                        } else {
                            mergeChecked.setImageResource(R.mipmap.cart_uncheck);
                            mergeLayout.setVisibility(View.GONE);
                        }
                        if (checkedCount!=0) {
                            mergeAmount.setText("￥"+StringUtils.formatPrice(calculateCheckedTotal()));
                            mergeLayout.setVisibility(View.VISIBLE);
                        } else {
                            mergeLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("extras_order", order);
                        // Request code 1 makes onActivityResult reload page 1 when the detail
                        // screen returns.
                        IntentUtils.startActivityForResult(OrderActivity.this, OrderDetailActivity.class, bundle, 1);
                        break;
                    case 2:
                        showActionDialog(2, order);
                        break;
                    case 3:
                        ArrayList<Order> orderList = new ArrayList<Order>();
                        // The order is marked checked and wrapped in a one-item list under the
                        // same extras_dataSource key that the merge pay button uses.
                        order.setChecked(true);
                        orderList.add(order);
                        Bundle bundleOrder = new Bundle();
                        bundleOrder.putSerializable("extras_dataSource", orderList);
                        IntentUtils.startActivity(activity, PaymentOptionsActivity.class, bundleOrder, false);
                        break;
                    case 4:
                        callMerchant(order);
                        break;
                    case 5:
                        promptShipment(order.getOrderNum());
                        break;
                    case 7:
                        // The row position is saved so a successful result for code 333 can remove
                        // that row.
                        clickedPosition = position;
                        Bundle bundleEva=new Bundle();
                        bundleEva.putSerializable("extras_order", order);
                        IntentUtils.startActivityForResult(OrderActivity.this, OrderEvaluationActivity.class, bundleEva, 333);
                        break;
                    case 8:
                        showActionDialog(1, order);
                        break;
                    case 9:
                        // Shop type 1 selects main tab 2 and type 2 selects tab 1; any other type
                        // only closes this screen.
                        switch (order.getShopType()) {
                            case 1:
                                AppMainActivity.instance.selectTab(2, true);
                                break;
                            case 2:
                                AppMainActivity.instance.selectTab(1, true);
                                break;
                        }
                        finish();
                        break;
                }
            }
        };
    }
    /**
     * Sums getTotalPrice over the checked orders in the adapter, giving 0 when none are checked.
     * For example, checked orders of 12.5 and 7.5 give 20.0.
     */
    private double calculateCheckedTotal() {
        double total = 0;
        List<Order> itemToCheck = new ArrayList<Order>();
        for (Order order : adapter.getData()) {
            if (order.isChecked()) {
                total+=order.getTotalPrice();
            }
        }
        return total;
    }

    @OnClick({R.id.iv_refund, R.id.orderListStick, R.id.mergeChecked, R.id.mergePay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refund:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                IntentUtils.startActivity(this, AboutUsActivity.class, bundle, false);
                break;
            case R.id.orderListStick:
                orderList.smoothScrollToPosition(0);
                break;
            case R.id.mergeChecked:
                // Flips the select-all state and applies it to every order, so one tap checks all
                // of them and the next tap clears them.
                allChecked=!allChecked;
                setAllChecked(allChecked);
                break;
            case R.id.mergePay:
                // Collects the checked orders in adapter order into the list passed to
                // PaymentOptionsActivity.
                ArrayList<Order> orderList = new ArrayList<Order>();
                for (Order order : adapter.getData()) {
                    if (order.isChecked()) {
                        orderList.add(order);
                    }
                }
                Bundle bundleOrder = new Bundle();
                bundleOrder.putSerializable("extras_dataSource", orderList);
                IntentUtils.startActivity(activity, PaymentOptionsActivity.class, bundleOrder, false);
                break;
        }
    }

    private void initViews() {
        refreshLayout.setDelegate(this);
        // Paging is driven by the scroll listener, so the layout's own load-more view is turned
        // off.
        refreshLayout.setIsShowLoadingMoreView(false);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(activity, true);
        refreshViewHolder.setPullDownImageResource(R.mipmap.refresh_down);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.change_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_refreshing);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        View emptyView = inflater.inflate(R.layout.layout_emptyview, null);
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        // Tests the raw intent value 8, the refund list, because the switch below remaps it to 4
        // afterwards.
        if (orderType==8) {
            emptyIcon.setImageResource(R.mipmap.ic_refund_nodata);
        } else {
            emptyIcon.setImageResource(R.mipmap.ic_order_no_data);
        }
        stateLayout = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(orderList)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(emptyView)
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry shows the loading view and fetches the current pageIndex
                                // again.
                                stateLayout.showLoading();
                                loadOrders();
                            }
                        })
                .build();

        // 状态值 -1：全部 1：待付款 2：待发货 3：配送中  4：退款  5：已取消  6：去评价

        switch (orderType) {
            case 4:
                setTitle("我的订单");
                orderType = -1;
                break;
            case 5:
                setTitle("待付款");
                orderType = 1;
                break;
            case 6:
                setTitle("待发货");
                orderType = 2;
                break;
            case 7:
                setTitle("配送中");
                orderType = 3;
                break;
            case 8:
                setTitle("退款");
                orderType = 4;
                // The refund icon is made visible only on the refund list.
                ivRefund.setVisibility(View.VISIBLE);
                break;
            case 9:
                setTitle("已取消");
                orderType = 5;
                break;
            case 10:
                setTitle("去评价");
                orderType = 6;
                break;
        }

        // The adapter receives the mapped status, not the raw intent value.
        adapter = new OrderListAdapter(this, orderType, adapterListener);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        orderList.setAdapter(adapter);
        orderList.addOnScrollListener(scrollListener);
    }

    /**
     * Writes the flag into every order, recomputes the total (0 when clearing) and redraws all
     * rows. The merge bar is hidden when clearing and left as it is when checking.
     */
    private void setAllChecked(boolean isChecked) {
        if (isChecked) {
            mergeChecked.setImageResource(R.mipmap.cart_check_cirida);
        } else {
            mergeChecked.setImageResource(R.mipmap.cart_uncheck);
            mergeLayout.setVisibility(View.GONE);
        }
        for (Order order : adapter.getData()) {
            order.setChecked(isChecked);
        }
        mergeAmount.setText("￥"+StringUtils.formatPrice(calculateCheckedTotal()));
        adapter.notifyDataSetChanged();
    }

    private void loadOrders() {
        // The page number is captured so the reply ends the right animation and is handled as the
        // page it asked for, even if pageIndex changes before the reply arrives.
        final int requestPageIndex = pageIndex;
        loading = true;
        HashMap params = new HashMap<String,String>();
        params.put("token", HSApplication.token);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Page size 10 must match the 10 that handleOrderList uses to decide whether another page
        // may follow.
        params.put("pageSize", String.valueOf(10));
        params.put("status", String.valueOf(orderType));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        httpClient.request("https://api.shop.example:443/slowbuy/orders/getOrderList", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                loading = false;
                // A first-page reply ends the pull-down animation; a later page ends load-more.
                if (requestPageIndex==1) {
                    refreshLayout.endRefreshing();
                } else {
                    refreshLayout.endLoadingMore();
                }
                try {
                    // Code 100 is success, 101 is a failure with an optional msg, and 102 sends
                    // the user to login; other codes change nothing but the animation and loading
                    // state.
                    switch (response.getInt("code")) {
                        case 100:
                            handleOrderList(response, requestPageIndex);
                            break;
                        case 101:
                            // A failed first page replaces the list with the error view. A failed
                            // later page steps pageIndex back so the next scroll to the bottom
                            // asks for the same page again.
                            if(pageIndex==1) {
                                stateLayout.showError();
                            } else {
                                pageIndex--;
                            }
                            if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(OrderActivity.this);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                // Clearing loading lets a later scroll retry paging.
                loading = false;
                stateLayout.showError();
                if (requestPageIndex==1) {
                    refreshLayout.endRefreshing();
                } else {
                    refreshLayout.endLoadingMore();
                }
            }
        });
    }

    private void handleOrderList(JSONObject response, int requestPageIndex) throws JSONException {
        // totalPages comes from the reply's "page" field and bounds the paging check in the scroll
        // listener.
        totalPages = response.getInt("page");
        List<Order> orderList = GsonUtils.fromJsonList(response.getString("orderList"), Order.class);
        // Page 1 replaces the data or shows the empty view when the list is null or empty; later
        // pages append.
        if (requestPageIndex==1) {
            if (orderList==null||orderList.size()==0){
                stateLayout.showEmpty();
            } else {
                stateLayout.showContent();
                // The second argument is true only for a full page. For example, 10 orders give
                // true and 7 give false.
                adapter.setData(orderList, (orderList.size()<10?false:true));
            }
        } else {
            stateLayout.showContent();
            // For later pages the flag is false on the final page even when full, and otherwise
            // true only for a full page. Page 3 of 3 with 10 orders gives false, page 2 of 3 with
            // 10 gives true, and any page with 7 gives false.
            adapter.addData(orderList, (requestPageIndex==totalPages&&orderList.size()==10?false:(orderList.size()<10?false:true)));
        }
    }

    /**
     * Builds a new CustomDialog on each call and keeps it in dialog so onDestroy can dismiss it.
     * Action 1 asks to confirm deletion, 2 cancellation, 3 shows the order's phone number, and 4
     * asks to confirm receipt. OK dismisses the dialog and then runs the matching request or call.
     */
    private void showActionDialog(final int action, final Order order) {
        dialog = new CustomDialog(this);
        switch (action) {
            case 1:
                dialog.setTitleText("提示");
                dialog.setContentText("删除数据后将无法恢复？");
                break;
            case 2:
                dialog.setTitleText("提示");
                dialog.setContentText("确定要取消订单吗？");
                break;
            case 3:
                dialog.setTitleText("拨打电话");
                dialog.setContentText(order.getTel());
                break;
            case 4:
                dialog.setTitleText("提示");
                dialog.setContentText("确定要确认收货吗？");
                break;
        }
        dialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (action) {
                    case 1:
                    case 2:
                        // Actions 1 and 2 are also the opts value sent to the server.
                        requestOrderOperation(order, action);
                        break;
                    case 3:
                        // Falls back to a fixed number when the order has no phone. The call
                        // starts only if CALL_PHONE is still granted when OK is tapped; otherwise
                        // OK just closes the dialog.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (StringUtils.isEmpty((CharSequence) order.getTel()) ? "4000000000" : order.getTel())));
                        if (ActivityCompat.checkSelfPermission(OrderActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(callIntent);
                        }
                        break;
                    case 4:
                        HashMap params = new HashMap<String,String>();
                        params.put("token", HSApplication.token);
                        params.put("orderId", String.valueOf(order.getOrderId()));
                        httpClient.request("https://api.shop.example:443/slowbuy/orders/updateOrderStatus", params, new JsonResponseHandler() {
                            @Override
                            public void onJsonResponse(JSONObject response) {
                                try {
                                    switch (response.getInt("code")) {
                                        case 100:
                                            // On success the row is removed by order id, not by
                                            // position.
                                            adapter.removeOrderById(order.getOrderId());
                                            break;
                                        case 101:
                                            if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                                ToastUtils.show(activity, response.getString("msg"));
                                            }
                                            break;
                                        case 102:
                                            LoginUtils.toLogin(OrderActivity.this);
                                            break;
                                    }
                                } catch (Exception e) {
                                    // A parse failure shows the same failure toast as a network
                                    // error.
                                    e.printStackTrace();
                                    ToastUtils.show(activity, "确认收货操作失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show(activity, "确认收货操作失败");
                            }
                        });
                        break;
                }
            }
        });
        dialog.show();
    }

    private void dismissDialog(){
        // Dismisses only a dialog that is still showing, so it works when no dialog was ever
        // created.
        if (dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sends the action opts for the order. orderId, creditCount and couponId are added only when
     * positive, so zero values are left out of the request. A code 100 reply removes the order
     * from the adapter.
     */
    private void requestOrderOperation(final Order order, final int opts) {
        HashMap params = new HashMap<String,String>();
        params.put("token", HSApplication.token);
        if(order.getOrderId()>0){
            params.put("orderId", String.valueOf(order.getOrderId()));
        }
        params.put("opts", String.valueOf(opts));
        if(order.getCreditCount()>0){
            params.put("creditCount", String.valueOf(order.getCreditCount()));
        }
        if (order.getCouponId()>0) {
            params.put("couponId", String.valueOf(order.getCouponId()));
        }
        httpClient.request("https://api.shop.example:443/slowbuy/orders/delOrUpOrders", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            adapter.removeOrder(order);
                             break;
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(OrderActivity.this);
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "操作失败");
            }
        });
    }

    /**
     * Sends a shipment reminder by order number. Success and failure each show a toast, code 102
     * goes to login, and a parse error counts as failure.
     */
    private void promptShipment(String orderNum){
        HashMap params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("orderNum", orderNum);
        httpClient.request("https://api.shop.example:443/slowbuy/orders/promptShipment", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            ToastUtils.show(activity, "提醒发货成功");
                            break;
                        case 101:
                            ToastUtils.show(activity, "提醒发货失败");
                            break;
                        case 102:
                            LoginUtils.toLogin(activity);
                            break;
                    }
                } catch (Exception e) {
                    ToastUtils.show(activity, "提醒发货失败");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(activity, "提醒发货失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // Clears the static reference so it does not point at a destroyed activity.
        if (instance!=null) {
            instance = null;
        }
    }

    //--------------------------------------------------------------------------------------------
    // 电话呼叫
    //--------------------------------------------------------------------------------------------
    private Order pendingCallOrder;

    /**
     * EasyPermissions calls this after request code 123 is granted. It re-enters callMerchant with
     * the remembered order, which now passes the permission check and shows the call dialog.
     */
    @AfterPermissionGranted(123)
    private void callPendingMerchant() {
        if (pendingCallOrder != null) {
            callMerchant(pendingCallOrder);
        }
    }

    public void callMerchant(final Order order) {
        // The dialog is shown only when the permission is already held. Otherwise the rationale
        // prompt is shown with request code 123, matching the annotation on callPendingMerchant.
        String[] perms = {android.Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showActionDialog(3, order);
        } else {
            // Remembered so callPendingMerchant can resume the call for this order once permission
            // is granted.
            pendingCallOrder = order;
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_call_rationale),
                    R.string.button_allow,
                    R.string.button_deny,
                    123,
                    perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions invoke the callbacks below and the method
        // annotated with code 123.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * The granted case is handled by callPendingMerchant, so nothing is done here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ArrayList permissions = new ArrayList();
        permissions.add(android.Manifest.permission.CALL_PHONE);
        // If CALL_PHONE was denied with "never ask again", this shows the denial text with a
        // button toward settings; otherwise nothing further happens.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied), R.string.button_set, R.string.button_deny, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from details (code 1) reloads page 1 whatever the result code.
        if(requestCode==1){
            pageIndex = 1;
            loadOrders();
        }
        // A successful evaluation removes the row at clickedPosition, saved by action 7, and
        // animates only that removal.
        if (requestCode==333 && resultCode==RESULT_OK) {
            adapter.getData().remove(clickedPosition);
            adapter.notifyItemRemoved(clickedPosition);
        }
    }


}
