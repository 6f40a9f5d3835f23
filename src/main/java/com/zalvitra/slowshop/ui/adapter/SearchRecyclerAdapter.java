/*
 * Shows goods from a search in a RecyclerView list, one row per Goods, and handles taps on a row
 * and on its cart button. Binding picks the price texts and cart icon from the shop type.
 * Availability and store status then adjust the cart icon and the sold-out label. A row tap opens
 * the goods detail screen. A cart tap runs status, login and in-flight checks before it animates
 * the icon and posts an add-to-cart request. A static flag shared by every instance blocks further
 * cart requests until the pending one answers, and each response or error path sets it back.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.SearchResultActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchRecyclerAdapter extends BaseRecyclerViewAdapter<Goods> {

    // 是否可以执行加入购物车动画，防止连续点击的时候出现的问题
    private static boolean addingToCart = true;

    public SearchRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or beyond the item count are skipped and keep whatever the row already
        // showed.
        if (position < items.size()) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Goods goods = items.get(position);
            // Status 2 or 3 shows the unavailable label here, but the block further down decides
            // the final state. For status 3 that block takes its else branch and hides the label
            // again.
            if (goods.getStatus() ==2) {
                viewHolder.htvSearchgoodsNone.setVisibility(View.VISIBLE);
            } else if(goods.getStatus() ==3){
                viewHolder.htvSearchgoodsNone.setVisibility(View.VISIBLE);
            }
            viewHolder.htvSearchGoodsName.setText(goods.getGoodsName());
            // Shop type 1 puts the reference price in the main price view and the price in the
            // reference view, with the labels ordered to match; type 2 is the reverse. Any other
            // type leaves the texts and icon of the goods previously bound to this row.
            if (goods.getShopType() == 1) {
                viewHolder.htvSearchGoodsPrice.setText(goods.getCanKaoPrice()+"");
                viewHolder.htvSearchGoodsCankaoprice.setText(goods.getPrice()+"");
                viewHolder.htvSearchGoodsPriceTxt2.setText(context.getString(R.string.morrow_str));
                viewHolder.htvSearchGoodsPriceTxt1.setText(context.getString(R.string.market_str));
                viewHolder.ivSearchGoodsBuy.setImageResource(R.mipmap.ic_morrow_cart);// 明日购
            } else if (goods.getShopType() == 2) {
                viewHolder.htvSearchGoodsPrice.setText(goods.getPrice()+"");
                viewHolder.htvSearchGoodsCankaoprice.setText(goods.getCanKaoPrice()+"");
                viewHolder.htvSearchGoodsPriceTxt2.setText(context.getString(R.string.quick_str));
                viewHolder.htvSearchGoodsPriceTxt1.setText(context.getString(R.string.morrow_str));
                viewHolder.ivSearchGoodsBuy.setImageResource(R.mipmap.ic_quick_cart);// 速买购
            }
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), viewHolder.ivSearchGoodsIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // The icon is a square 20/75 of the screen width. The code multiplies before dividing
            // so integer math keeps precision: on a 1080 px screen, 1080 * 20 = 21600, and 21600 /
            // 75 = 288 px.
            viewHolder.ivSearchGoodsIcon.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 20 / 75, ScreenUtils.getScreenWidth(context) * 20 / 75));

            // This runs after the shop-type icon is set, so a positive store status can replace
            // that icon with the grey cart.
            if (goods.getStatus() ==2) {
                viewHolder.ivSearchGoodsBuy.setVisibility(View.GONE);
                viewHolder.htvSearchgoodsNone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSearchGoodsBuy.setVisibility(View.VISIBLE);
                viewHolder.htvSearchgoodsNone.setVisibility(View.GONE);
                if (goods.getShopStatus() >0) {
                    viewHolder.ivSearchGoodsBuy.setImageResource(R.mipmap.ic_cart_gray);
                }
            }

            if(goods.getGoodsType() == 2){
                viewHolder.ivSearchGoodsIconDaigou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSearchGoodsIconDaigou.setVisibility(View.GONE);
            }
            // Opens the detail screen with the goods id as a long extra and request code 1, so the
            // result returns to the hosting activity. The cast requires context to be an Activity.
            viewHolder.llSearchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        Bundle extras = new Bundle();
                        extras.putLong("extras_key_goodsid", goods.getGoodsId());
                        IntentUtils.startActivityForResult((Activity)  context, GoodsDetailActivity.class, extras, 1);
                    }
                }
            });
            viewHolder.flSearchCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 takes no action. Store status 1 and 2 only show a notice. Other
                    // positive store status values are greyed at bind time but still reach the
                    // login and request steps.
                    if (goods.getStatus() == 2) {
                        // 已抢光下线
                    } else  {
                        if(goods.getShopStatus()==1){
                            ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                        } else if(goods.getShopStatus()==2){
                            ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                        } else if (!LoginUtils.isLogin()) {
                            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                        } else if(addingToCart){
                            addingToCart = false;
                            //未登录状态不可以添加购物车
                            AddToCartAnimator.flyToTarget(context, viewHolder.ivSearchGoodsBuy, SearchResultActivity.instance.getCartEndLocation());
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("token", HSApplication.token);
                            params.put("goodsId", String.valueOf(goods.getGoodsId()));
                            params.put("buyCount", String.valueOf(1));// 默认加入购物车的商品为一件
                            params.put("storeId", String.valueOf(goods.getStoreId()));
                            params.put("shopType", String.valueOf(goods.getShopType()));
                            params.put("type", String.valueOf(1));
                            // village is read only after the login check above has passed.
                            params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                            // The local stock and cart totals change only inside this callback,
                            // once the server has answered.
                            helper.request("https://www.shop.example:443/slowbuy/car/addCar", params, new com.zalvitra.slowshop.framework.http.JsonResponseHandler() {
                                @Override
                                public void onJsonResponse(JSONObject jsonResponse) {
                                    try {
                                        switch (jsonResponse.getInt("code")) {
                                            // Code 100 takes one unit off the local stock count
                                            // and redraws all rows. The cart totals from the
                                            // response then update both the main screen badge and
                                            // the search screen cart bar.
                                            case 100:
                                                goods.setKucun(goods.getKucun() - 1);
                                                addingToCart = true;
                                                notifyDataSetChanged();
                                                int badgeCount = jsonResponse.getInt("totalBuyCount");
                                                double totalPrice = jsonResponse.getDouble("totalPrice");
                                                AppMainActivity.instance.updateBadge(badgeCount);
                                                SearchResultActivity.instance.updateCart(true, totalPrice, badgeCount);
                                                break;
                                            // Code 101 shows the server message only when it is
                                            // not empty.
                                            case 101:
                                                addingToCart = true;
                                                if (!StringUtils.isEmpty((CharSequence) jsonResponse.getString("msg"))) {
                                                    ToastUtils.show((Activity) context, jsonResponse.getString("msg"));
                                                }
                                                break;
                                            // Code 102 sends the user to the login screen.
                                            case 102:
                                                IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                                                addingToCart = true;
                                                break;
                                            default:
                                                addingToCart = true;
                                                break;
                                        }
                                    } catch (Exception e) {
                                        addingToCart = true;
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    // A failed request also resets the flag, so the cart button
                                    // responds again.
                                    addingToCart = true;
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, using the generated
     * SearchRecyclerAdapter$ViewHolder_ViewBinding for this class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_search_goods_icon)
        ImageView ivSearchGoodsIcon;
        @BindView(R.id.htv_search_goods_name)
        HandyTextView htvSearchGoodsName;
        @BindView(R.id.htv_search_goods_price)
        HandyTextView htvSearchGoodsPrice;
        @BindView(R.id.htv_search_goods_cankaoprice)
        HandyTextView htvSearchGoodsCankaoprice;
        @BindView(R.id.layout_canKao)
        LinearLayout layoutCanKao;
        @BindView(R.id.iv_search_goods_buy)
        ImageView ivSearchGoodsBuy;
        @BindView(R.id.htv_searchgoods_none)
        HandyTextView htvSearchgoodsNone;
        @BindView(R.id.htv_search_goods_price_txt1)
        HandyTextView htvSearchGoodsPriceTxt1;
        @BindView(R.id.htv_search_goods_price_txt2)
        HandyTextView htvSearchGoodsPriceTxt2;
        @BindView(R.id.iv_search_goods_icon_daigou)
        ImageView ivSearchGoodsIconDaigou;
        @BindView(R.id.ll_search_item)
        LinearLayout llSearchItem;
        @BindView(R.id.fl_search_cart)
        FrameLayout flSearchCart;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
