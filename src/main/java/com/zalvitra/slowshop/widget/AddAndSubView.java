/*
 * A quantity stepper for one Goods item: the minus and plus buttons change the cart amount by one
 * through a server request, and tapping the count opens a dialog for entering a number. setData
 * must run before any click, since the click path reads goods and the request uses the client and
 * listener passed there. Local state changes only after the server answers with code 100. Then the
 * goods count moves by one, the listener is told 1 for add or 2 for subtract (3 for a dialog
 * change), the minus icon is refreshed, and the main activity badge gets the server's cart total.
 * Icons come in two colour sets picked by shopType 1 or 2.
 */
package com.zalvitra.slowshop.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.dialog.AddAndSubDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class AddAndSubView extends LinearLayout implements View.OnClickListener {
    private View contentView;
    private HandyTextView addButton;
    private HandyTextView countView;
    private HandyTextView subButton;

    private Goods goods;
    private Context context;

    /**
     * Selects the icon colour set and is sent with each request; values other than 1 and 2 leave
     * the pressed icons unset.
     */
    private int shopType = 0;
    private int storeId = 0;
    private AsyncHttpClient httpClient;
    private OnCountChangeListener listener;

    public AddAndSubView(Context context) {
        super(context);
        init(context);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddAndSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and then added, so the layout root's own layout params are
        // dropped and the defaults from addView apply.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_addandsub, null);
        addButton = (HandyTextView) contentView.findViewById(R.id.htv_add);
        countView = (HandyTextView) contentView.findViewById(R.id.htv_count);
        subButton = (HandyTextView) contentView.findViewById(R.id.htv_sub);
        addView(contentView);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        countView.setOnClickListener(this);
    }

    public void setData(AsyncHttpClient httpClient, Goods goods, int shopType,
                        int storeId, OnCountChangeListener listener) {
        this.httpClient = httpClient;
        this.goods = goods;
        this.shopType = shopType;
        this.storeId = storeId;
        this.listener = listener;

        // The label is written only here, so a changed count shows when setData runs again.
        countView.setText(goods.getBuyCount() + "");

        // Plus keeps the normal icon once the count reaches stock. With count 3 and stock 3 it
        // stays normal; with count 2 it takes the shopType colour.
        if (goods.getBuyCount() >= goods.getKucun()) {
            addButton
                    .setBackgroundResource(R.mipmap.ic_add_normal);
        } else {
            switch (shopType) {
                case 1:
                    addButton
                            .setBackgroundResource(R.mipmap.ic_add_pressed);
                    break;
                case 2:
                    addButton
                            .setBackgroundResource(R.mipmap.ic_add_pressed_yellow);
                    break;
                default:
                    break;
            }
        }

        // Minus looks active only above one, matching decreaseCount's refusal at exactly one.
        if (goods.getBuyCount() > 1) {
            switch (shopType) {
                case 1:
                    subButton
                            .setBackgroundResource(R.mipmap.ic_sub_pressed);
                    break;
                case 2:
                    subButton
                            .setBackgroundResource(R.mipmap.ic_sub_pressed_yellow);
                    break;
                default:
                    break;
            }
        } else {
            subButton.setBackgroundResource(R.mipmap.ic_sub_normal);
        }

    }

    @Override
    public void onClick(View v) {

        // Status 2 or 3 blocks every button, including the count dialog, with a toast before the
        // tapped id is checked.
        switch (goods.getStatus()) {
            case 2:
                ToastUtils.show((Activity) context, "商品已售罄");
                return;
            case 3:
                ToastUtils.show((Activity) context, "商品已失效");
                return;
            default:
                break;
        }
        switch (v.getId()) {
            case R.id.htv_sub:
                decreaseCount(shopType, storeId);
                break;
            case R.id.htv_count:
                showCountDialog();
                break;
            case R.id.htv_add:
                // Refused when the count has reached or passed stock.
                if (goods.getBuyCount() >= goods.getKucun()) {
                    ToastUtils.show((Activity) context, "该商品库存不足");
                    return;
                }
                increaseCount(shopType, storeId);
                break;
            default:
                break;
        }
    }

    private void decreaseCount(int shopType, int storeId) {
        // A count of exactly one is the floor for the minus button, and no request is sent.
        if (goods.getBuyCount() == 1) {
            ToastUtils.show((Activity) context, "本商品单次最少购买一件");
            return;
        }
        addToCart(2, shopType, storeId, 1);
    }

    private void showCountDialog() {
        AddAndSubDialog dialog = new AddAndSubDialog(context, goods,
                new com.zalvitra.slowshop.ui.dialog.AddAndSubDialog.CountChangeListener() {
                    @Override
                    public void onCountChanged(int buyCount) {
                        // The dialog's value is written straight into goods with no server call
                        // here, and the listener gets 3.
                        goods.setBuyCount(buyCount);
                        listener.onCountChanged(3);
                    }
                });
        dialog.show();
    }

    private void increaseCount(int shopType, int storeId) {
        addToCart(1, shopType, storeId, 1);
    }

    /**
     * type 1 adds and type 2 removes buyCount units, and both callers pass 1. The token, village
     * id and store id go with each request.
     */
    private void addToCart(final int type, final int shopType, final int storeId,
                           final int buyCount) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("goodsId", String.valueOf(goods.getGoodsId()));
        params.put("buyCount", String.valueOf(buyCount));
        params.put("storeId", String.valueOf(storeId));
        params.put("shopType", String.valueOf(shopType));
        params.put("type", String.valueOf(type));
        params.put("villagegId",
                String.valueOf(HSApplication.village.getVillageId()));

        httpClient.postAsync("https://www.shop.example:443/slowbuy/car/addCar", params,
                new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            switch (code) {
                                case 100:
                                    // The count moves by one in the direction of the request only
                                    // now, once the server has confirmed with code 100.
                                    if (type == 1) {
                                        goods.setBuyCount(goods.getBuyCount() + 1);
                                        listener.onCountChanged(1);
                                    } else if (type == 2) {
                                        goods.setBuyCount(goods.getBuyCount() - 1);
                                        listener.onCountChanged(2);
                                    }
                                    // Same minus-icon rule as setData, checked again because the
                                    // count just changed.
                                    if (goods.getBuyCount() > 1) {
                                        switch (shopType) {
                                            case 1:
                                                subButton
                                                        .setBackgroundResource(R.mipmap.ic_sub_pressed);
                                                break;
                                            case 2:
                                                subButton
                                                        .setBackgroundResource(R.mipmap.ic_sub_pressed_yellow);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        subButton
                                                .setBackgroundResource(R.mipmap.ic_sub_normal);
                                    }
                                    // getInt throws if the key is absent; the catch below then
                                    // skips the badge update after the count has already changed.
                                    int totalBuyCount = response
                                            .getInt("totalBuyCount");
                                    AppMainActivity.instance
                                            .updateBadge(totalBuyCount);
                                    break;
                                // 101 shows the server's message and 102 opens the login screen;
                                // other codes do nothing.
                                case 101:
                                    ToastUtils.show((Activity) context,
                                            response.getString("msg"));
                                    break;
                                case 102:
                                    IntentUtils.startActivity((Activity) context,
                                            LoginActivity.class, false);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or transport failures leave the count untouched and show a
                        // toast.
                        ToastUtils.show((Activity) context, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Receives 1 after an add, 2 after a subtract and 3 after a dialog change; when it fires, the
     * updated amount is already stored in the goods object passed to setData.
     */
    public interface OnCountChangeListener {
        public void onCountChanged(int count);
    }
}
