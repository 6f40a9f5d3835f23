/*
 * Shows order-confirmation goods read-only: picture, name, price, a badge for goods type 2, and
 * the quantity as "x" followed by the buy count. Outside edit mode getCount caps the list at two
 * rows, so editMode acts as an expand switch: setEditMode(true) shows every item and redraws, and
 * false collapses the list again.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ConfirmAdapter extends SimpleListAdapter<Goods> {
 
	 
	private boolean editMode = false;
	/**
	 * 1 shows getPrice and 2 shows getCanKaoPrice; the value is set once in the constructor.
	 */
	private int priceType = 1;
	
	public ConfirmAdapter(Context context, int priceType) {
		super(context);
		this.priceType = priceType;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}


	/**
	 * For example, 5 items give 2 rows normally and 5 in edit mode, 1 item gives 1 row either way,
	 * and null items give 0.
	 */
	@Override
	public int getCount() { 
		int showCount = 0;
		if(items == null){
			showCount = 0;
		}else if(editMode){
			showCount = items.size();
		}else{ 
			if(items.size()<=2){
				showCount = items.size();
			}else{
				showCount = 2;
			}
			
		}
		return showCount;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_confirm_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The image options are built on every bind through ImageOptionsFactory, with the default
		// goods picture as placeholder.
		final Goods goods = items.get(position);
		//商品图片
		ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.iconView, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
		//商品名称
		holder.nameView.setText(goods.getGoodsName());
		//商品价格
		switch (priceType) {
		case 1:
			holder.priceView.setText("￥"+goods.getPrice());
			break;
		case 2:
			holder.priceView.setText("￥" + goods.getCanKaoPrice());
			break;
		}
		//是否代购
		if(goods.getGoodsType()==2){
			holder.daigouBadge.setVisibility(View.VISIBLE);
		}else{
			holder.daigouBadge.setVisibility(View.GONE);
		}
		//数量显示
		holder.countView.setText("x"+goods.getBuyCount());
		return convertView;
	}
	
	class ViewHolder {
		ImageView iconView;
		HandyTextView nameView;
		HandyTextView priceView;
		HandyTextView countView;
		ImageView daigouBadge;

		public ViewHolder(View view) {
			iconView = (ImageView) view.findViewById(R.id.iv_icon);
			nameView = (HandyTextView) view.findViewById(R.id.htv_goods_name);
			priceView = (HandyTextView) view.findViewById(R.id.htv_goods_price);
			countView = (HandyTextView) view.findViewById(R.id.htv_goods_count);
			daigouBadge = (ImageView) view.findViewById(R.id.iv_daigou);
		}

	}

}
