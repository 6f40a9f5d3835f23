/*
 * Feeds the home page's quick-buy list. The first row shows a keyword banner, and every later row
 * shows one Goods item with two prices, a marker for goods type 2, a buy button and a tap target
 * that opens the detail screen. The items list, inflater, context and request helper come from
 * BaseRecyclerViewAdapter. getItemViewType picks the layout, onCreateItemViewHolder inflates it
 * and onBindItemViewHolder fills it. The buy button checks the item and the login state, then
 * posts an add-to-cart request, and a static flag blocks further requests until a reply or an
 * error arrives.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.SearchKey;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.TagGoodsActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页快速购买
 */
public class HomeSpecialRecyclerAdapter extends BaseRecyclerViewAdapter<Goods> {

    /**
     * Protected, so instances come only from subclasses or from classes in this package.
     */
    protected HomeSpecialRecyclerAdapter() {
        super(null);
    }

    /**
     * Holds the views of a goods row. ButterKnife fills the annotated fields from the inflated
     * view, so each of these ids must exist in item_home_goods_direct.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_special_commodity)
        ImageView ivSpecialCommodity;
        @BindView(R.id.iv_special_buy)
        ImageView ivSpecialBuy;
        @BindView(R.id.tv_special_morrowprice)
        TextView tvSpecialMorrowprice;
        @BindView(R.id.tv_special_quickprice)
        TextView tvSpecialQuickprice;
        @BindView(R.id.iv_special_commodity_daigou)
        ImageView ivSpecialCommodityDaigou;
        @BindView(R.id.ll_special)
        LinearLayout llSpecial;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the banner row's views, inflated from item_home_goods_direct_first. It binds only the
     * image, marker and container ids, not the price or buy views.
     */
    public class FirstViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_special_commodity)
        ImageView ivSpecialCommodity;
        @BindView(R.id.iv_special_commodity_daigou)
        ImageView ivSpecialCommodityDaigou;
        @BindView(R.id.ll_special)
        LinearLayout llSpecial;

        public FirstViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 防止重复提交加入购物车请求
    private static boolean addCarEnabled = true;
    /**
     * Banner data for row 0. While it is null, onBindItemViewHolder leaves the banner row
     * unchanged.
     */
    private SearchKey searchKey;

    /**
     * Position 0 is always view type 2, the keyword banner row, and every other position is type
     * 0. onCreateItemViewHolder and onBindItemViewHolder both rely on this split, so change all three
     * together.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 2;

        return 0;

    }

    @Override
    public int getItemCount() {
        // Counts every element of items, including index 0, whose slot is drawn as the banner. A
        // list of five Goods therefore yields one banner and four goods rows, and a null list
        // gives zero rows.
        return null == items ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Type 2 comes only from position 0 in getItemViewType, and any other value gets the goods
        // row layout.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_home_goods_direct_first, null);
            viewHolder = new FirstViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_home_goods_direct, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            if (searchKey != null) {
                FirstViewHolder viewHolder = (FirstViewHolder) holder;
                ImageLoader.getInstance().displayImage(searchKey.getKeyword(), viewHolder.ivSpecialCommodity,ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
                // Sizes use integer arithmetic with the multiplication first. On a 1080 px wide
                // screen the banner image is 1080*32/75 = 460 by 1080*28/75 = 403 px.
                viewHolder.ivSpecialCommodity.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 32 / 75, ScreenUtils.getScreenWidth(context) * 28 / 75));
                viewHolder.llSpecial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (searchKey != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("keyWordId", searchKey.getKeyId());
                            bundle.putString("keyWordName", searchKey.getRemarks());
                            bundle.putInt("type", 1);
                            IntentUtils.startActivity((Activity) context, TagGoodsActivity.class, bundle, false);
                        }
                    }
                });
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Reads items at the adapter position directly, so items must stay in step with the
            // displayed rows. The element at index 0 is never read here.
            final Goods goods = items.get(position);
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), viewHolder.ivSpecialCommodity, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            viewHolder.tvSpecialMorrowprice.setText(context.getString(R.string.morrow_str) + goods.getPrice());
            viewHolder.tvSpecialQuickprice.setText(context.getString(R.string.quick_str) + goods.getCanKaoPrice());
            // Square goods image with a side of width*16/75, for example 1080*16/75 = 230 px on a
            // 1080 px screen.
            viewHolder.ivSpecialCommodity.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 16 / 75, ScreenUtils.getScreenWidth(context) * 16 / 75));

            // Visibility is set in both branches because holders are reused. Setting it only for
            // type 2 would leave the marker showing on later rows of other types.
            if (goods.getGoodsType() == 2) {
                viewHolder.ivSpecialCommodityDaigou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSpecialCommodityDaigou.setVisibility(View.GONE);
            }

            //添加购物车
            viewHolder.ivSpecialBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order of these checks decides which message the user sees: stock status
                    // 2 first, then shop status 1, then shop status 2. Only an item that passes
                    // all three reaches the login check.
                    if (goods.getStatus() == 2) {
                        ToastUtils.show((Activity) context, "商品已售罄");
                        return;
                    } else if (goods.getShopStatus() == 1) {
                        ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                        return;
                    } else if (goods.getShopStatus() == 2) {
                        ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                        return;
                    }

                    // A user who is not logged in is sent to LoginActivity, no request is sent,
                    // and the flag is left untouched.
                    if (!LoginUtils.isLogin()) {
                        IntentUtils.startActivity((Activity) context, LoginActivity.class,
                                false);
                        return;
                    }
                    // The flag is static, so every adapter instance shares it. Clearing it before
                    // the request means taps on any row are ignored during the round trip.
                    if (addCarEnabled) {
                        addCarEnabled = false;
                        AddToCartAnimator.flyToCart(context, v);
                        // The request always adds one unit with type 1. Token and village come
                        // from HSApplication, so HSApplication.village must be set before a tap or
                        // the villageId line throws.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", HSApplication.token);
                        params.put("goodsId", String.valueOf(goods.getGoodsId()));
                        params.put("buyCount", String.valueOf(1));
                        params.put("storeId", String.valueOf(goods.getStoreId()));
                        params.put("shopType", String.valueOf(goods.getShopType()));
                        params.put("type", String.valueOf(1));
                        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                        helper.request("https://www.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
                            @Override
                            public void onJsonResponse(JSONObject object) {
                                try {
                                    // Every code, the catch and onError all set the flag back
                                    // to true.
                                    switch (object.getInt("code")) {
                                        case 100:
                                            // On success the local stock count drops by one and
                                            // the whole list is redrawn. The badge then shows
                                            // totalBuyCount from the reply, so a reply with
                                            // totalBuyCount 3 shows 3.
                                            goods.setKucun(goods.getKucun() - 1L);
                                            addCarEnabled = true;
                                            notifyDataSetChanged();
                                            // If totalBuyCount is missing, getInt throws and the
                                            // catch runs. By then the flag has been reset and the
                                            // stock decremented, so only the badge update is
                                            // skipped.
                                            int totalBuyCount = object.getInt("totalBuyCount");
                                            // AppMainActivity.instance must be non-null here,
                                            // since it is dereferenced directly.
                                            AppMainActivity.instance.updateBadge(totalBuyCount);
                                            break;
                                        case 101:
                                            addCarEnabled = true;
                                            // getString throws if msg is absent, and the catch
                                            // absorbs that; a present but empty msg shows no
                                            // toast.
                                            if (!StringUtils.isEmpty(object.getString("msg")))
                                                ToastUtils.show((Activity) context, object.getString("msg"));
                                            break;
                                        case 102:
                                            IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
                                            addCarEnabled = true;
                                            break;
                                        default:
                                            addCarEnabled = true;
                                            break;
                                    }
                                } catch (Exception e) {
                                    addCarEnabled = true;
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                addCarEnabled = true;
                            }
                        });
                    }
                }
            });

            viewHolder.llSpecial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // goods is final and captured at bind time, so a tap opens the detail screen
                    // for the item this holder last showed.
                    if (goods != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                        IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, bundle, false);
                    }
                }
            });
        }
    }
}
