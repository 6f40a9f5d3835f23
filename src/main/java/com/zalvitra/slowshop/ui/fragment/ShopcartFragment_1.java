/*
 * Shows the shopping cart as a list with a header (store, select-all toggle, coupon) and a footer
 * (item count, delivery choice), and switches between loading, content, empty and error views
 * through stateLayout. loadCart fetches the cart; when goods come back it hands them to
 * bindCartInfo, which applies the select-all and delivery flags to the items and calls
 * updateTotals. The select-all, delivery and adapter callbacks all route back into updateTotals,
 * which recomputes totalPrice, totalCount, totalBuyCount and selectedCoupon from the shared
 * carInfo field. goToConfirmOrder passes those fields to the order screen, and edit mode swaps the
 * bottom bar for a delete control that confirms through a dialog before calling deleteCars.
 * initData calls stateLayout, so initViews must have built it first.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.CarInfo;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.adapter.CartAdapter2;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;

import java.util.HashMap;

import org.json.JSONObject;

/***
 * 购物车入口 Fragment
 */
public class ShopcartFragment_1 extends BaseFragment implements CartAdapter2.OnCartChangedListener {

    @BindView(R.id.btn_title_right)
    Button btnTitleRight;//编辑按钮
    @BindView(R.id.lv_cart)
    ListView lvCart;
    @BindView(R.id.layout_cart_default)
    LinearLayout layoutCartDefault;//默认底布局
    @BindView(R.id.layout_cart_editor)
    LinearLayout layoutCartEditor;//编辑底布局
    @BindView(R.id.htv_bottom_total)
    HandyTextView htvBottomTotal;//合计
    @BindView(R.id.btn_bottom_total)
    Button btnButtonTotal;//去结算
    @BindView(R.id.ibtn_bottom_checked)
    ImageButton ibtnBottomChecked;
    @BindView(R.id.ibtn_bottom_delete)
    ImageButton ibtnBottomDelete;//删除
    @BindView(R.id.ll_shopcart)
    LinearLayout llShopcart;

    /**
     * The header and footer widgets are not part of the fragment layout, so initData looks them up
     * by hand in the separately inflated header and footer layouts.
     */
    ImageButton shopCheckedButton;//店铺选择
    HandyTextView shopNameText;//店铺名称
    HandyTextView shopDiscountText;//起送金额显示

    LinearLayout couponLayout;//优惠券布局
    HandyTextView couponText;//满减显示

    ImageButton stationCheckedButton;//快点选择
    HandyTextView stationNameText;//快点名称
    ImageButton doorCheckedButton;//送货选择
    HandyTextView doorFreightText;//运费显示

    HandyTextView totalCountText;//已选商品件数
    HandyTextView totalPriceText;//已选商品件数总价格

    View headerView;//购物车item头布局
    View footerView;//购物车item尾布局
    StateLayoutHelper stateLayout;// 状态切换布局
    CartAdapter2 cartAdapter;

    ImageView emptyImage;//空布局图片
    Button emptyButton;//空布局按钮

    CustomDialog deleteDialog = null;//删除提示框

    /**
     * True while the default bottom bar is showing; the title button flips it only after passing
     * the old value to the adapter.
     */
    boolean isNormalMode = true;//默认正常模式
    /**
     * Mirrors both select-all icons; bindCartInfo copies it onto every item, and onCartChanged
     * recomputes it from the items.
     */
    boolean allChecked = false;//全选按钮，默认为不选
    /**
     * True means pickup with no freight; false makes updateTotals add HSApplication.freight.
     */
    boolean stationDelivery = true;//客户取货->默认为true快点自提

    /**
     * Holds the amount after coupon and freight, not the raw sum. Example: checked goods of 2 ×
     * 15.0 = 30, with a coupon of 满20减5, gives 25; switching to door delivery with a freight of 3
     * gives 28.
     */
    double totalPrice = 0;//商品价格
    /**
     * Counts units of checked goods with status 1 only, while totalBuyCount counts units of every
     * item and feeds the badge after a delete.
     */
    int totalCount = 0;//商品个数
    int totalBuyCount = 0;//购买数量

