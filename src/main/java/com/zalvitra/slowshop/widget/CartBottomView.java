/*
 * Drives a shopping cart bar with a cart icon and badge, a price label, a main buy button and an
 * optional buy-now button. Callers push mode, login state, cart count, total price and optionally
 * stock through setState or setStateWithStock. These store the values and rebuild labels and
 * selection states in updateView. onClick reads the same stored fields to decide whether a tap
 * opens LoginActivity, broadcasts the intent.goto_cart action or is forwarded to the CartListener,
 * so state must be set before taps behave as intended.
 */
package com.zalvitra.slowshop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

public class CartBottomView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout cartLayout;
    private TextView icBuy;
    private HandyTextView icBuyDot;
    private HandyTextView detailMoney;
    private TextView btnBuy;
    private TextView buyNow;
    private BadgeView badge;
    private LinearLayout rootLayout;

    private CartListener cartListener;
    /**
     * The code branches on mode 1 versus any other mode. loginState 1 shows cart data and 2
     * prompts for login; any other loginState leaves the views unchanged.
     */
    private int mode = 1;
    private int loginState = 1;
    private int cartCount = 0;
    private double totalPrice = 0;
    /**
     * Stock starts at 1, so the sold-out branch stays off until setStateWithStock passes 0 or
     * less; setState keeps the last stock value.
     */
    private int stock = 1;

    public interface CartListener {
        public void onBuyClick();

        public void onBuyNowClick();
    }

    public CartBottomView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CartBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HandyTextView getIcBuyDot() {
        return icBuyDot;
    }

    public TextView getBtnBuy() {
        return btnBuy;
    }

    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    private void initViews() {
        // Inflates with attachToRoot true, so the returned view is this layout and findViewById
        // below searches the inflated children.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_cart_bottom, this, true);
        cartLayout = (RelativeLayout) findViewById(R.id.rl_goodsdetail_cart);
        icBuy = (TextView) findViewById(R.id.ic_buy);
        icBuyDot = (HandyTextView) findViewById(R.id.ic_buy_dot);
        detailMoney = (HandyTextView) findViewById(R.id.htv_detail_money);
        btnBuy = (TextView) findViewById(R.id.btn_buy);
        buyNow = (TextView) findViewById(R.id.buy_now);

        // All four areas share this one listener; onClick tells them apart by view id.
        cartLayout.setOnClickListener(this);
        detailMoney.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        buyNow.setOnClickListener(this);

    }

    /**
     * 设置  “立即购买” 隐藏或显示
     *
     * @param visible true显示 ， false隐藏
     */
    public void setBuyNowVisible(boolean visible) {
        if (visible)
            buyNow.setVisibility(VISIBLE);
        else
            buyNow.setVisibility(GONE);
    }

    public void setState(int mode, int loginState, int cartCount, double totalPrice) {
        this.mode = mode;
        this.loginState = loginState;
        this.cartCount = cartCount;
        this.totalPrice = totalPrice;
        updateView();
    }

    /**
     * 带着库存
     *
     * @param mode
     * @param loginState
     * @param cartCount
     * @param totalPrice
     * @param stock
     */
    public void setStateWithStock(int mode, int loginState, int cartCount, double totalPrice, int stock) {
        this.mode = mode;
        this.loginState = loginState;
        this.cartCount = cartCount;
        this.totalPrice = totalPrice;
        this.stock = stock;
        updateView();
    }

    private void updateView() {
        switch (loginState) {
            case 1:
                if (mode == 1) {
                    btnBuy.setText("立即结算");
                } else {
                    btnBuy.setText("加入购物车");
                }
                // Badge and price show only when both count and price are positive. The badge is
                // created on first need and reused afterwards.
                if (cartCount > 0 && totalPrice > 0) {
                    btnBuy.setSelected(true);
                    icBuy.setSelected(true);
                    if (badge == null) {
                        badge = new BadgeView(context);
                        badge.setTargetView(icBuy);
                    }
                    badge.setVisibility(VISIBLE);
                    // Counts above 99 are capped in the badge text, e.g. 150 shows 99+.
                    if (cartCount > 99) {
                        badge.setBadgeCount("99+");
                    } else {
                        badge.setBadgeCount(cartCount);
                    }
                    detailMoney.setText(StringUtils.formatPrice(context, totalPrice));
                } else {
                    if (badge != null)
                        badge.setVisibility(GONE);
                    // For an empty cart, mode 1 deselects the buttons and says the cart is empty.
                    // Other modes keep them selected and still show the formatted price.
                    if (mode == 1) {
                        btnBuy.setSelected(false);
                        icBuy.setSelected(false);
                        detailMoney.setText("购物车是空的");
                    } else {
                        btnBuy.setSelected(true);
                        icBuy.setSelected(true);
                        detailMoney.setText(StringUtils.formatPrice(context, totalPrice));
                    }
                }

                // Runs after the branches above, so a stock of zero or less always overrides the
                // button text and selection and hides buy-now.
                if (stock <= 0) {
                    btnBuy.setText("已售罄");
                    btnBuy.setSelected(false);
                    buyNow.setVisibility(GONE);
                }

                break;
            case 2:
                icBuy.setSelected(false);
                btnBuy.setSelected(false);
                btnBuy.setText("去登录");
                detailMoney.setText("去登录");
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // While logged out, every clickable area opens LoginActivity with request code 1; the
        // context must be an Activity.
        if (loginState == 2) {
            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
            return;
        }
        // In mode 1 with items in the cart, any tap, including the buy button, broadcasts
        // intent.goto_cart instead of reaching the listener.
        if (mode == 1 && cartCount > 0) {
            if (cartCount > 0) {
                Intent intent = new Intent("intent.goto_cart");
                context.sendBroadcast(intent);
            } else {
                ToastUtils.show((Activity) context, "您还未选购商品");
            }

        } else {
            // Every other case needs a listener. Without one the tap is only logged, even for the
            // cart and price areas that never call it.
            if (cartListener == null) {
                LogUtils.error("请先设置监听onCartListener");
                return;
            }
            switch (view.getId()) {
                case R.id.rl_goodsdetail_cart:
                    // Cart and price taps only navigate in mode 2; in mode 1 with an empty cart
                    // they do nothing.
                    if (mode == 2) {
                        Intent intent = new Intent("intent.goto_cart");
                        context.sendBroadcast(intent);
                    }
                    break;
                case R.id.htv_detail_money:
                    if (mode == 2) {
                        Intent intent = new Intent("intent.goto_cart");
                        context.sendBroadcast(intent);
                    }
                    break;
                case R.id.buy_now:
                    cartListener.onBuyNowClick();
                    break;
                case R.id.btn_buy:
                    cartListener.onBuyClick();
                    break;
            }
        }

    }

    /**
     * 获取购物车icon的位置
     *
     * @return result[] 0:x  1:y
     */
    public int[] getEndLocation() {
        // getLocationInWindow fills this with the icon's top-left corner in window coordinates, so
        // the result is only meaningful once the view is laid out.
        int[] result = new int[2];

        icBuy.getLocationInWindow(result);

        return result;
    }
}
