/*
 * Draws rows for a list of saved goods, with checkboxes shown only in edit mode to build a
 * selection. Each checkbox change updates both selectedGoods and checkedPositions, and isChecked
 * reads the map when a recycled row is redrawn. Outside edit mode, tapping a row opens
 * GoodsDetailActivity for that goods' id, for a result with request code 1.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;

import java.util.HashMap;
import java.util.List;

public class CollectAdapter extends SimpleListAdapter<Goods> {


	private boolean editMode;
	private List<Goods> selectedGoods;
	/**
	 * Holds only checked positions mapped to true; unchecking removes the key rather than storing
	 * false.
	 */
	HashMap<Integer, Boolean> checkedPositions;

	protected CollectAdapter() {
		super(null);
	}

	private boolean isChecked(int position) {
		// A position missing from the map counts as unchecked, so get is never unboxed when it
		// returns null.
		return checkedPositions.get(position) != null ? checkedPositions
				.get(position) : false;
	}

	@Override
	protected View getItemView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collect_goods, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Goods goods = items.get(position);
		// non-edit模式下GONE掉
		if (editMode) {
			holder.checkboxItemCollectgoods.setVisibility(View.VISIBLE);
			// The old listener is cleared before setChecked; otherwise the recycled row's listener
			// would fire and add or remove the goods of the row's previous position.
			holder.checkboxItemCollectgoods.setOnCheckedChangeListener(null);
			holder.checkboxItemCollectgoods.setChecked(isChecked(position));
			holder.checkboxItemCollectgoods
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean checked) {
							if (checked) {
								selectedGoods.add(goods);
								checkedPositions.put(position, checked);
							} else {
								selectedGoods.remove(goods);
								checkedPositions.remove(position);
							}

						}
					});
		} else {
			holder.checkboxItemCollectgoods.setVisibility(View.GONE);

		}

		// set 商品属性
		if (goods.getStatus() == 2) {
			// This label is shown for status 2 and, in the next branch, for status 3; every other
			// status hides it.
			holder.htvCollectgoodsNone.setVisibility(View.VISIBLE);
		} else if (goods.getStatus() == 3) {
			holder.htvCollectgoodsNone.setVisibility(View.VISIBLE);
		} else {
			holder.htvCollectgoodsNone.setVisibility(View.GONE);
		}
		holder.htvCollectgoodsName.setText(goods.getGoodsName());

		// The two price fields swap by shop type: type 1 puts getPrice first and getCanKaoPrice
		// second, type 2 the reverse, with captions switched to match. Other types leave the
		// recycled row's text unchanged.
		if (goods.getShopType() == 1) {
			holder.htvCollectgoodsPrice.setText("" + goods.getPrice());
			holder.htvCollectgoodsCankaoprice.setText(""
					+ goods.getCanKaoPrice());
			holder.htvCollectTxt1.setText(context
					.getString(R.string.morrow_str));
			holder.htvCollectTxt2.setText(context.getString(R.string.market_str));
		} else if (goods.getShopType() == 2) {
			holder.htvCollectgoodsPrice.setText(""
					+ goods.getCanKaoPrice());
			holder.htvCollectgoodsCankaoprice.setText(""
					+ goods.getPrice());
			holder.htvCollectTxt1.setText(context
					.getString(R.string.quick_str));
			holder.htvCollectTxt2.setText(context
					.getString(R.string.morrow_str));
		}

		if (goods.getGoodsType() == 2) {
			holder.ivCollectgoodsIconDaigou.setVisibility(View.VISIBLE);
		} else {
			holder.ivCollectgoodsIconDaigou.setVisibility(View.GONE);
		}

		// ImageLoader
		ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivCollectgoodsIcon,
				ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));

		// The click listener is set on every row but acts only outside edit mode, which it reads
		// at click time, not at bind time.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(editMode == false){
					if(goods == null) return;
					Bundle bundle = new Bundle();
					bundle.putLong("extras_key_goodsid", goods.getGoodsId());
					// The cast requires the context to be an Activity; request code 1 identifies
					// the detail result.
					IntentUtils.startActivityForResult((Activity)context, GoodsDetailActivity.class, bundle,
							1);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {

		@BindView(R.id.checkbox_item_collectgoods)
		CheckBox checkboxItemCollectgoods;
		@BindView(R.id.iv_collectgoods_icon)
		ImageView ivCollectgoodsIcon;
		@BindView(R.id.htv_collectgoods_name)
		HandyTextView htvCollectgoodsName;
		@BindView(R.id.htv_collectgoods_price)
		HandyTextView htvCollectgoodsPrice;
		@BindView(R.id.htv_collectgoods_cankaoprice)
		HandyTextView htvCollectgoodsCankaoprice;
		@BindView(R.id.htv_collectgoods_none)
		HandyTextView htvCollectgoodsNone;
		@BindView(R.id.htv_collect_txt1)
		HandyTextView htvCollectTxt1;
		@BindView(R.id.htv_collect_txt2)
		HandyTextView htvCollectTxt2;
		@BindView(R.id.iv_collectgoods_icon_daigou)
		ImageView ivCollectgoodsIconDaigou;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