    /**
     * Stays null until a load returns goods; goToConfirmOrder and CheckAllClickListener check for
     * that.
     */
    private CarInfo carInfo = null;
    /**
     * Cleared on every updateTotals and then set to the first coupon that qualifies.
     */
    private Coupon selectedCoupon = null;//优惠券

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_shopcart);//填充布局
        // Binding has to come before setImmersive, which needs the bound llShopcart.
        ButterKnife.bind(this, view);
        StatusBarUtils.setImmersive(activity, llShopcart, false);//沉浸状态栏
        return view;
    }

    @Override
    protected void initViews() {
        // The empty view is built here so that showEmptyState can swap its image and button text
        // for logged-in and logged-out users.
        View emptyView = inflater.inflate(R.layout.layout_emptyview_cart, null);
        emptyButton = (Button) emptyView.findViewById(R.id.btn_empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks login at click time rather than trusting the button text set earlier;
                // when logged in it selects tab 2 of the main activity.
                if (LoginUtils.isLogin()) {
                    // 切换主页面标签
                    AppMainActivity.instance.selectTab(2, true);
                } else {
                    // 跳转到登录页面
                    IntentUtils.startActivity(activity, LoginActivity.class, false);
                }
            }
        });
        // stateLayout swaps the vary_content area for the error, loading or empty views; the retry
        // listener re-requests the cart.
        stateLayout = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findView(R.id.vary_content))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(emptyView)
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switch to the loading state before re-requesting, so the error view is
                        // replaced at once.
                        stateLayout.showLoading();
                        loadCart();
                    }
                }).build();
    }

    @Override
    protected void initData() {
        headerView = inflater.inflate(R.layout.layout_cart_header, null);
        shopCheckedButton = (ImageButton) headerView.findViewById(R.id.ibtn_shop_checked);//店铺是否选中
        // The header toggle and the bottom toggle (set up below) each get their own listener
        // instance, but both flip the shared allChecked field, so either one updates both icons.
        shopCheckedButton.setOnClickListener(new CheckAllClickListener());//监听

        shopNameText = (HandyTextView) headerView.findViewById(R.id.htv_shop_name);//店铺名称
        shopDiscountText = (HandyTextView) headerView.findViewById(R.id.htv_shop_manjian);//起送金额显示

        couponLayout = (LinearLayout) headerView.findViewById(R.id.layout_coupon);//优惠券
        couponText = (HandyTextView) headerView.findViewById(R.id.htv_coupon);//优惠券显示
        // The header and footer are added before setAdapter, which ListView required on older
        // platform versions.
        lvCart.addHeaderView(headerView);//把该布局加入到ListView的Header中

        footerView = inflater.inflate(R.layout.layout_cart_footer, null);
        totalCountText = (HandyTextView) footerView.findViewById(R.id.htv_total_count);//购物件数
        totalPriceText = (HandyTextView) footerView.findViewById(R.id.htv_total_price);//购物件数总价格

        stationCheckedButton = (ImageButton) footerView.findViewById(R.id.ibtn_station_checked);//是否快点自提
        // The pickup and door buttons share one listener class, which tells them apart by view id.
        stationCheckedButton.setOnClickListener(new DeliveryClickListener());//监听
        stationNameText = (HandyTextView) footerView.findViewById(R.id.htv_station_name);//快点名称

        doorCheckedButton = (ImageButton) footerView.findViewById(R.id.ibtn_door_checked);//是否送货
        doorCheckedButton.setOnClickListener(new DeliveryClickListener());//监听
        doorFreightText = (HandyTextView) footerView.findViewById(R.id.htv_door_freight);//运费显示

        lvCart.addFooterView(footerView);

        lvCart.setAdapter(cartAdapter = new CartAdapter2(activity, this));
        ibtnBottomChecked.setOnClickListener(new CheckAllClickListener());//底部联动shopCheckedButton是否全选中

        loadCart();//加载购物车的商品列表
        // The loading view stays up until the response callback switches to content, empty or
        // error.
        stateLayout.showLoading();
    }

    @Override
    public void onRefresh() {
        // Resets select-all, pickup delivery and normal mode before reloading, so bindCartInfo
        // applies these defaults to the fresh data.
        StatusBarUtils.setImmersive(activity, llShopcart, false);
        allChecked = false;//全选
        stationDelivery = true;
        isNormalMode = true;
        cartAdapter.setEditMode(false);
        btnTitleRight.setText("编辑");//默认
        layoutCartDefault.setVisibility(View.VISIBLE);
        layoutCartEditor.setVisibility(View.GONE);
        loadCart();
        stateLayout.showLoading();
    }

    @OnClick({R.id.btn_title_right, R.id.btn_bottom_total, R.id.ibtn_bottom_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right://标题栏右侧编辑按钮
                // isNormalMode is read before it is flipped, so leaving normal mode passes true to
                // setEditMode. Example: starting at true, the text becomes 完成, the editor bar
                // shows, the adapter gets true, and isNormalMode ends false.
                if (isNormalMode) {
                    btnTitleRight.setText("完成");
                    layoutCartDefault.setVisibility(View.GONE);
                    layoutCartEditor.setVisibility(View.VISIBLE);
                } else {
                    btnTitleRight.setText("编辑");
                    layoutCartDefault.setVisibility(View.VISIBLE);
                    layoutCartEditor.setVisibility(View.GONE);
                }
                cartAdapter.setEditMode(isNormalMode);
                isNormalMode = !isNormalMode;
                break;
            case R.id.btn_bottom_total://底部去结算按钮
                goToConfirmOrder();
                break;
            case R.id.ibtn_bottom_delete:
                // 删除被选中的商品
                StringBuilder sb = new StringBuilder();
                for (Goods goods : carInfo.getGoodsList()) {
                    if (goods.isChecked()) {
                        sb.append(goods.getCarId()).append(",");
                    }
                }
                // 判断选中的item不能为空
                if (sb.toString().length() == 0) {
                    ToastUtils.show(activity, "请选择要删除的宝贝");
                } else {
                    sb.deleteCharAt(sb.toString().length() - 1);
                    // 显示Dialog
                    showDeleteDialog(sb.toString());
                }
                break;
        }
    }

    /***
     * 显示删除商品Dialog
     */
    private void showDeleteDialog(final String carIds) {
        // A new dialog is made on each call; the field keeps the latest one so onDestroy can close
        // it.
        deleteDialog = new CustomDialog(getActivity());
        deleteDialog.setMessageText("你确定删除这些商品吗？");
        deleteDialog.setTitleText("提示");
        // 进入确定删除事件
        deleteDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request; the result is handled later in deleteCars'
                // callback.
                deleteDialog.dismiss();
                // 调取接口， 删除商品
                deleteCars(carIds);
            }
        });
        deleteDialog.show();
    }

    /***
     * 隐藏删除商品Dialog
     */
    private void dismissDeleteDialog() {
        // Covers a dialog that was never created or has already closed.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still open so it does not outlive the fragment.
        dismissDeleteDialog();
    }

    /***
     * 加载购物车列表
     */
    private void loadCart() {
        // Sends the session token, the selected store and the user's village id, converted to a
        // string.
        HashMap params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("storeId", HSApplication.storeId); // 快店ID(当前使用在第几号店选购商品)
        params.put("villageId", "" + HSApplication.currentVillage.getVillageId());  // 小区ID(客户所在的小区)

        // 请求
        httpClient.request("https://api.example:443/slowbuy/car/getUserCar", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // 100 means success, 101 an empty cart and 102 not logged in; any other code
                    // leaves the current state view unchanged.
                    switch (response.getInt("code")) {
                        case 100:
                            // This local variable shadows the field; the field is only replaced in
                            // bindCartInfo, so an empty response keeps the earlier value.
                            CarInfo carInfo = (CarInfo) GsonUtils.fromJson(response.getString("carInfo"), CarInfo.class);
                            if (carInfo != null) {
                                // 获取运费
                                HSApplication.freight = carInfo.getFreight();
                                // 主页面底部显示购物车
                                AppMainActivity.instance.updateBadge(carInfo.getTotalBuyCount());
                            }
                            // 判断是否返回数据
                            if (carInfo != null && carInfo.getGoodsList() != null && carInfo.getGoodsList().size() > 0) {
                                btnTitleRight.setVisibility(View.VISIBLE);
                                // 有数据，显示内容
                                stateLayout.showContent();
                                // 显示商品列表
                                bindCartInfo(carInfo);
                            } else {
                                showEmptyState();
                                stateLayout.showEmpty();
                            }
                            break;
                        case 101:
                            showEmptyState();
                            stateLayout.showEmpty();
                            break;
                        case 102: // 没有登录
                            LoginUtils.logout();
                            showEmptyState();
                            stateLayout.showEmpty();
                            break;
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing "code" key, hides the edit button and
                    // shows the error view.
                    btnTitleRight.setVisibility(View.GONE);
                    stateLayout.showError();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                btnTitleRight.setVisibility(View.GONE);
                stateLayout.showError();
            }
        });
    }

    /***
     * 显示空布局状态
     */
    private void showEmptyState() {
        // Hiding the edit button stops edit mode from being entered on an empty cart.
        btnTitleRight.setVisibility(View.GONE);
        // 判断是否登录
        if (LoginUtils.isLogin()) {
            emptyImage.setImageResource(R.mipmap.ic_empty_cart);
            emptyButton.setText("去超市逛逛");
        } else {
            emptyImage.setImageResource(R.mipmap.ic_shopcart_not_login);
            emptyButton.setText("立即登录");
        }
    }

    /***
     * 显示商品列表
     */
    private void bindCartInfo(CarInfo carInfo) {
        // Stored first because updateTotals reads the field, not the parameter.
        this.carInfo = carInfo;
        shopNameText.setText(carInfo.getStoreName());

        stationNameText.setText(carInfo.getPointAddress());
        shopDiscountText.setText("满" + HSApplication.minDeliveryAmount + "元起送"); // 满多少起送
        // Uses the freight value that loadCart has just copied from this cart.
        doorFreightText.setText("加" + HSApplication.freight + "元运费"); // 加多少元运费

        // 全选
        if (allChecked) {
            shopCheckedButton.setImageResource(R.mipmap.check_pressed);
            ibtnBottomChecked.setImageResource(R.mipmap.check_pressed);
        } else {
            shopCheckedButton.setImageResource(R.mipmap.check_normal);
            ibtnBottomChecked.setImageResource(R.mipmap.check_normal);
        }

        // 配送方式
        if (stationDelivery) {
            stationCheckedButton.setImageResource(R.mipmap.check_pressed);
            doorCheckedButton.setImageResource(R.mipmap.check_normal);
        } else {
            stationCheckedButton.setImageResource(R.mipmap.check_normal);
            doorCheckedButton.setImageResource(R.mipmap.check_pressed);
        }

        // Replaces each item's checked state with allChecked, so after a load the items are all
        // checked or all unchecked together.
        for (Goods goods : carInfo.getGoodsList()) {
            goods.setChecked(allChecked);
        }

        cartAdapter.setItems(carInfo.getGoodsList());
        updateTotals();
    }

    /***
     * 更新底部加载总价格，总件数等
     */
    private void updateTotals() {
        // Totals are rebuilt from zero on every call, so repeated calls never add up twice.
        totalPrice = 0;
        totalCount = 0;
        totalBuyCount = 0;
        // 重置优惠券
        selectedCoupon = null;

        for (Goods goods : carInfo.getGoodsList()) {
            // Only checked items with status 1 count toward price and count, while totalBuyCount
            // counts every item. Example: A checked, status 1, price 10 × 2 and B unchecked × 3
            // give totalPrice 20, totalCount 2, totalBuyCount 5.
            if (goods.isChecked() && goods.getStatus() == 1) {
                totalPrice += goods.getPrice() * goods.getBuyCount();
                totalCount += goods.getBuyCount();
            }
            totalBuyCount += goods.getBuyCount();
        }

        // The footer shows goods before coupon and freight; only the bottom total includes them.
        totalCountText.setText("共" + totalCount + "件商品");
        totalPriceText.setText("￥" + StringUtils.formatPrice(totalPrice));

        couponLayout.setVisibility(View.GONE);
        // 使用第一张满足条件的优惠券
        for (Coupon coupon : carInfo.getCouponList()) {
            if (totalPrice >= coupon.getManAmount()) {
                // 总价格在满多少外，可以使用这张优惠券
                totalPrice -= coupon.getAmount();
                couponLayout.setVisibility(View.VISIBLE);
                couponText.setText("满" + coupon.getManAmount() + "减" + coupon.getAmount());
                selectedCoupon = coupon;
                break;
            }
        }

        // Freight is added after the coupon, so the coupon threshold is measured against goods
        // only.
        if (!stationDelivery) {
            totalPrice += HSApplication.freight;
        }

        htvBottomTotal.setText("合计：￥" + StringUtils.formatPrice(totalPrice));
    }

    /***
     * 去确认订单页面
     */
    private void goToConfirmOrder() {
        // carInfo is still null if the cart never loaded with goods.
        if (carInfo == null) {
            ToastUtils.show(activity, "请选择要购买的商品");
            return;
        }
        // 计算选中的总价 和 数量
        double checkedTotal = 0;
        int checkedCount = 0;
        // checkedCount counts every checked item, but checkedTotal only sums status-1 items.
        // Example: with a minimum of 20, checked items that all have another status give a total
        // of 0 and the 不足起送价 toast.
        for (Goods goods : carInfo.getGoodsList()) {
            if (goods.isChecked()) {
                if (goods.getStatus() == 1) {
                    checkedTotal += goods.getPrice() * goods.getBuyCount();
                }
                checkedCount++;
            }
        }

        if (checkedCount == 0) {
            ToastUtils.show(activity, "请选择要购买的商品");
        } else if (checkedTotal >= HSApplication.minDeliveryAmount) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extras_key_carinfo", carInfo);
            // Sends the coupon and totals from the last updateTotals call, together with the
            // delivery choice.
            bundle.putSerializable("extras_key_coupon", selectedCoupon);
            bundle.putDouble("extras_key_totalPrice", totalPrice);
            bundle.putInt("extras_key_totalCount", totalCount);
            bundle.putBoolean("extras_key_sendtype", stationDelivery);
            IntentUtils.startActivityWithBundle(activity, ConfirmOrderActivity.class, bundle, false);
        } else {
            ToastUtils.show(activity, "不足起送价");
        }
    }

    @Override
    public void onCartChanged() {
        // 判断购物车商品数量，若为空，则显示空布局
        if (carInfo.getGoodsList().size() == 0) {
            showEmptyState();
            stateLayout.showEmpty();
        } else {
            // 设置全选
            for (int i = 0; i < carInfo.getGoodsList().size(); i++) {
                if (!carInfo.getGoodsList().get(i).isChecked()) {
                    shopCheckedButton.setImageResource(R.mipmap.check_normal);
                    ibtnBottomChecked.setImageResource(R.mipmap.check_normal);
                    allChecked = false;
                    break;
                } else if (i == carInfo.getGoodsList().size() - 1) {
                    shopCheckedButton.setImageResource(R.mipmap.check_pressed);
                    ibtnBottomChecked.setImageResource(R.mipmap.check_pressed);
                    allChecked = true;
                }
            }
            // Totals are refreshed whenever items remain, so quantity or check changes from the
            // adapter show up in the footer and bottom bar.
            updateTotals();
        }
    }

    /***
     * 删除购物车的产品
     */
    private void deleteCars(final String carIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        // carIds is the comma-separated list built in onClick.
        params.put("carId", carIds);

        httpClient.request("https://api.example:443/slowbuy/car/deleteCar", params, new JsonResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:// 购物车更新成功了
                            // Each returned id is parsed and the goods with that cart id are
                            // removed from the local list, so the view updates without reloading.
                            String[] arrays = carIds.toString().split(",");
                            // 更新本地数据
                            for (int i = 0; i < arrays.length; i++) {
                                for (int j = 0; j < carInfo.getGoodsList().size(); j++) {
                                    if (carInfo.getGoodsList().get(j).getCarId() == Integer.valueOf(arrays[i])) {
                                        // 如果商品的ID相同，则删除本地该对象
                                        carInfo.getGoodsList().remove(j);
                                    }
                                }
                            }

                            // 判断购物车数量，若为0，则显示空布局
                            if (carInfo.getGoodsList().size() == 0) {
                                // An empty cart sets the badge to 0 directly and shows the empty
                                // view.
                                AppMainActivity.instance.updateBadge(0);
                                showEmptyState();
                                stateLayout.showEmpty();
                            } else {
                                cartAdapter.notifyDataSetChanged();
                                // updateTotals must run before updateBadge because it recomputes
                                // totalBuyCount from the remaining items.
                                updateTotals();
                                AppMainActivity.instance.updateBadge(totalBuyCount);
                            }
                            break;
                        case 101:
                            // Shows the server's message text.
                            ToastUtils.show(activity, response.getString("msg"));
                            break;
                        case 102:
                            // 跳转到登录页面
                            IntentUtils.startActivity(activity, LoginActivity.class, false);
                            break;
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, and the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /***
     * 全选按钮点击监听
     */
    private class CheckAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Flips the shared flag, then updates both icons, every item and the totals; the
            // adapter is notified even when carInfo is null.
            allChecked = !allChecked;

            if (allChecked) {
                shopCheckedButton.setImageResource(R.mipmap.check_pressed);
                ibtnBottomChecked.setImageResource(R.mipmap.check_pressed);
            } else {
                shopCheckedButton.setImageResource(R.mipmap.check_normal);
                ibtnBottomChecked.setImageResource(R.mipmap.check_normal);
            }

            if (carInfo != null) {
                for (Goods goods : carInfo.getGoodsList()) {
                    goods.setChecked(allChecked);
                }
                updateTotals();
            }
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps pickup and door delivery mutually exclusive; tapping the choice already selected
     * returns early without recomputing. Example: with pickup selected, tapping door sets
     * stationDelivery to false, and updateTotals then adds the freight.
     */
    private class DeliveryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_station_checked:// 快点
                    if (!stationDelivery) {
                        stationCheckedButton.setImageResource(R.mipmap.check_pressed);
                        doorCheckedButton.setImageResource(R.mipmap.check_normal);
                        stationDelivery = true;
                    } else {
                        return;
                    }
                    break;
                case R.id.ibtn_door_checked:// 送货上门
                    if (stationDelivery) {
                        stationCheckedButton.setImageResource(R.mipmap.check_normal);
                        doorCheckedButton.setImageResource(R.mipmap.check_pressed);
                        stationDelivery = false;
                    } else {
                        return;
                    }
                    break;
            }
            updateTotals();
        }
    }
}
