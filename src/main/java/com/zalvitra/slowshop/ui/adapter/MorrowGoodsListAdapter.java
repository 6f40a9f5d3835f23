/*
 * Shows next-day goods in a RecyclerView as either list rows or grid cells, with a loading footer
 * after the last item while more pages are expected. Callers supply data through setGoodsList and
 * appendGoodsList, which share goodsList and the hasMore flag; getItemCount and getItemViewType
 * read both to decide positions and row kinds. Binding fills each row and wires two clicks, one
 * opening the goods detail screen and one adding a single unit to the cart. The add-to-cart path
 * checks stock, shop state and login, then posts a request whose reply updates local stock, the
 * listener and the main activity's cart badge.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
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
import com.zalvitra.slowshop.widget.AdaptableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 次日达--商品列表
 * 
 */
public class MorrowGoodsListAdapter extends RecyclerView.Adapter {

    /**
     * Every click handler and toast below casts this to Activity, so the adapter must be built
     * with an Activity context.
     */
    private Context context;
    protected LayoutInflater inflater;

    /**
     * When true, one extra footer position follows the goods.
     */
    protected boolean hasMore = false;
    /**
     * Picks grid cells (type 2) over list rows (type 1) for every goods position.
     */
    private boolean gridLayout = false;
    protected List<Goods> goodsList = new ArrayList<Goods>();
    int[] itemSizes;
    private OnCartChangeListener listener;

    /**
     * One client per adapter, used by addToCart to post cart requests.
     */
    protected AsyncHttpClient httpClient;

    /**
     * 防止重复提交加入购物车请求
     */
    private static boolean canAddToCart=true;

    /**
     * Builds the inflater and HTTP client once; listener may be null, since the success path
     * checks it before use.
     */
    public MorrowGoodsListAdapter(Context context, int[] itemSizes, OnCartChangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.httpClient = new AsyncHttpClient();
        this.itemSizes = itemSizes;
        this.listener = listener;
    }

    /**
     * Does not call notifyDataSetChanged, so a new layout mode shows only after the next data
     * change or rebind.
     */
    public void setGridLayout(boolean gridLayout) {
        this.gridLayout = gridLayout;
    }

