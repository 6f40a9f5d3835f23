/*
 * Shows goods in a RecyclerView, one card per Goods with image, name, two prices and a cart
 * button, and lets a logged-in user add an item to the server-side cart with one tap. setGoods
 * replaces the list and appendGoods adds a page to its end. onBindViewHolder fills each card and
 * attaches two click handlers: one opens the goods detail screen and one posts an add-to-cart
 * request. A static flag shared by every instance lets only one add-to-cart request run at a time;
 * the response handler resets it on every path and sends the server's total count to the main
 * screen's badge. The context must be an Activity, because toasts and screen starts cast it.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.widget.AdaptableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UnlimitedRecyclerAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Starts empty and is replaced by setGoods; appendGoods adds to whichever list is current, so
     * a list given to setGoods must accept addAll.
     */
    protected List<Goods> goodsList = new ArrayList<>();
    /**
     * Static, so a pending request blocks cart taps in every instance of this adapter, not just
     * this list; false while an add-to-cart request is pending.
     */
    private static  boolean canAddToCart = true;
    /**
     * One client per adapter, used only for add-to-cart posts.
     */
    protected AsyncHttpClient httpClient;

    protected boolean isLoadingMore = false;

    public UnlimitedRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater = LayoutInflater.from(context);
        httpClient = new AsyncHttpClient();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.error("---UnlimitedLoadingRecyclerAdapter----onCreateViewHolder----------");
        // Every view type uses the same card layout; passing parent with attachToRoot false gives
        // the card the RecyclerView's layout params without adding it yet.
        View view = inflater.inflate(R.layout.item_home_goods_new,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end of goodsList leaves the holder as it was instead of throwing.
        if (position < goodsList.size()) {
            LogUtils.error("----UnlimitedLoadingRecyclerAdapter---bindViewData----------" + position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            final Goods goods = goodsList.get(position);
            ImageLoader.getInstance()
                    .displayImage(goods.getGoodsImgUrl(), viewHolder.ivNewgoodsCommodity, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // The image is a square two fifths of the screen width on each side, recomputed on
            // every bind; a 1080 px wide screen gives 432 by 432.
            viewHolder.ivNewgoodsCommodity.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context)*2/5, ScreenUtils.getScreenWidth(context)*2/5));
            // Either way the goods price sits beside the morrow_str label and the reference price
            // beside quick_str; shop type 1 only decides which of the two slots each pair fills.
            if (goods.getShopType() == 1){//明天
                viewHolder.tvNewgoodsMorrowprice.setText(goods.getPrice()+"");
                viewHolder.tvNewgoodsQuickprice.setText(goods.getCanKaoPrice()+"");
                viewHolder.tvNewgoodsMorrowpriceContent.setText(context.getString(R.string.morrow_str));
                viewHolder.tvNewgoodsQuickpriceContent.setText(context.getString(R.string.quick_str));
            }else {
                viewHolder.tvNewgoodsQuickprice.setText(goods.getPrice()+"");
                viewHolder.tvNewgoodsMorrowprice.setText(goods.getCanKaoPrice()+"");
                viewHolder.tvNewgoodsMorrowpriceContent.setText(context.getString(R.string.quick_str));
                viewHolder.tvNewgoodsQuickpriceContent.setText(context.getString(R.string.morrow_str));
            }
            viewHolder.tvNewgoodsName.setText(goods.getGoodsName());
            // Goods type 2 shows the ivNewgoodsCommodityDaigou badge and any other type hides it,
            // which also resets reused cards.
            if (goods.getGoodsType() == 2){
                viewHolder.ivNewgoodsCommodityDaigou.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivNewgoodsCommodityDaigou.setVisibility(View.GONE);
            }

            // Any positive shop status shows the gray cart icon whatever the shop type; otherwise
            // types 1 and 2 pick their own icons, and any other type keeps the icon the reused
            // card already had.
            if (goods.getShopStatus() > 0) {
                viewHolder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_cart_gray);
            } else if (goods.getShopType() == 1) {
                viewHolder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_morrow_cart);
            } else if (goods.getShopType() == 2) {
                viewHolder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_quick_cart);
            }
            viewHolder.llNewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: sold-out goods (status 2), then shop status 1 (holiday
                    // closure, no orders) and 2 (store resting, no orders), each shown as a toast;
                    // only the listed codes stop the tap here.
                    if(goods.getStatus() == 2){
                        ToastUtils.show((Activity) context, "商品已售罄");
                    }else if (goods.getShopStatus() == 1) {
                        ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                    } else if (goods.getShopStatus() == 2) {
                        ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                    } else {
                        // Without a login, opens LoginActivity with request code 1 and sends
                        // nothing; the user taps again after logging in.
                        if (!LoginUtils.isLogin()) {
                            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                        } else {
                            // While a request is pending, further taps are ignored with no toast
                            // and no animation.
                            if (canAddToCart){
                                canAddToCart = false;
                                // The animation starts before the request is sent, so it plays
                                // even if the server then rejects the item.
                                AddToCartAnimator.flyToCart(context,viewHolder.ivNewgoodsBuy);
                                // Always asks for a single unit (buyCount 1), with type fixed at
                                // 1.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("token", HSApplication.token);
                                params.put("goodsId", String.valueOf(goods.getGoodsId()));
                                params.put("buyCount", String.valueOf(1));
                                params.put("storeId", String.valueOf(goods.getStoreId()));
                                params.put("shopType", String.valueOf(goods.getShopType()));
                                params.put("type", String.valueOf(1));
                                // HSApplication.village must be set here, since it is
                                // dereferenced without a check.
                                params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                                httpClient.postAsync("https://api.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
                                    @Override
                                    public void onJsonResponse(JSONObject json) {
                                        try {
                                            // Code 100 means added: totalBuyCount updates the cart
                                            // badge through the static AppMainActivity.instance.
                                            // Code 101 shows the server's msg when it is not
                                            // empty, 102 sends the user to login, and any other
                                            // code only re-enables taps.
                                            switch (json.getInt("code")) {
                                                case 100:
                                                    canAddToCart = true;
                                                    int totalCount = json.getInt("totalBuyCount");
                                                    AppMainActivity.instance.updateBadge(totalCount);
                                                    break;
                                                case 101:
                                                    canAddToCart = true;
                                                    if (!StringUtils.isEmpty((CharSequence) json.getString("msg"))) {
                                                        ToastUtils.show((Activity) context, json.getString("msg"));
                                                    }
                                                    break;
                                                case 102:
                                                    IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                                                    canAddToCart = true;
                                                    break;
                                                default:
                                                    canAddToCart = true;
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            // A JSON error, such as a missing code or
                                            // totalBuyCount field, also resets the flag, so later
                                            // taps are not blocked for good.
                                            canAddToCart = true;
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // Network or HTTP failures reset the flag as well, with no
                                        // message to the user.
                                        canAddToCart = true;
                                    }
                                });
                            }

                        }
                    }

                }
            });

            // Tapping the card body opens GoodsDetailActivity with the goods id in a Bundle under
            // extras_key_goodsid.
            viewHolder.llNewGoods.setOnClickListener(new View.OnClickListener() {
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
     * ButterKnife.bind in the constructor fills these fields through
     * UnlimitedRecyclerAdapter$ViewHolder_ViewBinding, so they must stay non-private and match the
     * ids bound there.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_newgoods_commodity)
        ImageView ivNewgoodsCommodity;
        @BindView(R.id.tv_newgoods_name)
        AdaptableTextView tvNewgoodsName;
        @BindView(R.id.tv_newgoods_morrowprice)
        TextView tvNewgoodsMorrowprice;
        @BindView(R.id.tv_newgoods_quickprice)
        TextView tvNewgoodsQuickprice;
        @BindView(R.id.iv_newgoods_buy)
        ImageView ivNewgoodsBuy;
        @BindView(R.id.iv_newgoods_commodity_daigou)
        ImageView ivNewgoodsCommodityDaigou;
        @BindView(R.id.tv_newgoods_morrowprice_content)
        TextView tvNewgoodsMorrowpriceContent;
        @BindView(R.id.tv_newgoods_quickprice_content)
        TextView tvNewgoodsQuickpriceContent;
        @BindView(R.id.ll_new_cart)
        LinearLayout llNewCart;
        @BindView(R.id.ll_new_goods)
        LinearLayout llNewGoods;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public int getItemCount() {
        // goodsList is null only after setGoods(null), and then the list shows no cards.
        return null == goodsList ? 0 :goodsList.size();
    }


    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes show up at the
     * next notify.
     */
    public void setGoods(List<Goods> goods) {
        this.goodsList = goods;
        notifyDataSetChanged();
    }

    /**
     * Announces only the new positions, so cards already shown are not rebound and the scroll
     * position stays put.
     */
    public void appendGoods(List<Goods> goods) {
        this.goodsList.addAll(goods);

        // The inserted range starts at the old size. With 20 items and 10 appended, it covers
        // positions 20 to 29.
        this.notifyItemRangeInserted(this.goodsList.size() - goods.size(), goods.size());
    }
}
