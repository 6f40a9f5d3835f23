/*
 * List adapter that shows an order's goods as rows with an icon, name, price, count and a marker
 * image, and can cap the list at two rows. getCount tells the list how many rows to ask for. For
 * each row, getItemView reuses the recycled view or inflates a new one, keeps a ViewHolder in the
 * view's tag, and fills it from the Goods at that position. priceMode and showAllGoods are read by
 * both methods, so changing either changes both the row count and what each row shows.
 */
package com.zalvitra.slowshop.ui.adapter;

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

public class OrderGoodsListAdapter extends SimpleListAdapter<Goods>{
	protected OrderGoodsListAdapter(){
		super(null);
	}

	/**
	 * Selects which price getItemView prints: 1 uses getPrice, 2 uses getCanKaoPrice, and any
	 * other value leaves the price view's text as it was.
	 */
	private int priceMode;

	private boolean showAllGoods;//标记是否显示所有的商品
	@Override
	public int getCount(){
		// The count is 0 when items is null, the full size when showAllGoods is set, and otherwise
		// at most 2. For example, 5 goods give 2 rows and 1 good gives 1 row.
		int len = 0;
		if(items != null){
			if(showAllGoods){
				len = items.size();
			}else{
				if(items.size() <= 2){
					len = items.size();
				}else{
					len = 2;
				}
			}
		}
		return len;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent){
		View resultView = convertView;
		ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. The new holder is stored in
        // the tag so that later reuses can get the bound views without looking them up again.
        if (convertView == null){
        	if(showAllGoods){
        		resultView = inflater.inflate(R.layout.item_order_goods_item, null);
        	}else{
        		resultView = inflater.inflate(R.layout.item_order_goods_item, null);
        	}
        	holder = new ViewHolder(resultView);
        	resultView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
    	if(showAllGoods){
    		resultView.setBackgroundResource(R.color.background_home);
    	}else{
    		resultView.setBackgroundResource(R.color.background_home);
    	}

		// position is always below getCount, so in the capped mode only the first two goods are
		// ever read.
		Goods goods = items.get(position);
        ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivOrdergoodsIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
    	holder.htvCordergoodsName.setText(goods.getGoodsName());
    	
		switch (priceMode) {
		case 1:
			holder.htvOrdergoodsPrice.setText("￥"+StringUtils.formatPrice(goods.getPrice()));
			break;
		case 2:
			holder.htvOrdergoodsPrice.setText("￥"+StringUtils.formatPrice(goods.getCanKaoPrice()));
			break;
		// Any other mode leaves the price view's existing text unchanged.
		default:
			break;
		}
    	holder.htvOrdergoodsCount.setText("x"+goods.getBuyCount());

        //商品类型
        if(goods.getGoodsType() == 2){
            // Both branches set visibility explicitly, because a reused row keeps whatever
            // visibility the previous goods left on it.
            holder.ivDaigou.setVisibility(View.VISIBLE);
        }else {
        	holder.ivDaigou.setVisibility(View.GONE);
        }

    	return resultView;
	}


	class ViewHolder {
		@BindView(R.id.iv_ordergoods_icon)
        ImageView ivOrdergoodsIcon;
        @BindView(R.id.htv_cordergoods_name)
        HandyTextView htvCordergoodsName;
        @BindView(R.id.htv_ordergoods_price)
        HandyTextView htvOrdergoodsPrice;
        @BindView(R.id.htv_ordergoods_count)
        HandyTextView htvOrdergoodsCount;
        @BindView(R.id.iv_daigou)
        ImageView ivDaigou;

        public ViewHolder(View convertView) {
        	// This must run before getItemView touches any field; until then every view field is
        	// null.
        	ButterKnife.bind(this, convertView);
        }
	}
}
