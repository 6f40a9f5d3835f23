/*
 * Another quantity stepper for a Goods item. It posts single-unit add or remove requests to the
 * cart service with its own HTTP client, but leaves the count to its owner. Success is reported
 * through onAdded or onRemoved, and a count chosen in the dialog through onCountChanged, without
 * touching goods. It can also swap its controls for an image: showError picks a picture from the
 * goods status, showContent restores the controls and showLoading hides both. setData must be
 * called before clicks or showError, since both read the goods it stores.
 */
package com.zalvitra.slowshop.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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

/***
 *
 * 功能描述：加减控件
 */
public class AddSubView extends LinearLayout implements View.OnClickListener {

    private View contentView;
    private ImageView errorView;

    private HandyTextView addButton;
    private HandyTextView countView;
    private HandyTextView subButton;

    private Goods goods = null;
    private Context context;
    /**
     * Defaults sent in requests if setData never ran: store -1 and shopType 1.
     */
    private int storeId = -1;
    private int shopType = 1;
    private AsyncHttpClient httpClient;
    private OnCartChangeListener listener = null;

    public AddSubView(Context context) {
        super(context);
        init(context);
    }

    public AddSubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddSubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        httpClient = new AsyncHttpClient();

        // Inflated straight into this view, so the ids below are looked up on this view itself.
        LayoutInflater.from(context).inflate(R.layout.custom_layout_addsubview, this, true);
        contentView = findViewById(R.id.contentView);
        errorView = (ImageView) findViewById(R.id.errorView);

        addButton = (HandyTextView) findViewById(R.id.addsubview_add);
        subButton = (HandyTextView) findViewById(R.id.addsubview_sub);
        countView = (HandyTextView) findViewById(R.id.addsubview_count);

        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        countView.setOnClickListener(this);
    }

    public void setData(Goods goods, int storeId, int shopType, OnCartChangeListener listener) {
        this.goods = goods;
        this.storeId = storeId;
        this.shopType = shopType;
        this.listener = listener;

        // The count label is written only here, so a new value shows only when setData is called
        // again.
        countView.setText(String.valueOf(this.goods.getBuyCount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addsubview_add:
                increaseCount();
                break;
            case R.id.addsubview_sub:
                decreaseCount();
                break;
            case R.id.addsubview_count:
                AddAndSubDialog dialog = new AddAndSubDialog(context, goods,
                        new com.zalvitra.slowshop.ui.dialog.AddAndSubDialog.CountChangeListener() {
                            @Override
                            public void onCountChanged(int buyCount) {
                                // The dialog's number goes to the listener unchanged; neither
                                // goods nor the label is updated here.
                                listener.onCountChanged(buyCount);
                            }
                        });
                dialog.show();
                break;
        }
    }

    /**
     * 显示错误视图
     */
    public void showError() {
        // INVISIBLE keeps the controls' space, so the row does not resize when the image replaces
        // them.
        contentView.setVisibility(INVISIBLE);
        errorView.setVisibility(VISIBLE);
        // Only statuses 2 and 3 have images; any other status keeps whatever image was set before.
        switch (goods.getStatus()) {
            case 2:
                errorView.setImageResource(R.mipmap.ic_soldout);
                break;
            case 3:
                errorView.setImageResource(R.mipmap.ic_fail);
                break;
            default:
                break;
        }
    }

    /**
     * 显示内容视图
     */
    public void showContent() {
        contentView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * 隐藏内容视图与错误视图
     */
    public void showLoading() {
        // Content stays INVISIBLE rather than GONE, so its space is kept while both parts are
        // hidden.
        contentView.setVisibility(INVISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * 增加商品数量
     */
    private void increaseCount() {
        // Refused when the count has reached or passed stock.
        if (goods.getBuyCount() >= goods.getKucun()) {
            Toast.makeText(getContext(), "该商品库存不足", Toast.LENGTH_SHORT).show();
            return;
        }
        addToCart(1);
    }

    /**
     * 减少商品数量
     */
    private void decreaseCount() {
        // Sends a removal with no local check on the current count, unlike the stock check when
        // adding.
        addToCart(2);
    }

    private void addToCart(final int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("goodsId", String.valueOf(goods.getGoodsId()));
        // Always one unit per request.
        params.put("buyCount", "1");
        params.put("storeId", String.valueOf(storeId));
        params.put("shopType", String.valueOf(shopType));
        params.put("type", String.valueOf(type));
        params.put("villagegId", String.valueOf(HSApplication.village.getVillageId()));

        httpClient.postAsync("https://www.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        // On code 100 the listener is told which way the change went, and the main
                        // activity badge gets the server's cart total.
                        case 100:
                            switch (type) {
                                case 1:
                                    listener.onAdded();
                                    break;
                                case 2:
                                    listener.onRemoved();
                                    break;
                                default:
                                    break;
                            }
                            int totalBuyCount = response.getInt("totalBuyCount");
                            AppMainActivity.instance.updateBadge(totalBuyCount);
                            break;
                        // 101 shows the server's message and 102 opens the login screen; other
                        // codes do nothing.
                        case 101:
                            ToastUtils.show((Activity) getContext(), response.getString("msg"));
                            break;
                        case 102:
                            IntentUtils.startActivity((Activity) getContext(), LoginActivity.class, false);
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
                e.printStackTrace();
                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * onAdded and onRemoved fire only after a confirmed request; onCountChanged carries the amount
     * picked in the dialog.
     */
    public interface OnCartChangeListener {

        public void onAdded();

        public void onRemoved();

        public void onCountChanged(int count);
    }
}
