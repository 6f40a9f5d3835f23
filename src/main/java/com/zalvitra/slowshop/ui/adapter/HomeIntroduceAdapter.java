/*
 * Fills a ListView-style list of recommended Goods, using one of two row layouts chosen by the
 * viewType given at construction. getItemView reuses convertView and a ButterKnife-bound
 * ViewHolder stored in its tag, then sets the image, both prices, the name, the daigou mark and
 * the description. The buy icon's listener runs the same sold-out, shop-status and login checks
 * before posting a one-unit add to the cart. In-flight adds are gated by a static addingToCart
 * flag shared by every instance of this adapter. Both layouts' lists therefore block each other
 * until a response or error sets the flag back to true.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页商品推荐适配器
 */
public class HomeIntroduceAdapter extends SimpleListAdapter<Goods> {
    //布局类型：默认是1 特色推荐，2 快速达推荐
    private int viewType = 1;
    //是否加入购物车操作，正在请求网络，暂不允许点击其它添加到购物车按钮
    private static boolean addingToCart = true;

    /**
     * viewType is fixed for the adapter's life, so every row it inflates uses the same layout and
     * rows can be reused safely.
     */
    public HomeIntroduceAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when the list has no view to recycle, and the layout is
        // chosen by viewType.
        if (convertView == null) {
            if (viewType == 1) {
                convertView = inflater.inflate(R.layout.item_home_goods_special, null);
            } else if (viewType == 2) {
                convertView = inflater.inflate(R.layout.item_home_introduce_quick, null);
            }
            // Keeping the holder in the view's tag lets a recycled view skip ButterKnife binding
            // and go straight to data.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // items comes from SimpleListAdapter, and position must be within it.
        final Goods goods = items.get(position);

        ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivIntroduceCommodity,
                ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        // Here the width is divided before multiplying, so the fraction is truncated first: 1080
        // px gives 1080/75 = 14, then 14*28 = 392 px.
        holder.ivIntroduceCommodity.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 75 * 28,
                ScreenUtils.getScreenWidth(context) / 75 * 28));
        // Unlike the home row, both prices are always shown and never swapped or hidden, whatever
        // the shop type.
        holder.tvIntroduceMorrowprice.setText("" + goods.getPrice());
        holder.tvIntroduceQuickprice.setText("" + goods.getCanKaoPrice());

        // The name is set as it is, without a display-text conversion.
        holder.tvIntroduceName.setText(goods.getGoodsName());
        if (goods.getGoodsType() == 2) {
            holder.ivIntroduceCommodityDaigou.setVisibility(View.VISIBLE);
        } else {
            holder.ivIntroduceCommodityDaigou.setVisibility(View.GONE);
        }

        holder.tvIntroduceDescribes.setText(goods.getGoodsDecribes());

        // A new listener is set on each call, so a recycled row's button acts on the Goods at its
        // current position.
        holder.ivIntroduceBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品为售罄状态 status 2
                if (goods.getStatus() == 2) {
                    ToastUtils.show((Activity) context, "商品已售罄");
                    //商品为可售 门店状态0营业 1节假日放假 2休息
                } else if (goods.getShopStatus() == 1) {
                    ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
                } else if (goods.getShopStatus() == 2) {
                    ToastUtils.show((Activity) context, "门店休息中，不接受订单");
                } else if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
                } else if (addingToCart) {
                    // Because the flag is static, an add started in either recommendation list
                    // blocks add-to-cart in all HomeIntroduceAdapter instances until a callback
                    // below sets it back.
                    addingToCart = false;
                    // The animation starts from the tapped buy icon itself.
                    AddToCartAnimator.flyToCart(context, v);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", HSApplication.token);
                    params.put("goodsId", String.valueOf(goods.getGoodsId()));
                    params.put("buyCount", String.valueOf(1));
                    params.put("storeId", String.valueOf(goods.getStoreId()));
                    params.put("shopType", String.valueOf(goods.getShopType()));
                    params.put("type", String.valueOf(1));
                    // HSApplication.village must already be set, or building the request fails
                    // before anything is sent.
                    params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
                    helper.request("https://www.shop-api.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {
                        @Override
                        public void onJsonResponse(JSONObject response) {
                            try {
                                //100 成功,101 失败(会弹层失败信息),102 需重新登录
                                switch (response.getInt("code")) {
                                    case 100:
                                        addingToCart = true;
                                        // A 100 reply without totalBuyCount throws here, and the
                                        // catch still frees the flag.
                                        int totalBuyCount = response.getInt("totalBuyCount");
                                        AppMainActivity.instance.updateBadge(totalBuyCount);
                                        break;
                                    case 101:
                                        addingToCart = true;
                                        if (!StringUtils.isEmpty(response.getString("msg"))) {
                                            ToastUtils.show((Activity) context, response.getString("msg"));
                                        }
                                        break;
                                    case 102:
                                        IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
                                        addingToCart = true;
                                        break;
                                    default:
                                        addingToCart = true;
                                        break;
                                }
                            } catch (Exception e) {
                                // Any parse or handling failure frees the shared flag so the buy
                                // buttons do not stay blocked.
                                addingToCart = true;
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures free the flag with no message to the user.
                            addingToCart = true;
                        }
                    });

                }
            }
        });

        // The same view is returned whether it was just inflated or recycled.
        return convertView;

    }

    class ViewHolder {
        @BindView(R.id.iv_introduce_commodity)
        ImageView ivIntroduceCommodity;
        @BindView(R.id.tv_introduce_morrowprice)
        TextView tvIntroduceMorrowprice;
        @BindView(R.id.tv_introduce_quickprice)
        TextView tvIntroduceQuickprice;
        @BindView(R.id.iv_introduce_buy)
        ImageView ivIntroduceBuy;
        @BindView(R.id.tv_introduce_name)
        TextView tvIntroduceName;
        @BindView(R.id.iv_introduce_commodity_daigou)
        ImageView ivIntroduceCommodityDaigou;
        @BindView(R.id.tv_introduce_describes)
        TextView tvIntroduceDescribes;

        public ViewHolder(View view) {
            // Fills the @BindView fields through HomeIntroduceAdapter$ViewHolder_ViewBinding. A
            // layout missing any of these ids fails here, when the row is first inflated.
            ButterKnife.bind(this, view);
        }
    }
}
