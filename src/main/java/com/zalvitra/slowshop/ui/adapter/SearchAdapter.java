/*
 * Renders search results as list rows and lets the user open a product or add one unit of it to
 * the cart. getItemView reuses a recycled row through its tagged ViewHolder, fills it from the
 * Goods at that position, and attaches two click handlers. The row click opens the detail screen;
 * the buy icon checks item status, shop status and login, then posts an add-to-cart request. A
 * static flag shared by all instances allows one such request at a time, and each reply path sets
 * it back.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.SearchResultActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchAdapter extends SimpleListAdapter<Goods> {

    /**
     * Set false just before an add-to-cart request and back to true on every reply code, on a
     * parse exception and on error; being static, it blocks taps on all rows and adapters while a
     * request is pending.
     */
    private static boolean addingToCart = true;

    protected SearchAdapter() {
        super(null);
    }

    /**
     * Uses the inherited inflater, items, context and helper fields, none of which are declared
     * here.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when nothing is recycled; storing the holder as the tag lets
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture the item for this position.
        final Goods goods = items.get(position);
        if (goods.getStatus() == 2) {
            holder.htvSearchgoodsNone.setVisibility(View.VISIBLE);
        } else if (goods.getStatus() == 3) {
            holder.htvSearchgoodsNone.setVisibility(View.VISIBLE);
        } else {
            holder.htvSearchgoodsNone.setVisibility(View.GONE);
        }
        holder.htvSearchGoodsName.setText(goods.getGoodsName());
        // Type 1 heads the row with morrow_str, shows getPrice as the main price and
        // getCanKaoPrice after market_str; type 2 heads it with quick_str, shows getCanKaoPrice as
        // the main price and puts getPrice after morrow_str.
        if(goods.getShopType()==1){
            holder.htvSearchGoodsPriceTxt.setText(context.getString(R.string.morrow_str));
            holder.htvSearchGoodsPrice.setText(" "+goods.getPrice());
            holder.htvSearchGoodsCankaoprice.setText(context.getString(R.string.market_str)+goods.getCanKaoPrice());

        }else if(goods.getShopType()==2){
            holder.htvSearchGoodsPriceTxt.setText(context.getString(R.string.quick_str));
            holder.htvSearchGoodsPrice.setText(""+goods.getCanKaoPrice());
            holder.htvSearchGoodsCankaoprice.setText(context.getString(R.string.morrow_str)+goods.getPrice());
        }
        // The image is requested by URL through the shared ImageLoader, with display options built
        // around the ic_default_goods resource.
        ImageLoader.getInstance().displayImage(
                goods.getGoodsImgUrl(),
                holder.ivSearchGoodsIcon,
                ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        // Status 2 hides the buy icon and shows the none label; any other status shows the icon,
        // gray cart when getShopStatus is positive, normal buy drawable at zero or below.
        if (goods.getStatus() == 2) {
            holder.ivSearchGoodsBuy.setVisibility(View.GONE);
            holder.htvSearchgoodsNone.setVisibility(View.VISIBLE);
        } else {
            holder.ivSearchGoodsBuy.setVisibility(View.VISIBLE);
            holder.htvSearchgoodsNone.setVisibility(View.GONE);
            if (goods.getShopStatus() > 0) {
                holder.ivSearchGoodsBuy.setImageResource(R.mipmap.ic_cart_gray);
            } else {
                holder.ivSearchGoodsBuy.setImageResource(R.drawable.ic_buy);
            }
        }
        // Both branches set visibility, so a recycled row does not keep the previous item's
        // overlay.
        if(goods.getGoodsType()==2){
            holder.ivSearchGoodsIconDaigou.setVisibility(View.VISIBLE);
        }else{
            holder.ivSearchGoodsIconDaigou.setVisibility(View.GONE);
        }
        // item上的点击事件
        convertView.setOnClickListener(new View.OnClickListener() {

            // Opens the detail screen with the goods id under extras_key_goodsid and request code
            // 1, so the hosting Activity gets the result; context must be an Activity or the cast
            // throws.
            @Override
            public void onClick(View v) {
                // item点击跳转到商品详情
                if(goods!=null){
                    Bundle bundle = new Bundle();
                    bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                    IntentUtils.startActivityForResult((Activity) context, GoodsDetailActivity.class, bundle,
                            1);
                }

            }
        });
        holder.ivSearchGoodsBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Status checks are repeated at tap time and return before touching the flag:
                // status 2 does nothing, shop status 1 or 2 only shows a toast.
                if (goods.getStatus() == 2) {
                    return;
                }
                if (goods.getShopStatus() == 1) {
                    ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                    return;
                }
                if (goods.getShopStatus() == 2) {
                    ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                    return;
                }

                // A logged-out user is sent to login with no request, and the flag stays true.
                if(!LoginUtils.isLogin()){
                    IntentUtils.startActivity((Activity)context, LoginActivity.class,false);
                }else if (addingToCart) {
                    // 加入购物车
                    addingToCart = false;
                    // The fly animation starts before the request, aimed at the cart position from
                    // SearchResultActivity's static instance, which must be set while this adapter
                    // is shown.
                    AddToCartAnimator.flyToTarget(context, v, SearchResultActivity.instance.getCartEndLocation());
                    // Asks for one unit of this goods in its store and shop type, with the session
                    // token and current village id from HSApplication.
                    HashMap<String, String> entity = new HashMap<String, String>();
                    entity.put("token", HSApplication.token);
                    entity.put("goodsId", String.valueOf(goods.getGoodsId()));
                    entity.put("buyCount", String.valueOf(1));
                    entity.put("storeId", String.valueOf(goods.getStoreId()));
                    entity.put("shopType", String.valueOf(goods.getShopType()));
                    entity.put("type", 1+"");
                    entity.put("villageId",HSApplication.village.getVillageId()+"");
                    helper.request("https://www.shop.example:443/api/car/addCar", entity,
                            new JsonResponseHandler() {

                                @Override
                                public void onJsonResponse(JSONObject response) {
                                    try{
                                        // Reading fields from a malformed reply can throw; the
                                        // catch below resets the flag so the buy icon keeps
                                        // working.
                                        switch (response.getInt("code")) {
                                            case 101:
                                                addingToCart = true;
                                                if (!StringUtils.isEmpty(response.getString("msg"))) {
                                                    ToastUtils.show((Activity) context, response.getString("msg"));
                                                }
                                                break;
                                            case 102:
                                                IntentUtils.startActivity((Activity) context, LoginActivity.class,false);
                                                addingToCart = true;
                                                break;
                                            // Success: getKucun drops by one, the list redraws,
                                            // and the reply's totals update the badge and the
                                            // search cart bar, e.g. totalBuyCount 3 and totalPrice
                                            // 25.5 give updateBadge(3) and updateCart(true, 25.5,
                                            // 3).
                                            case 100:
                                                goods.setKucun(goods.getKucun() - 1);
                                                addingToCart = true;
                                                notifyDataSetChanged();
                                                int totalBuyCount = response.getInt("totalBuyCount");
                                                double totalPrice = response.getDouble("totalPrice");
                                                AppMainActivity.instance.updateBadge(totalBuyCount);
                                                SearchResultActivity.instance.updateCart(true, totalPrice, totalBuyCount);
                                                break;
                                            default:
                                                addingToCart = true;
                                                break;
                                        }
                                    }catch (Exception e){
                                        addingToCart = true;
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    // A transport failure only re-arms the flag; nothing is shown
                                    // to the user.
                                    addingToCart = true;
                                }

                            });
                }
            }
        });
        return convertView;
    }


    /**
     * Fields are package-visible so the binding class can assign and clear them.
     */
    class ViewHolder {
        @BindView(R.id.iv_search_goods_icon) ImageView ivSearchGoodsIcon;
        @BindView(R.id.htv_search_goods_name) HandyTextView htvSearchGoodsName;
        @BindView(R.id.htv_search_goods_price) HandyTextView htvSearchGoodsPrice;
        @BindView(R.id.htv_search_goods_cankaoprice) HandyTextView htvSearchGoodsCankaoprice;
        @BindView(R.id.layout_canKao) LinearLayout layoutCanKao;
        @BindView(R.id.iv_search_goods_buy) ImageView ivSearchGoodsBuy;
        @BindView(R.id.htv_searchgoods_none) HandyTextView htvSearchgoodsNone;
        @BindView(R.id.htv_search_goods_price_txt1) HandyTextView htvSearchGoodsPriceTxt;
        @BindView(R.id.iv_search_goods_icon_daigou) ImageView ivSearchGoodsIconDaigou;
        /**
         * Runs once per inflated row; recycled rows reuse this holder through the view tag.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
