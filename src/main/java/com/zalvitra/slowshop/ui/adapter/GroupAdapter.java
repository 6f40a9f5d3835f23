/*
 * Lists group-buy goods, each row with a cart button that adds one unit to the cart over HTTP and
 * a row tap that opens the goods detail screen. Before sending anything, the cart button checks
 * sold-out status, then shop status, then login. A static flag blocks further add-to-cart requests
 * until the current one answers. On success the adapter lowers local stock, redraws, reports the
 * cart totals to the callback and updates the main screen's badge.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.IntDoubleCallback;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.GroupListActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupAdapter extends SimpleListAdapter<Goods> {

    /**
     * Receives the total item count and total price after a successful add; it may be null, which
     * is checked before each call.
     */
    private IntDoubleCallback cartListener;
    //为true时允许发起加入购物车请求
    private static boolean buyLocked=true;

    public GroupAdapter(Context context, IntDoubleCallback listener) {
        super(context);
        this.cartListener = listener;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Goods goods = items.get(position);
        ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivItemGroupGood, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        // The image is a square whose side is 27/75 of the screen width; for example, on a 1080 px
        // screen, 1080*27 = 29160 and 29160/75 = 388.8, which integer division truncates to 388
        // px.
        holder.ivItemGroupGood.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 27 / 75, ScreenUtils.getScreenWidth(context) * 27 / 75));
        holder.tvGroupGoodPrice.setText(goods.getPrice() + "");
        holder.tvGroupGoodName.setText(goods.getGoodsName());
        holder.tvGroupGoodDescribe.setText(goods.getGoodsDecribes());

        // Any positive shopStatus shows the grey cart icon; the click handler below still runs and
        // shows the matching message for status 1 or 2.
        if (goods.getShopStatus() > 0) {
            holder.ivGroupGoodBuy.setImageResource(R.mipmap.ic_cart_gray);
        } else {
            holder.ivGroupGoodBuy.setImageResource(R.mipmap.ic_group_buy);
        }

        // The anonymous listener needs a final variable, and holder is not one because it is
        // assigned in two branches above.
        final ViewHolder finalHolder = holder;
        holder.ivGroupGoodBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sold-out status 2 is checked before shop status, so a sold-out item in a closed
                // shop reports that it is sold out.
                if (goods.getStatus() == 2) {
                    ToastUtils.show((Activity) context, "商品已售罄");
                } else {
                    if (goods.getShopStatus() == 1) {
                        ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                    } else if (goods.getShopStatus() == 2) {
                        ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                    } else {
                        // When not logged in, the button opens the login screen with request code
                        // 1 and sends no request.
                        if (!LoginUtils.isLogin()) {
                            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);//跳转登陆
                        } else {
                            // The flag is static, so one pending request blocks the cart button on
                            // every row of every GroupAdapter until onJsonResponse or onError
                            // resets it; taps made in the meantime are ignored.
                            if (buyLocked) {
                                buyLocked=false;
                                // The fly animation starts before the request, so it plays
                                // whatever the server answers, and it reads the cart position from
                                // GroupListActivity.instance.
                                AddToCartAnimator.flyToTarget(context, finalHolder.ivGroupGoodBuy, GroupListActivity.instance.getCartLocation());
                                HashMap<String, String> requestParams = new HashMap<>();
                                requestParams.put("token", HSApplication.token);
                                requestParams.put("goodsId", String.valueOf(goods.getGoodsId()));
                                // Each tap asks for exactly one unit.
                                requestParams.put("buyCount", String.valueOf(1));
                                requestParams.put("storeId", String.valueOf(goods.getStoreId()));
                                requestParams.put("shopType", String.valueOf(goods.getShopType()));
                                requestParams.put("type", String.valueOf(1));
                                requestParams.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                                // Every branch of both callbacks sets buyLocked back to true; any
                                // new branch must do the same, or the cart buttons stay blocked.
                                helper.request("https://shop.example:443/slowbuy/car/addCar", requestParams, new JsonResponseHandler() {
                                    @Override
                                    public void onJsonResponse(JSONObject jsonObject) {
                                        try {
                                            int code = jsonObject.getInt("code");
                                            switch (code) {
                                                case 100:
                                                    // Stock is decremented and the list redrawn before
                                                    // the totals are read, so if totalBuyCount or
                                                    // totalPrice is absent, the JSON getter throws into
                                                    // the catch below after that update has already
                                                    // happened.
                                                    goods.setKucun(goods.getKucun() - 1L);
                                                    buyLocked=true;
                                                    notifyDataSetChanged();
                                                    int totalCount = jsonObject.getInt("totalBuyCount");
                                                    double totalPrice = jsonObject.getDouble("totalPrice");
                                                    if (cartListener != null) {
                                                        cartListener.onResult(totalCount, totalPrice);
                                                    }
                                                    AppMainActivity.instance.updateBadge(totalCount);
                                                    break;
                                                case 101:
                                                    buyLocked=true;
                                                    // The server message is shown only when it is
                                                    // non-empty; getString throws if msg is absent, and
                                                    // the catch below handles that.
                                                    if (!StringUtils.isEmpty((CharSequence) jsonObject.getString("msg"))) {
                                                        ToastUtils.show((Activity) context, jsonObject.getString("msg"));
                                                    }
                                                    break;
                                                case 102:
                                                    // Code 102 sends the user to the login screen with
                                                    // the same request code as the pre-check above.
                                                    IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);//跳转登陆
                                                    buyLocked=true;
                                                    break;
                                                default:
                                                    buyLocked=true;
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            // Any parsing failure unlocks the button so the user
                                            // can tap again.
                                            buyLocked=true;
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // On a failed request the button is unlocked and nothing
                                        // is shown to the user.
                                        buyLocked=true;
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        holder.llGroupAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens the detail screen with a plain start rather than for result,
                // passing the goods id under the same key the collect list uses.
                if (goods != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                    IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, bundle,false);
                }
            }
        });
        return convertView;
    }

    /**
     * Created once per inflated row and kept in the row's tag; ButterKnife fills the fields from
     * the annotated ids.
     */
    class ViewHolder {
        @BindView(R.id.iv_item_group_good)
        ImageView ivItemGroupGood;
        @BindView(R.id.tv_group_good_name)
        TextView tvGroupGoodName;
        @BindView(R.id.tv_group_good_describe)
        TextView tvGroupGoodDescribe;
        @BindView(R.id.tv_group_good_price)
        TextView tvGroupGoodPrice;
        @BindView(R.id.iv_group_good_buy)
        ImageView ivGroupGoodBuy;
        @BindView(R.id.ll_group_all)
        LinearLayout llGroupAll;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
