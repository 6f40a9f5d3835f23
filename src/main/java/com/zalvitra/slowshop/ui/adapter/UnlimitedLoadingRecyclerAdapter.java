/*
 * Binds a list of goods into RecyclerView rows that show image, name, two prices, a badge for
 * goods type 2 and a cart button, and it handles taps. Tapping the cart area runs a chain of
 * checks before anything is added: sold out, store status, login, then an in-flight flag. When all
 * pass, it plays an optional fly-to-cart animation and posts a request to add one unit. The
 * response updates local stock, the cart listener and the main activity's badge. Tapping the goods
 * area opens the detail screen. The static buyEnabled flag is shared by every instance, so one
 * pending request blocks cart taps in all lists.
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
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.IntDoubleCallback;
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
import com.zalvitra.slowshop.ui.activity.TagGoodsActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class UnlimitedLoadingRecyclerAdapter extends BaseRecyclerViewAdapter<Goods> {
    /**
     * Chooses the animation on a cart tap. Value 1 flies to the cart, while 2 and 3 fly to the
     * location given by the tag goods or goods detail screen. Any other value, including the
     * default 0, plays none.
     */
    private int flyMode;
    // 上一次加入购物车的请求返回前不再发起新的请求
    private static boolean buyEnabled = true;

    /**
     * Receives the cart's total count and total price after a successful add. When it is null,
     * only the badge is updated.
     */
    private IntDoubleCallback cartListener;


    protected UnlimitedLoadingRecyclerAdapter() {
        super(null);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LogUtils.debug("-------getViewHolder----------");
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View v = inflater.inflate(R.layout.item_home_goods_new, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder genericViewHolder, final int position) {
        // Only positions inside the goods list are bound; any other position returns with the
        // holder unchanged.
        if (position < items.size()) {
            LogUtils.debug("-------bindViewData----------" + position);
            final ViewHolder viewHolder = (ViewHolder) genericViewHolder;
            final Goods goods = items.get(position);
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), viewHolder.ivNewgoodsCommodity, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // The image is forced square at two fifths of the screen width, using integer math.
            // For example, a screen 1080 px wide gives 1080*2/5 = 432 px per side.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 2 / 5, ScreenUtils.getScreenWidth(context) * 2 / 5);
            viewHolder.ivNewgoodsCommodity.setLayoutParams(lp);
            // For shop type 1 the price goes to the morrow field, and otherwise to the quick
            // field. The labels swap with the values, so the price always sits beside the
            // morrow_str label and the reference price beside quick_str; only their positions
            // change.
            if (goods.getShopType() == 1) {
                viewHolder.tvNewgoodsMorrowprice.setText("" + goods.getPrice());
                viewHolder.tvNewgoodsQuickprice.setText("" + goods.getCanKaoPrice());

                viewHolder.tvNewgoodsMorrowpriceContent.setText(context.getString(R.string.morrow_str));
                viewHolder.tvNewgoodsQuickpriceContent.setText(context.getString(R.string.quick_str));
            } else {
                viewHolder.tvNewgoodsQuickprice.setText("" + goods.getPrice());
                viewHolder.tvNewgoodsMorrowprice.setText("" + goods.getCanKaoPrice());

                viewHolder.tvNewgoodsMorrowpriceContent.setText(context.getString(R.string.quick_str));
                viewHolder.tvNewgoodsQuickpriceContent.setText(context.getString(R.string.morrow_str));
            }


            viewHolder.tvNewgoodsName.setText(goods.getGoodsName());
            // Visibility is set on both branches because the holder may come from another item.
            if (goods.getGoodsType() == 2) {
                viewHolder.ivNewgoodsCommodityDaigou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivNewgoodsCommodityDaigou.setVisibility(View.GONE);
            }

            //设置立即购买按钮
            if (goods.getShopStatus() > 0) {
                // Any positive shop status shows the gray icon. With status 0 the icon follows
                // shop type 1 or 2, and any other type leaves whatever icon the reused holder had.
                viewHolder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_cart_gray);
            } else {
                if (goods.getShopType() == 1) {
                    viewHolder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_morrow_cart);
                } else if (goods.getShopType() == 2) {
                    viewHolder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_quick_cart);
                }
            }

            viewHolder.llNewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View dialog) {
                    // The checks run in order, so sold-out status 2 wins over shop status 1 or 2.
                    // Only an open shop reaches the login check. A logged-out user is sent to
                    // login with request code 1 and nothing is added.
                    if (goods.getStatus() == 2) {
                        ToastUtils.show((Activity) context, "商品已售罄");
                    } else if (goods.getShopStatus() == 1) {
                        ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                    } else if (goods.getShopStatus() == 2) {
                        ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                    } else {
                        if (!LoginUtils.isLogin()) {
                            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                        }else{
                            if (buyEnabled) {
                                // The flag is cleared before the animation and the request.
                                // Further cart taps on any row are then ignored until the response
                                // or error handler resets it.
                                buyEnabled = false;
                                switch (flyMode) {
                                    case 1:
                                        AddToCartAnimator.flyToCart(context, viewHolder.ivNewgoodsBuy);
                                        break;
                                    case 2:
                                        AddToCartAnimator.flyToTarget(context, viewHolder.ivNewgoodsBuy, TagGoodsActivity.instance.getCartEndLocation());
                                        break;
                                    case 3:
                                        AddToCartAnimator.flyToTarget(context, viewHolder.ivNewgoodsBuy, GoodsDetailActivity.instance.getCartEndLocation());
                                        break;
                                }
                                // The request always adds one unit for the item's store and shop
                                // type. It uses the village in HSApplication.village and is
                                // authenticated by HSApplication.token.
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("token", HSApplication.token);
                                params.put("goodsId", String.valueOf(goods.getGoodsId()));
                                params.put("buyCount", String.valueOf(1));
                                params.put("storeId", String.valueOf(goods.getStoreId()));
                                params.put("shopType", String.valueOf(goods.getShopType()));
                                params.put("type", String.valueOf(1));
                                params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                                helper.request("https://shop.example:443/mall/car/addCar", params, new JsonResponseHandler() {

                                    @Override
                                    public void onJsonResponse(JSONObject json) {
                                        try {
                                            switch (json.getInt("code")) {
                                                case 100:
                                                    // Stock is lowered locally by the one unit just
                                                    // added, before the redraw, so the list reflects it
                                                    // without a reload.
                                                    goods.setKucun(goods.getKucun() - 1);

                                                    buyEnabled = true;
                                                    notifyDataSetChanged();

                                                    // If either total is missing, getInt or getDouble
                                                    // throws. The catch below still re-enables buying,
                                                    // but the listener and the badge are then not
                                                    // updated.
                                                    int totalBuyCount = json.getInt("totalBuyCount");
                                                    double totalPrice = json.getDouble("totalPrice");

                                                    if (cartListener != null) {
                                                        cartListener.onResult(totalBuyCount, totalPrice);
                                                    }

                                                    // The badge is updated through the static
                                                    // AppMainActivity.instance, so that screen must
                                                    // exist when a response arrives.
                                                    AppMainActivity.instance.updateBadge(totalBuyCount);
                                                    break;
                                                case 101:
                                                    buyEnabled = true;
                                                    if (!StringUtils.isEmpty(json.getString("msg"))) {
                                                        ToastUtils.show((Activity) context, json.getString("msg"));
                                                    }
                                                    break;
                                                case 102:
                                                    // Code 102 sends the user to login with request code
                                                    // 1, the same as the logged-out tap path.
                                                    IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                                                    buyEnabled = true;
                                                    break;
                                                default:
                                                    buyEnabled = true;
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            buyEnabled = true;
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        buyEnabled = true;
                                    }
                                });
                            }
                        }
                    }
                }
            });
            viewHolder.llNewGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the goods id as a long under the key
                        // extras_key_goodsid.
                        bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                        IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, bundle, false);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newgoods_commodity)
        ImageView ivNewgoodsCommodity;
        @BindView(R.id.tv_newgoods_name)
        TextView tvNewgoodsName;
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
