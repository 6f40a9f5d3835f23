/*
 * Dialog for changing how many of one goods item are in the cart, bounded below by one and above
 * by the item's stock. The count lives in buyCount, which the minus and plus buttons and typed
 * text all update, with the text field kept in step. On submit a changed count is posted to the
 * cart endpoint; on the success code the CountChangeListener gets the new count and the main
 * screen's cart badge is updated, and the dialog closes after any reply or error.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class AddAndSubDialog extends Dialog {


    @BindView(R.id.iv_btn_sub)
    ImageView ivBtnSub;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.iv_btn_add)
    ImageView ivBtnAdd;
    @BindView(R.id.btn_cancle)
    HandyTextView btnCancle;
    @BindView(R.id.btn_submit)
    HandyTextView btnSubmit;
    /**
     * Count being edited; it starts from the goods' current cart count and is the value submitted.
     */
    private int buyCount = 0;
    private Goods goods;
    CountChangeListener listener;
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    public AddAndSubDialog(@NonNull Context context,Goods goods,CountChangeListener listener) {
        super(context, R.style.CustomDialogStyle);
        // The layout must be set before ButterKnife.bind, and both must run before initView, which
        // uses the bound views.
        setContentView(R.layout.dialog_addandsub);
        ButterKnife.bind(this);
        this.goods = goods;
        this.listener = listener;
        initView(context);
    }

    private void initView(final Context context) {
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕宽度的0.8
        dialogWindow.setAttributes(lp);
        buyCount = goods.getBuyCount();
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The minus icon shows as active only while the typed count exceeds one; empty
                // text leaves the icon as it was.
                if(!StringUtils.isEmpty((CharSequence) s.toString().trim())) {
                    if(Integer.valueOf(s.toString().trim())>1) {
                        ivBtnSub.setImageResource(R.mipmap.ic_subtraction);
                    }else {
                        ivBtnSub.setImageResource(R.mipmap.ic_subtraction_default);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed values over stock are clamped: with stock 5, typing 8 sets buyCount to 5,
                // rewrites the text to 5 and shows a toast. The rewrite re-enters this watcher,
                // but 5 is not over stock, so it stops there. Empty text leaves buyCount at its
                // last value.
                if(!StringUtils.isEmpty((CharSequence) s.toString().trim())) {
                    buyCount = Integer.valueOf(s.toString().trim());
                    if(buyCount>goods.getKucun()) {
                        buyCount = (int) goods.getKucun();
                        etCount.setText(String.valueOf(buyCount));
                        ToastUtils.show((Activity)context,"已是最大库存");
                    }
                }

            }
        });
        ivBtnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stops at one; at one it only shows a toast.
                if(buyCount>1) {
                    buyCount --;
                    etCount.setText(String.valueOf(buyCount));
                }else {
                    ToastUtils.show((Activity) context,"本商品单次最少购买一件");
                }

            }
        });

        ivBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments only while below stock, so the button alone cannot pass it.
                if(buyCount< goods.getKucun()) {
                    buyCount ++;
                    etCount.setText(String.valueOf(buyCount));
                }else {
                    ToastUtils.show((Activity) context,"商品库存不足");
                }
            }
        });


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a zero count is raised to one, an over-stock count is reset
                // to the stock, an unchanged count just closes, and only a changed valid count is
                // sent.
                if(buyCount==0) {
                    buyCount = 1;
                    etCount.setText(String.valueOf(buyCount));
                    ToastUtils.show((Activity) context,"本商品单次最少购买一件");
                }else if(buyCount>goods.getKucun()) {
                    // Setting the text fires the watcher, which also clamps buyCount to the stock.
                    etCount.setText(String.valueOf(goods.getKucun()));
                    ToastUtils.show((Activity) context,"超出库存数量");
                }else if(goods.getBuyCount()!=buyCount){

                    addToCart(context);
                }else {
                    dismiss();
                }
            }
        });

        // Showing the start count runs the watcher once, which sets the minus icon to match; the
        // cursor goes to the end of the text.
        etCount.setText(String.valueOf(buyCount));
        etCount.setSelection(String.valueOf(buyCount).length());

    }

    private void addToCart(final Context context) {
        HashMap<String,String> params = new HashMap<>();
        // Fields sent: the session token from HSApplication, goods and store ids, the new count,
        // shop type, a fixed type of 3 and the current village id, all as strings.
        params.put("token",HSApplication.token);
        params.put("goodsId",String.valueOf(goods.getGoodsId()));
        params.put("buyCount",String.valueOf(buyCount));
        params.put("storeId",String.valueOf(goods.getStoreId()));
        params.put("shopType",String.valueOf(goods.getShopType()));
        params.put("type",String.valueOf(3));
        params.put("villagegId",String.valueOf(HSApplication.village.getVillageId()));


        httpClient.postAsync("https://api.shop.example:443/app/car/addCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {


                try {
                    // Code 100 is success: the listener gets the count and the badge takes
                    // totalBuyCount from the reply. Code 101 shows the server message, 102 opens
                    // the login screen, and any other code does nothing before the dismiss below.
                    switch (response.getInt("code")) {
                        case 100:
                            listener.onCountChanged(buyCount);
                            int total = response.getInt("totalBuyCount");
                            //更新购物车角标
                            AppMainActivity.instance.updateBadge(total);
                            break;
                        case 101:
                            ToastUtils.show((Activity)context,response.getString("msg"));
                            break;
                        case 102:
                            IntentUtils.startActivity((Activity)context,LoginActivity.class,false);
                            break;
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                }

            }

            @Override
            public void onError(Throwable errorMsg) {
                ToastUtils.show((Activity)context,"网络异常，请稍后重试");
                dismiss();
            }
        });

    }



    /**
     * Told the submitted count only after the server answers with code 100.
     */
    public interface CountChangeListener
    {
        void onCountChanged(int count);
    }
}
