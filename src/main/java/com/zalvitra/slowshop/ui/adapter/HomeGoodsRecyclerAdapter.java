/*
 * Renders each Goods item of the home list as a RecyclerView row and handles that row's two taps:
 * open the goods detail page, or add one unit to the cart on the server. onCreateItemViewHolder
 * inflates item_home_goods and GoodsViewHolder looks up its views once. onBindItemViewHolder then
 * fills those views from items.get(position) and attaches fresh click listeners that capture that
 * row's Goods. Add-to-cart taps from every row of one adapter share the addingToCart flag. A
 * request can only start while the flag is true; the flag is set to false when the request starts
 * and back to true in every callback path.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页主页面适配器
 */
public class HomeGoodsRecyclerAdapter extends BaseRecyclerViewAdapter<Goods> {

    //是否加入购物车操作，正在请求网络，暂不允许点击其它添加到购物车按钮
    private boolean addingToCart = true;

    public HomeGoodsRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * 得到一个viewholder
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LogUtils.error("---HomeGoodsRecyclerAdapter----getViewHolder----------");
        // Passing parent with attachToRoot false lets the row use the parent's layout params,
        // while RecyclerView itself attaches the view.
        View view = inflater.inflate(R.layout.item_home_goods, parent, false);
        RecyclerView.ViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    /**
     * 绑定数据，初始化每一项的数据
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only GoodsViewHolder rows are filled; any other holder passed here is left as it is.
        if (holder instanceof GoodsViewHolder) {
            LogUtils.error("---HomeGoodsRecyclerAdapter----bindViewData----------" + position);
            final GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            // items comes from the base adapter, and position must be a valid index into it.
            final Goods goods = items.get(position);
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), viewHolder.goodsIcon,
                    ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // The icon is a square 22/75 of the screen width, multiplied before dividing: a 1080
            // px screen gives 1080*22/75 = 23760/75 = 316 px.
            viewHolder.goodsIcon.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 22 / 75,
                    ScreenUtils.getScreenWidth(context) * 22 / 75));
            viewHolder.goodsNameText.setText(StringUtils.toDisplayText(goods.getGoodsName()));
            //明日达商品
            if (goods.getShopType() == 1) {
                // For shopType 1, price is the main figure and canKaoPrice the second, and both
                // the second price and its label are always shown. Visibility is set explicitly in
                // each branch because recycled rows keep whatever the last bound item set.
                viewHolder.goodsPriceText.setText("" + goods.getPrice());
                viewHolder.goodsCanKaoPriceText.setText("" + goods.getCanKaoPrice());
                viewHolder.shopTypeLabel.setText(context.getString(R.string.morrow_str));
                viewHolder.secondaryLabel.setText(context.getString(R.string.market_str));
                viewHolder.buyIcon.setImageResource(R.mipmap.ic_morrow_cart);
                viewHolder.goodsCanKaoPriceText.setVisibility(View.VISIBLE);
                viewHolder.secondaryLabel.setVisibility(View.VISIBLE);

                //快速达商品
            } else if (goods.getShopType() == 2) {
                // For shopType 2 the two figures swap places: canKaoPrice becomes the main price
                // and price the secondary one.
                viewHolder.goodsPriceText.setText("" + goods.getCanKaoPrice());
                viewHolder.goodsCanKaoPriceText.setText("" + goods.getPrice());
                viewHolder.shopTypeLabel.setText(context.getString(R.string.quick_str));
                viewHolder.secondaryLabel.setText(context.getString(R.string.morrow_str));
                viewHolder.buyIcon.setImageResource(R.mipmap.ic_quick_cart);
                // A shopType 2 item whose price is 0 or negative has no second price to show, so
                // the secondary price and its label are hidden.
                if (goods.getPrice() <= 0) {
                    viewHolder.goodsCanKaoPriceText.setVisibility(View.GONE);
                    viewHolder.secondaryLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.goodsCanKaoPriceText.setVisibility(View.VISIBLE);
                    viewHolder.secondaryLabel.setVisibility(View.VISIBLE);
                }
            }
            //商品为售罄状态 status 2
            if (goods.getStatus() == 2) {
                // A sold-out item swaps the cart icon for the sold-out label.
                viewHolder.buyIcon.setVisibility(View.GONE);
                viewHolder.soldOutLabel.setVisibility(View.VISIBLE);
                //商品为可售 门店状态0营业 1节假日放假 2休息
            } else {
                viewHolder.buyIcon.setVisibility(View.VISIBLE);
                viewHolder.soldOutLabel.setVisibility(View.GONE);
                // Any non-zero shop status greys the cart icon. This runs after the shop-type
                // branch, so it replaces the cart image that branch chose.
                if (goods.getShopStatus() > 0) {
                    viewHolder.buyIcon.setImageResource(R.mipmap.ic_cart_gray);
                }
            }
            //代购商品标识 goodsType 2 代购
            if (goods.getGoodsType() == 2) {
                viewHolder.daigouIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.daigouIcon.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled holder always acts on the Goods
            // now at its position rather than an earlier one.
            viewHolder.cartContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order: sold out, holiday closure, resting shop, then
                    // login. Only an item that passes all of them, while no other add request from
                    // this adapter is in flight, reaches the network call. Each toast casts
                    // context, so the adapter must be built with an Activity.
                    if (goods.getStatus() == 2) {
                        ToastUtils.show((Activity) context, "商品已售罄");
                        //商品为可售 门店状态0营业 1节假日放假 2休息
                    } else if (goods.getShopStatus() == 1) {
                        ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                    } else if (goods.getShopStatus() == 2) {
                        ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                    } else if (!LoginUtils.isLogin()) {
                        // An item that passes the stock and shop checks but has no logged-in user
                        // opens the login screen, and nothing is sent.
                        IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
                    } else if (addingToCart) {
                        // Clearing the flag before the request blocks add-to-cart taps on every
                        // row of this adapter until one of the callbacks below sets it back.
                        addingToCart = false;
                        // The fly-to-cart animation starts from this row's cart icon at the moment
                        // of the tap and does not wait for the server.
                        AddToCartAnimator.flyToCart(context, viewHolder.buyIcon);
                        // Each request adds exactly one unit (buyCount 1) with type 1, keyed by
                        // the session token, goods, store and shop type.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("token", HSApplication.token);
                        params.put("goodsId", String.valueOf(goods.getGoodsId()));
                        params.put("buyCount", String.valueOf(1));
                        params.put("storeId", String.valueOf(goods.getStoreId()));
                        params.put("shopType", String.valueOf(goods.getShopType()));
                        params.put("type", String.valueOf(1));
                        // HSApplication.village must already be set at this point, or reading its
                        // id fails before any request is sent.
                        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                        helper.request("https://www.shop-api.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
                            @Override
                            public void onJsonResponse(JSONObject response) {
                                try {
                                    //100 成功,101 失败(会弹层失败信息),102 需重新登录
                                    switch (response.getInt("code")) {
                                        case 100:
                                            addingToCart = true;
                                            // getInt throws JSONException when totalBuyCount is
                                            // missing, which falls into the catch below and still
                                            // re-enables adding.
                                            int totalBuyCount = response.getInt("totalBuyCount");
                                            // The badge is set to the server's total count rather
                                            // than incremented locally, so it matches the cart on
                                            // the server.
                                            AppMainActivity.instance.updateBadge(totalBuyCount);
                                            break;
                                        case 101:
                                            addingToCart = true;
                                            // A 101 reply shows its msg only when that text is
                                            // non-empty; either way adding is allowed again.
                                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                                ToastUtils.show((Activity) context, response.getString("msg"));
                                            }
                                            break;
                                        case 102:
                                            // A 102 reply sends the user to log in again and frees
                                            // the flag, so the tap can be retried after login.
                                            IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
                                            addingToCart = true;
                                            break;
                                        default:
                                            addingToCart = true;
                                            break;
                                    }
                                } catch (Exception e) {
                                    // A reply without a readable integer code, or any other
                                    // exception while handling it, still frees the flag so the add
                                    // button does not stay blocked.
                                    addingToCart = true;
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or transport failures free the flag silently, with no
                                // message to the user.
                                addingToCart = true;
                            }
                        });

                    }
                }
            });

            // Tapping the row body opens the detail screen, passing the goods id as a long under
            // extras_key_goodsid.
            viewHolder.homeGoodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (goods != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                        IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, bundle, false);
                    }
                }
            });

        }
    }

    /**
     * Holds the row's views so they are looked up once per inflated row and reused on each rebind.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout homeGoodsLayout;
        // 货品图
        ImageView goodsIcon;
        // 货品名
        HandyTextView goodsNameText;
        // 一级价格
        HandyTextView goodsPriceText;
        // 二级价格
        HandyTextView goodsCanKaoPriceText;
        // 一级价格标签
        HandyTextView shopTypeLabel;
        // 二级价格标签
        HandyTextView secondaryLabel;
        // 购物车图标
        ImageView buyIcon;
        // 售罄标签
        HandyTextView soldOutLabel;
        /**
         * The tap target for add-to-cart; buyIcon is only the visible icon and the start point of
         * the animation.
         */
        FrameLayout cartContainer;
        //代购标识
        ImageView daigouIcon;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            // Each lookup is cast straight to its widget type, so item_home_goods must contain
            // every id below with a matching view class.
            homeGoodsLayout = (LinearLayout) itemView.findViewById(R.id.ll_home_goods);
            daigouIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon_daigou);
            goodsIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
            goodsNameText = (HandyTextView) itemView.findViewById(R.id.htv_goods_name);
            goodsPriceText = (HandyTextView) itemView.findViewById(R.id.htv_goods_price);
            goodsCanKaoPriceText = (HandyTextView) itemView.findViewById(R.id.htv_goods_cankaoprice);
            shopTypeLabel = (HandyTextView) itemView.findViewById(R.id.htv_goods_txt1);
            secondaryLabel = (HandyTextView) itemView.findViewById(R.id.htv_goods_txt2);
            buyIcon = (ImageView) itemView.findViewById(R.id.iv_goods_buy);
            soldOutLabel = (HandyTextView) itemView.findViewById(R.id.htv_goods_none);
            cartContainer = (FrameLayout) itemView.findViewById(R.id.fl_cart);
        }
    }


}
