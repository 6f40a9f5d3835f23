/*
 * Shows one goods item, loaded from the server by the id in the intent, and handles favourites,
 * adding to the cart and buy now. loadGoodsDetail fills every view, the favourite id and the cart
 * bar; it runs again whenever a screen started with request code 1 returns, which includes login
 * and recommended goods. Buy now is a chain: addToCart, then loadBuyNowShop reads the cart and
 * opens the dialog with this item only. The static instance is set in onCreate and onResume and
 * cleared in onDestroy. The go-to-cart broadcast switches the main screen to its cart tab and
 * finishes this screen.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.GoodsDetail;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.StoreShop;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.IntDoubleCallback;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.adapter.HomeNewGoodsAdapter;
import com.zalvitra.slowshop.ui.dialog.BuynowUpglideDialog;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.CartBottomView;
import com.zalvitra.slowshop.widget.ObservableScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情：图片轮播、价格、规格、图文详情、收藏、分享、推荐商品和底部购物车栏。
 * Opened with the long extra "extras_key_goodsid".
 */
public class GoodsDetailActivity extends BaseActivity implements CartBottomView.CartListener,
        IntDoubleCallback, ObservableScrollView.OnScrollChangedListener {

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.htv_name)
    HandyTextView htvName;
    @BindView(R.id.htv_price)
    HandyTextView htvPrice;
    @BindView(R.id.htv_cankaoprice)
    HandyTextView htvCankaoprice;
    @BindView(R.id.htv_number)
    HandyTextView htvNumber;
    @BindView(R.id.htv_guige)
    HandyTextView htvGuige;
    @BindView(R.id.htv_collect)
    TextView htvCollect;
    @BindView(R.id.iv_share)
    ImageView htvShare;
    @BindView(R.id.ll_goodsdetail)
    RelativeLayout llGoodsdetail;
    @BindView(R.id.gv_detail_commodity)
    GridView gvDetailCommodity;
    @BindView(R.id.cart_bottom_detail)
    CartBottomView cartBottomDetail;
    @BindView(R.id.htv_price_txt)
    HandyTextView htvPriceTxt;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    /**
     * The scroll view reports its scrolling to onScrollChanged and is also handed to the banner.
     */
    @BindView(R.id.scroll_goods_detail)
    ObservableScrollView parent;
    @BindView(R.id.tv_goods_title_bg)
    TextView tvGoodsTitleBg;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.htv_desc)
    HandyTextView htvDesc;

    /**
     * The detail screen on top; HomeNewGoodsAdapter (source 3) flies goods to its cart icon.
     */
    public static GoodsDetailActivity instance;

    /**
     * Taken from the intent and sent to the server as it is; 0 when the extra is missing.
     */
    private long goodsId;
    /**
     * Null until the first successful load; onClick and updateCartBottom do nothing while it is
     * null.
     */
    private GoodsDetail goodsDetail;
    /**
     * Id of this goods in the user's favourites, 0 when it is not collected.
     */
    private long collectId = 0;
    private HomeNewGoodsAdapter goodsAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private GotoCartReceiver gotoCartReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarPadding(this, llGoodsdetail);

        instance = this;
        goodsId = getIntent().getLongExtra("extras_key_goodsid", 0);

        parent.setScrollViewListener(this);
        // The title starts hidden; onScrollChanged raises its alpha as the page scrolls.
        tvGoodsTitle.setAlpha(0);
        tvGoodsTitleBg.setAlpha(0);
        cartBottomDetail.setCartListener(this);
        // The cart bar stays hidden until updateCartBottom runs after a successful load.
        cartBottomDetail.setVisibility(View.GONE);

        // Passing this as the callback sends the adapter's cart totals to onResult.
        goodsAdapter = new HomeNewGoodsAdapter(activity, 3, this);
        gvDetailCommodity.setAdapter(goodsAdapter);
        gvDetailCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Goods goods = (Goods) adapterView.getAdapter().getItem(position);
                if (goods != null) {
                    Intent intent = new Intent(activity, GoodsDetailActivity.class);
                    intent.putExtra("extras_key_goodsid", goods.getGoodsId());
                    // Request code 1 makes this screen reload its detail when the opened detail
                    // returns.
                    startActivityForResult(intent, 1);
                }
            }
        });

        // The cart bar broadcasts this when its cart icon is tapped.
        gotoCartReceiver = new GotoCartReceiver();
        registerReceiver(gotoCartReceiver, new IntentFilter("intent.goto_cart"));

        loadGoodsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A detail opened from this one may have taken the handle.
        instance = this;
    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", String.valueOf(goodsId));
        // Token and village are added only when present, so a logged-out user still gets the
        // detail.
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        if (HSApplication.village != null) {
            params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        }
        httpClient.request("https://www.shop.example:443/slowbuy/goods/getGoodsDetail", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // 100 fills the screen, 101 shows the server message if there is one, and 102
                    // opens login with request code 1, so the detail reloads on return; other
                    // codes are ignored.
                    switch (json.getInt("code")) {
                        case 100:
                            goodsDetail = GsonUtils.fromJson(json.getString("goodsInfo"), GoodsDetail.class);
                            // collectId is set before showGoodsDetail because showCollectState
                            // reads it.
                            collectId = goodsDetail.getCollectId();
                            showGoodsDetail();
                            // The recommended goods are optional; without them the grid keeps its
                            // previous items.
                            if (json.has("goodsList")) {
                                List<Goods> goodsList = GsonUtils.fromJsonList(json.getString("goodsList"), Goods.class);
                                goodsAdapter.setItems(goodsList);
                            }
                            // optInt and optDouble fall back to 0, so a response without totals
                            // shows an empty cart.
                            updateCartBottom(json.optInt("totalBuyCount", 0), json.optDouble("totalPrice", 0));
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(json.optString("msg"))) {
                                ToastUtils.show(activity, json.getString("msg"));
                            }
                            break;
                        case 102:
                            startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                            break;
                    }
                } catch (Exception e) {
                    // A missing key or a parsing failure is only printed; the screen keeps what it
                    // showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "网络不太给力，请稍后再试");
            }
        });
    }

    private void showGoodsDetail() {
        // The banner gets the scroll view along with the images.
        bannerView.showGoods(goodsDetail.getGoodsImgList(), BannerView.DisplayType.GOODS, parent);
        htvName.setText(goodsDetail.getGoodsName());
        tvGoodsTitle.setText(goodsDetail.getGoodsName());
        // As in the favourites list: shop type 1 shows price under the next-day label, shop
        // type 2 shows canKaoPrice under the quick label, and the other price is for reference.
        if (goodsDetail.getShopType() == 1) {
            htvPriceTxt.setText(getString(R.string.morrow_str));
            // For shop type 1, 2.5 shows as a main price under the next-day label and canKaoPrice
            // as the quick reference.
            htvPrice.setText("￥" + StringUtils.formatPrice(goodsDetail.getPrice()));
            htvCankaoprice.setText(getString(R.string.quick_str) + "￥" + StringUtils.formatPrice(goodsDetail.getCanKaoPrice()));
        } else {
            htvPriceTxt.setText(getString(R.string.quick_str));
            htvPrice.setText("￥" + StringUtils.formatPrice(goodsDetail.getCanKaoPrice()));
            htvCankaoprice.setText(getString(R.string.morrow_str) + "￥" + StringUtils.formatPrice(goodsDetail.getPrice()));
        }
        // The server sends no spec, so the spec label is hidden.
        htvGuige.setVisibility(View.GONE);
        // The stock is also passed to the cart bar in updateCartBottom, where it decides the
        // sold-out state.
        htvNumber.setText("库存：" + goodsDetail.getKucun());
        htvDesc.setText(goodsDetail.getGoodsDecribes());
        // Buy now goes through the quick store's order, so only shop type 2 offers it.
        cartBottomDetail.setBuyNowVisible(goodsDetail.getShopType() == 2);
        showCollectState();
    }

    private void showCollectState() {
        // Any collectId above 0 counts as collected and selects the button.
        htvCollect.setSelected(collectId > 0);
        htvCollect.setText(collectId > 0 ? "已收藏" : "收藏");
    }

    /**
     * Logged-out users get the login state of the bar; the stock decides the sold-out label.
     */
    private void updateCartBottom(int totalCount, double totalPrice) {
        // The adapter's onResult can come before the detail has loaded, so nothing is shown until
        // it has.
        if (goodsDetail == null) {
            return;
        }
        cartBottomDetail.setVisibility(View.VISIBLE);
        // The login state is checked on each call, so returning from login switches the bar once
        // the detail reloads.
        if (LoginUtils.isLogin()) {
            cartBottomDetail.setStateWithStock(2, 1, totalCount, totalPrice, goodsDetail.getKucun());
        } else {
            cartBottomDetail.setStateWithStock(2, 2, 0, 0, goodsDetail.getKucun());
        }
    }

    @OnClick({R.id.htv_collect, R.id.iv_share})
    void onClick(View v) {
        // Taps before the detail has loaded are ignored, since both actions need goodsDetail.
        if (goodsDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.htv_collect:
                // Favourites need a login; the login screen is started with code 1 so the
                // favourite state reloads afterwards.
                if (!LoginUtils.isLogin()) {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                } else if (collectId > 0) {
                    deleteCollect();
                } else {
                    addCollect();
                }
                break;
            case R.id.iv_share:
                Intent intent = new Intent(activity, ShareWeixinActivity.class);
                // The whole detail object goes to the share screen as an extra.
                intent.putExtra("goodsDetail", goodsDetail);
                startActivity(intent);
                break;
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("goodsId", String.valueOf(goodsId));
        // storeId comes from the loaded detail, so this only runs after a successful load.
        params.put("storeId", String.valueOf(goodsDetail.getStoreId()));
        httpClient.request("https://www.shop.example:443/slowbuy/collect/addCollect", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    switch (json.getInt("code")) {
                        case 100:
                            // The id from the server is kept so the next tap calls deleteCollect
                            // with it.
                            collectId = json.getLong("collectId");
                            showCollectState();
                            ToastUtils.show(activity, "收藏成功");
                            break;
                        case 101:
                            // optString falls back to the default failure text when the server
                            // sends no msg.
                            ToastUtils.show(activity, json.optString("msg", "收藏失败"));
                            break;
                        case 102:
                            startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "收藏失败");
            }
        });
    }

    /**
     * 取消收藏
     */
    private void deleteCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        // The stored collectId, not the goods id, identifies the favourite to remove.
        params.put("collectId", String.valueOf(collectId));
        httpClient.request("https://www.shop.example:443/slowbuy/collect/deleteCollect", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    switch (json.getInt("code")) {
                        case 100:
                            // Back to 0, so the button shows 收藏 and the next tap adds again.
                            collectId = 0;
                            showCollectState();
                            ToastUtils.show(activity, "已取消收藏");
                            break;
                        case 101:
                            ToastUtils.show(activity, json.optString("msg", "取消收藏失败"));
                            break;
                        case 102:
                            startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "取消收藏失败");
            }
        });
    }

    /**
     * 加入购物车
     */
    @Override
    public void onBuyClick() {
        addToCart(false);
    }

    /**
     * 立即购买：先加入购物车，再取购物车里这件商品和默认地址，打开立即购买弹窗。
     */
    @Override
    public void onBuyNowClick() {
        addToCart(true);
    }

    /**
     * Adds one piece of this goods to the user's cart for this store, shop type and village. On
     * success it updates the bar and the main screen's cart badge, and only then, if buyNow is
     * set, starts loadBuyNowShop.
     */
    private void addToCart(final boolean buyNow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("goodsId", String.valueOf(goodsId));
        // One piece per tap; buyCount and type are sent as fixed strings.
        params.put("buyCount", "1");
        params.put("storeId", String.valueOf(goodsDetail.getStoreId()));
        params.put("shopType", String.valueOf(goodsDetail.getShopType()));
        params.put("type", "1");
        if (HSApplication.village != null) {
            params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        }
        httpClient.request("https://www.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    switch (json.getInt("code")) {
                        case 100:
                            int totalBuyCount = json.getInt("totalBuyCount");
                            updateCartBottom(totalBuyCount, json.getDouble("totalPrice"));
                            // The main screen may already be destroyed, in which case only this
                            // screen's bar is updated.
                            if (AppMainActivity.instance != null) {
                                AppMainActivity.instance.updateBadge(totalBuyCount);
                            }
                            if (buyNow) {
                                // Buy now waits until the add has succeeded, so the cart read next
                                // already holds this item.
                                loadBuyNowShop();
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(json.optString("msg"))) {
                                ToastUtils.show(activity, json.getString("msg"));
                            }
                            break;
                        case 102:
                            startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "加入购物车失败");
            }
        });
    }

    /**
     * Reads the quick store's cart section and keeps only this goods for the buy-now sheet.
     */
    private void loadBuyNowShop() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        // isDefault 1 is sent with the cart request, and the response's shippingInfo becomes the
        // dialog's address.
        params.put("isDefault", "1");
        if (HSApplication.village != null) {
            params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        }
        httpClient.request("https://www.shop.example:443/slowbuy/car/getUserCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    if (json.getInt("code") != 100) {
                        ToastUtils.show(activity, "立即购买失败");
                        return;
                    }
                    // The address stays null when the response has no shippingInfo, and the dialog
                    // is still opened with it.
                    ShippingAddress shippingAddress = null;
                    if (json.has("shippingInfo")) {
                        shippingAddress = GsonUtils.fromJson(json.getString("shippingInfo"), ShippingAddress.class);
                    }
                    StoreShop quickShop = null;
                    JSONArray carList = json.optJSONArray("carList");
                    // Every cart entry is checked; if several hold shandianShop, the last one
                    // wins.
                    for (int i = 0; carList != null && i < carList.length(); i++) {
                        if (carList.getJSONObject(i).has("shandianShop")) {
                            quickShop = GsonUtils.fromJson(carList.getJSONObject(i).getString("shandianShop"), StoreShop.class);
                        }
                    }
                    if (quickShop == null || quickShop.getGoodsList() == null) {
                        ToastUtils.show(activity, "立即购买失败");
                        return;
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the other goods are dropped from the shop's list.
                    Iterator<Goods> iterator = quickShop.getGoodsList().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getGoodsId() != goodsId) {
                            iterator.remove();
                        }
                    }
                    // If this goods is not in the quick store's cart, the dialog is not opened.
                    if (quickShop.getGoodsList().size() == 0) {
                        ToastUtils.show(activity, "立即购买失败");
                        return;
                    }
                    // The dialog gets the trimmed shop, so it only sees this one goods.
                    BuynowUpglideDialog buynowDialog = new BuynowUpglideDialog(activity);
                    buynowDialog.bindData(shippingAddress, quickShop);
                    buynowDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "立即购买失败");
            }
        });
    }

    @Override
    public void onResult(int totalCount, double totalPrice) {
        updateCartBottom(totalCount, totalPrice);
    }

    /**
     * 获得购物车结束位置
     */
    public int[] getCartEndLocation() {
        // The adapter uses this screen position as the end point when it flies goods to the cart
        // icon.
        return cartBottomDetail.getEndLocation();
    }

    /**
     * The title bar fades in while the images scroll away.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // With a 600 px banner, t = 300 gives alpha 0.5, and t of 600 or more gives 1; a banner
        // with no height yet gives 1 at once.
        float alpha = bannerView.getHeight() > 0 ? Math.min(1f, (float) t / bannerView.getHeight()) : 1f;
        tvGoodsTitle.setAlpha(alpha);
        tvGoodsTitleBg.setAlpha(alpha);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login or from another detail: the cart totals and the favourite may differ.
        if (requestCode == 1) {
            loadGoodsDetail();
        }
    }

    /**
     * Handles the cart bar's go-to-cart broadcast while this screen is alive.
     */
    class GotoCartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tab is switched only when it is not already the cart, and it is refreshed.
            if (AppMainActivity.instance != null && AppMainActivity.instance.getCurrentTab() != 3) {
                AppMainActivity.instance.selectTab(3, true);
            }
            // This screen closes even when there is no main screen to switch.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (gotoCartReceiver != null) {
            unregisterReceiver(gotoCartReceiver);
        }
        // A newer detail screen may hold the handle, so it is cleared only if it still points
        // here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
