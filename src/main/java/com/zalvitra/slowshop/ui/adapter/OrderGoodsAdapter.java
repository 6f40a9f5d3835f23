/*
 * Lists the goods of one order, each row showing image, name, unit price, quantity and a tag for
 * goods of type 2. priceType, fixed at construction, chooses between the regular and the reference
 * price. detailMode switches both the row layout and how many rows are exposed: outside detail
 * mode getCount caps the list at two. Rows reuse a ButterKnife-bound ViewHolder kept in the view
 * tag.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderGoodsAdapter extends SimpleListAdapter<Goods> {

    /**
     * Read both by getCount and when inflating, so a row already inflated keeps the layout chosen
     * at that time.
     */
    private boolean detailMode = false;
    /**
     * 1 shows getPrice, 2 shows getCanKaoPrice; any other value leaves the price text unset.
     */
    private int  priceType =1;

    public OrderGoodsAdapter(Context context, int  priceType) {
        super(context);
        this.priceType=priceType;
    }

    @Override
    public int getCount() {
        // Null items count as zero rows; e.g. 5 goods give 2 rows outside detail mode and 5 in
        // detail mode.
        if (items != null) {
            if (detailMode) {
                return items.size();
            } else {
                if (items.size() > 2) {
                    return 2;
                } else {
                    return items.size();
                }
            }
        } else {
            return 0;
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (detailMode) {
                convertView = inflater.inflate(R.layout.item_order_goods_detail, null);
            } else {
                convertView = inflater.inflate(R.layout.item_order_goods, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Background is set on every bind, not just at inflation, so it always matches the current
        // mode.
        if (detailMode) {
            convertView.setBackgroundResource(R.color.background);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        Goods goods = items.get(position);
        // The placeholder image is shown while loading or when the URL cannot be loaded.
        ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivOrdergoodsIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        holder.htvCordergoodsName.setText(goods.getGoodsName());

        switch (priceType) {
            case 1:
                holder.htvOrdergoodsPrice.setText("￥" + StringUtils.formatPrice(goods.getPrice()));
                break;
            case 2:
                holder.htvOrdergoodsPrice.setText("￥" + StringUtils.formatPrice(goods.getCanKaoPrice()));
                break;
        }
        holder.htvOrdergoodsCount.setText("x" + goods.getBuyCount());

        // The tag is explicitly hidden otherwise so a recycled row does not keep it from earlier
        // goods.
        if (goods.getGoodsType() == 2) {
            holder.ivDaigou.setVisibility(View.VISIBLE);
        } else {
            holder.ivDaigou.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_ordergoods_icon) ImageView ivOrdergoodsIcon;
        @BindView(R.id.htv_cordergoods_name) HandyTextView htvCordergoodsName;
        @BindView(R.id.htv_ordergoods_price) HandyTextView htvOrdergoodsPrice;
        @BindView(R.id.htv_ordergoods_count) HandyTextView htvOrdergoodsCount;
        @BindView(R.id.iv_daigou) ImageView ivDaigou;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
