/*
 * Bottom dialog for buying one store item straight away. bindData loads the first goods item of a
 * StoreShop plus a shipping address. The plus and minus buttons ask the server to change the cart
 * count, and submit opens the order confirmation screen. The goods, storeShop and shippingAddress
 * fields are filled by bindData and read by every click handler, so bindData must run before the
 * user taps anything. The local buy count changes only after the server answers with code 100. The
 * context must be an Activity, because every toast and the navigation cast it.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.StoreShop;
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.FastClickUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuynowUpglideDialog extends Dialog {

    @BindView(R.id.goodsIcon)
    ImageView goodsIcon;
    @BindView(R.id.closeIcon)
    ImageButton closeIcon;
    @BindView(R.id.price)
    HandyTextView price;
    @BindView(R.id.kucun)
    HandyTextView kucun;
    @BindView(R.id.sub)
    ImageButton sub;
    @BindView(R.id.count)
    HandyTextView count;
    @BindView(R.id.add)
    ImageButton add;
    @BindView(R.id.submit)
    Button submit;

    Context context;
    /**
     * Set only by bindData and null until then; goods also stays null if reading the first goods
     * item throws on a first call.
     */
    ShippingAddress shippingAddress = null;
    StoreShop storeShop = null;
    Goods goods = null;
    //网络框架
    AsyncHttpClient httpClient;

    public BuynowUpglideDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_buynow_upglide);
        ButterKnife.bind(this);
        this.context = context;
        // One client per dialog, reused for every count update.
        httpClient = new AsyncHttpClient();
        // Window setup needs the content view set above; the dialog is pinned to the bottom and
        // stretched to the full screen width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = d.widthPixels * 1;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        // Listeners are attached after ButterKnife.bind, since the buttons are null until binding
        // has run.
        setupListeners(context);
    }

    private void setupListeners(Context context) {
        //关闭对话框
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuynowUpglideDialog.this.dismiss();
            }
        });
        //减少商品数量
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseCount();
            }
        });
        //增加商品数量
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseCount();
            }
        });
        //提交立即购买
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs first, and the dialog is dismissed afterwards even when
                // goToConfirmOrder rejects the input and returns early.
                goToConfirmOrder();
                BuynowUpglideDialog.this.dismiss();
            }
        });
    }

    /**
     * 绑定数据到对话框
     */
    public void bindData(ShippingAddress shippingAddress, StoreShop storeShop) {
        // Any exception here is printed and swallowed. The address and shop are already stored by
        // then, but goods keeps its previous value if the list read fails. On a first call that
        // leaves it null, which the click handlers check.
        try {
            this.shippingAddress = shippingAddress;
            this.storeShop = storeShop;
            this.goods = (Goods) storeShop.getGoodsList().get(0);

            count.setText(String.valueOf(goods.getBuyCount()));
            price.setText("即时价：" + goods.getCanKaoPrice());
            kucun.setText("库存" + goods.getKucun());

            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), goodsIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加商品数量
     */
    private void increaseCount() {
        // Taps that FastClickUtils reports as too quick are ignored without any feedback.
        if (!FastClickUtils.isFastClick()) {
            if (goods == null) {
                ToastUtils.show((Activity) context, "修改商品数量失败");
                return;
            }
            // Reaching or exceeding stock blocks the increase.
            if (goods.getBuyCount() >= goods.getKucun()) {
                ToastUtils.show((Activity) context, "库存不足");
                return;
            }

            //更新购物车到本地和远程服务器
            updateCart(1);
        }
    }


    /**
     * 减少商品数量
     */
    private void decreaseCount() {
        if (!FastClickUtils.isFastClick()) {
            if (goods == null) {
                ToastUtils.show((Activity) context, "修改商品数量失败");
                return;
            }

            // A count of 1 is the floor: the tap is ignored silently, so this path never sends a
            // decrease below one.
            if (goods.getBuyCount() == 1) {
                return;
            }

            //更新购物车到本地和远程服务器
            updateCart(2);
        }
    }

    /**
     * 更新购物车到本地和远程服务器
     *
     * @param type 1 增加，2 减少
     */
    private synchronized void updateCart(final int type) {
        // Each request moves the cart by exactly one unit: buyCount is always 1, and type picks
        // the direction.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("goodsId", String.valueOf(goods.getGoodsId()));
        params.put("buyCount", "1");
        params.put("storeId", HSApplication.quickStoreId);
        params.put("shopType", "2");
        params.put("type", String.valueOf(type));
        // HSApplication.village must be non-null here, because its id is read while the request is
        // built.
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        httpClient.postAsync("https://api.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // Code 100 applies the same one-unit change locally and refreshes the count
                    // text. Code 101 shows a failure toast, and any other code is ignored, leaving
                    // the count unchanged.
                    switch (json.getInt("code")) {
                        case 100:

                            switch (type) {
                                case 1:
                                    goods.setBuyCount(goods.getBuyCount() + 1);
                                    break;
                                case 2:
                                    goods.setBuyCount(goods.getBuyCount() - 1);
                                    break;
                            }
                            count.setText(String.valueOf(goods.getBuyCount()));
                            break;
                        case 101:
                            ToastUtils.show((Activity) context, "立即购买失败");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show((Activity) context, "立即购买失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show((Activity) context, "立即购买失败");
            }
        });
    }

    /**
     * 跳转到确认订单界面
     */
    private void goToConfirmOrder() {
        if (goods == null) {
            ToastUtils.show((Activity) context, "立即购买失败");
            return;
        }
        if (goods.getBuyCount() < 1) {
            ToastUtils.show((Activity) context, "至少购买一件商品");
            return;
        }
        // The amount is unit price times count: 3 items at 12.5 give 37.5. If the store's start
        // price were 50, the store freight would be added, because 37.5 is below it.
        double quickTotalAmount = goods.getBuyCount() * goods.getCanKaoPrice();
        double quickTotalFreight = 0;
        if (quickTotalAmount < storeShop.getStartPrice()) {
            quickTotalFreight = storeShop.getFreight();
        }
        // Every goods item in the store is marked checked, not just the one being bought.
        for (int k = 0; k < storeShop.getGoodsList().size(); k++) {
            ((Goods) storeShop.getGoodsList().get(k)).setChecked(true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("quickStoreShop", storeShop);
        // Only the quick totals carry values; the morrow totals and the discount are passed as
        // zero.
        bundle.putInt("morrowTotalBuyCount", 0);
        bundle.putDouble("morrowTotalAmount", 0);
        bundle.putInt("quickTotalBuyCount", goods.getBuyCount());
        bundle.putDouble("quickTotalAmount", quickTotalAmount);
        bundle.putDouble("quickTotalDiscount", 0);
        bundle.putDouble("quickTotalFreight", quickTotalFreight);
        bundle.putSerializable("shippingAddress", shippingAddress);
        IntentUtils.startActivity((Activity) context, ConfirmOrderActivity.class, bundle, false);
    }
}