    /**
     * 设置数据集
     * 
     * @param goodsList
     */
    public void setGoodsList(List<Goods> goodsList, boolean hasMore) {
        // Keeps the caller's list object itself, so later appends add into that same list; a null
        // list shows zero items but makes a later append fail.
        this.goodsList = goodsList;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * 追加数据集
     * 
     * @param goodsList
     */
    public void appendGoodsList(List<Goods> goodsList, boolean hasMore) {
        // Adds to the current list rather than replacing it; for example, 20 shown plus 10
        // appended gives 30 goods, or 31 positions while hasMore is true.
        this.goodsList.addAll(goodsList);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * 隐藏Footer
     */
    public void hideLoadingFooter() {
        // Drops the footer position so the count falls back to the goods size.
        this.hasMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and the footer adds one; for example, 10 goods with hasMore
        // gives 11 positions.
        return goodsList == null ? 0 : (hasMore ? goodsList.size() + 1 : goodsList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only while hasMore holds; with 10 goods and
        // hasMore, position 10 gives 3 and positions 0 to 9 give 1 or 2.
        return (hasMore && (position + 1) == getItemCount()) ? 3 : (gridLayout ? 2 : 1);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Types match getItemViewType: 1 is a list row, 2 a grid cell and 3 the loading footer;
        // getItemViewType produces no other value, so the null return is not reached through it.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_morrow_goods_1, parent, false);
            viewHolder = new GoodsViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_morrow_goods_2, parent, false);
            viewHolder = new GridGoodsViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.loadingfooterview, parent, false);
            viewHolder = new LoadingFooterHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
        case 1:
            // Type 1 and 2 positions are always below the goods size, because the footer, when
            // present, takes the last position.
            final Goods goods = goodsList.get(position);
            final GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), viewHolder.iconImage, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // The square image is sized from screen width with integer math; for example, a 1080
            // px width gives 1080*23/75 = 331 px per side.
            viewHolder.iconImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(context) * 23 / 75, ScreenUtils.getScreenWidth(context) * 23 / 75));
            // Reset first because a recycled holder keeps the visibility set for the goods it
            // showed before.
            viewHolder.tagImage.setVisibility(View.GONE);
            // 代购，需显示tag
            if (goods.getGoodsType() == 2) {
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            }
            viewHolder.nameText.setText(goods.getGoodsName());
            viewHolder.morrowPriceText.setText("次日价：￥" + StringUtils.formatPrice(goods.getPrice()));
            viewHolder.quickPriceText.setText("即时价：￥" + StringUtils.formatPrice(goods.getCanKaoPrice()));

            // 查看商品详情
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        Bundle extras = new Bundle();
                        extras.putLong("extras_key_goodsid", goods.getGoodsId());
                        IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, extras, false);
                    }
                }
            });

            // Status 2 means sold out, matching the check in addToCart, so the buy button is
            // hidden and only the sold-out label shows.
            if (goods.getStatus() == 2) {
                viewHolder.soldOutText.setVisibility(View.VISIBLE);
                viewHolder.buyButton.setVisibility(View.GONE);
            } else {
                viewHolder.soldOutText.setVisibility(View.GONE);
                viewHolder.buyButton.setVisibility(View.VISIBLE);
            }

            // 加入购物车
            viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button is passed as the start view of the fly-to-cart animation.
                    addToCart(viewHolder.buyButton, goods);
                }
            });
            break;
        case 2:
            final Goods goodsGrid = goodsList.get(position);
            final GridGoodsViewHolder gvHolder = (GridGoodsViewHolder) holder;
            ImageLoader.getInstance().displayImage(goodsGrid.getGoodsImgUrl(), gvHolder.image, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // Grid cells use two fifths of screen width; for example, 1080*2/5 = 432 px.
            gvHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 2 / 5,
                    ScreenUtils.getScreenWidth(context) * 2 / 5));
            gvHolder.tagImage.setVisibility(View.GONE);
            // 代购，需显示tag
            if (goodsGrid.getGoodsType() == 2) {
                gvHolder.tagImage.setVisibility(View.VISIBLE);
            }
            gvHolder.nameText.setText(goodsGrid.getGoodsName());
            // Grid prices are shown as raw numbers without formatPrice, and their labels come from
            // string resources on the next lines.
            gvHolder.morrowPriceText.setText("" + goodsGrid.getPrice());
            gvHolder.quickPriceText.setText(goodsGrid.getCanKaoPrice() + "");
            gvHolder.morrowPriceContent.setText(context.getString(R.string.morrow_str));
            gvHolder.quickPriceContent.setText(context.getString(R.string.quick_str));

            // 查看商品详情
            gvHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsGrid != null) {
                        Bundle extras = new Bundle();
                        extras.putLong("extras_key_goodsid", goodsGrid.getGoodsId());
                        IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, extras, false);
                    }
                }
            });
            // The switch has only a default branch, so this block runs for every goods type.
            switch (goodsGrid.getGoodsType()) {
            default:
                if (goodsGrid.getStatus() == 2) {
                    gvHolder.soldOutText.setVisibility(View.VISIBLE);
                    gvHolder.buyButton.setVisibility(View.GONE);
                } else {
                    gvHolder.soldOutText.setVisibility(View.GONE);
                    gvHolder.buyButton.setVisibility(View.VISIBLE);
                }

                // 加入购物车
                gvHolder.buyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addToCart(gvHolder.buyButton, goodsGrid);
                    }
                });
                break;
            }
            break;
        case 3:
            // The footer layout needs no data, so nothing is bound.
            LoadingFooterHolder loadingFooterHolder = (LoadingFooterHolder) holder;
            break;
        }
    }

    /**
     * 加入购物车
     * 
     * @param addView 动画view
     * @param goods 商品
     */
    private void addToCart(View addView, final Goods goods) {

        // Checks run in this order, so a sold-out item reports sold out even when the shop is also
        // closed or the user is logged out; shop status 1 and 2 are the holiday and rest closures
        // named in the messages.
        if (goods.getStatus() == 2) {
            ToastUtils.show((Activity) context, "商品已售罄");
        } else if (goods.getShopStatus() == 1) {
            ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
        } else if (goods.getShopStatus() == 2) {
            ToastUtils.show((Activity) context, "门店休息中，不接受订单");
        } else if (!LoginUtils.isLogin()) {
            // Request code 1 lets the activity react to the login result, and no cart request is
            // sent.
            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
        } else {
            // The flag is static, so one pending request blocks adds from every instance of this
            // adapter until a reply or error arrives; taps in the meantime are dropped without
            // feedback.
            if (!canAddToCart) {
                return;
            }
            canAddToCart = false;
            // The animation starts before the request, so it plays even if the server later
            // rejects the add.
            AddToCartAnimator.flyToMorrow(context, addView);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", HSApplication.token);
            params.put("goodsId", String.valueOf(goods.getGoodsId()));
            // Each tap adds exactly one unit, which is why success lowers local stock by exactly
            // one.
            params.put("buyCount", String.valueOf(1));
            params.put("storeId", String.valueOf(goods.getStoreId()));
            params.put("shopType", String.valueOf(goods.getShopType()));
            params.put("type", String.valueOf(1));
            params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
            httpClient.postAsync("https://www.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler() {

                @Override
                public void onJsonResponse(JSONObject jsonObject) {
                    try {
                        // Codes 100, 101 and 102 are handled; any other code changes nothing but
                        // still clears the flag below.
                        int carCode = jsonObject.getInt("code");
                        switch (carCode) {
                        case 100:
                            // 扣减库存
                            goods.setKucun(goods.getKucun() - 1);
                            notifyDataSetChanged();
                            // 更新购物车总数
                            int cartTotalCount = jsonObject.getInt("totalBuyCount");
                            jsonObject.getDouble("totalPrice");
                            if (listener != null) {
                                listener.onCartCountChanged(cartTotalCount);
                            }
                            // The badge is updated through the main activity's static instance, in
                            // addition to the listener.
                            AppMainActivity.instance.updateBadge(cartTotalCount);
                            break;
                        case 101: // 失败
                            // The server message is shown only when it is non-empty.
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show((Activity) context, jsonObject.getString("msg"));
                            }
                            break;
                        case 102: // 未登录
                            IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
                            break;
                        }
                        // The flag is cleared after the switch, in the catch for a missing key or
                        // bad JSON, and in onError, so any reply or error re-enables adding.
                        canAddToCart = true;
                    } catch (Exception e) {
                        canAddToCart = true;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    canAddToCart = true;
                }
            });
        }
    }

    /**
     * Holder for list rows; it looks up its views once at creation so binding only sets values.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;
        private ImageView tagImage;
        private HandyTextView nameText;
        private HandyTextView descText;
        private HandyTextView morrowPriceText;
        private HandyTextView quickPriceText;
        private ImageView buyButton;
        private HandyTextView soldOutText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.goodsIcon);
            tagImage = (ImageView) itemView.findViewById(R.id.goodsTag);
            nameText = (HandyTextView) itemView.findViewById(R.id.goodsName);
            descText = (HandyTextView) itemView.findViewById(R.id.goodsDesc);
            morrowPriceText = (HandyTextView) itemView.findViewById(R.id.morrowPrice);
            quickPriceText = (HandyTextView) itemView.findViewById(R.id.quickPrice);
            soldOutText = (HandyTextView) itemView.findViewById(R.id.soldout);
            buyButton = (ImageView) itemView.findViewById(R.id.buy);
        }
    }

    /**
     * Holder for grid cells, using the grid layout's own view ids.
     */
    class GridGoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView tagImage;
        private AdaptableTextView nameText;
        private TextView morrowPriceText;
        private TextView quickPriceText;
        private TextView morrowPriceContent;
        private TextView quickPriceContent;
        private ImageView buyButton;
        private HandyTextView soldOutText;

        public GridGoodsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_newgoods_commodity);
            tagImage = (ImageView) itemView.findViewById(R.id.iv_newgoods_commodity_daigou);
            nameText = (AdaptableTextView) itemView.findViewById(R.id.tv_newgoods_name);
            morrowPriceText = (TextView) itemView.findViewById(R.id.tv_newgoods_morrowprice);
            quickPriceText = (TextView) itemView.findViewById(R.id.tv_newgoods_quickprice);
            morrowPriceContent = (TextView) itemView.findViewById(R.id.tv_newgoods_morrowprice_content);
            quickPriceContent = (TextView) itemView.findViewById(R.id.tv_newgoods_quickprice_content);
            soldOutText = (HandyTextView) itemView.findViewById(R.id.soldout);
            buyButton = (ImageView) itemView.findViewById(R.id.iv_newgoods_buy);
        }
    }

    /**
     * Footer holder with no fields, because its layout needs no binding.
     */
    class LoadingFooterHolder extends RecyclerView.ViewHolder {

        public LoadingFooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the cart's total item count after each successful add.
     */
    public interface OnCartChangeListener {

        void onCartCountChanged(int cartTotalCount);
    }
}
