/*
 * Binds cart goods rows, each with a picture, name, price, selection checkbox, quantity stepper
 * and badge, and opens the goods detail screen when a row is tapped. Two adapter-wide switches
 * drive the rendering. priceType is fixed at construction and picks the price field and the
 * checked icon. editMode, changed through setEditMode, decides which checkbox and status views are
 * visible. Checkbox taps and stepper changes write back into the shared Goods objects, then report
 * priceType through the ValueCallback and redraw the whole list, so the listener can recompute
 * from items.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ValueCallback;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.widget.AddAndSubView;

public class CartAdapter3 extends SimpleListAdapter<Goods> {

	private boolean editMode = false;
	/**
	 * Only the values 1 and 2 are handled by the switches below, both for the price text and for
	 * the checked icon.
	 */
	private int priceType = 1;
	private ValueCallback listener;
	/**
	 * Built once in the constructor and reused for every row's image load.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Passed to each row's AddAndSubView and stays 0 until setBuyLimit is called; a change shows
	 * only when rows are next bound, because the setter triggers no refresh.
	 */
	private int buyLimit;

	/**
	 * The same default goods picture is shown while loading, for an empty URL and on failure.
	 * resetViewBeforeLoading clears a recycled row's old picture before the new one arrives, and
	 * RGB_565 decoding uses two bytes per pixel instead of four.
	 */
	public CartAdapter3(Context context,int priceType,ValueCallback listener) {
		super(context);
		this.listener = listener;
		this.priceType = priceType; 
		// 商品图片的加载配置
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.ic_default_goods)
		.showImageForEmptyUri(R.mipmap.ic_default_goods)
		.showImageOnFail(R.mipmap.ic_default_goods)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)		
		.bitmapConfig(Bitmap.Config.RGB_565)      	// 设置图片的解码类型
		.considerExifParams(true)
		.delayBeforeLoading(0)
		.resetViewBeforeLoading(true)
		.build();
	}
	
	public void setBuyLimit(int buyLimit) {
		this.buyLimit = buyLimit;
	}

	/**
	 * Redraws every row, because edit mode changes the visibility of the checkbox and status views
	 * on all of them.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		// Reuses the holder stored in a recycled row's tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_cart_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Goods goods = items.get(position);
		ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.iconView, imageOptions);
		holder.nameView.setText(goods.getGoodsName());
		
		// Type 1 shows getPrice and type 2 shows getCanKaoPrice, each prefixed with the currency
		// sign.
		switch (priceType) {
		case 1:
			holder.priceView.setText("￥"+goods.getPrice());
			break;
		case 2:
			holder.priceView.setText("￥" + goods.getCanKaoPrice());
			break;
		}
		
		
		// In edit mode every row shows a checkbox and the full-row overlays are hidden; status 2
		// or 3 shows the small soldOutBadge or failBadge instead.
		if (editMode) {
			//当为编辑状态时，显示checkbox，隐藏状态
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.soldOutView.setVisibility(View.GONE);
			holder.failView.setVisibility(View.GONE);
			
			switch (goods.getStatus()) {
			case 1:
				holder.soldOutBadge.setVisibility(View.GONE); 
				holder.failBadge.setVisibility(View.GONE);
				break;
			case 2:
				holder.soldOutBadge.setVisibility(View.VISIBLE); 
				holder.failBadge.setVisibility(View.GONE);
				break;
			case 3:
				holder.soldOutBadge.setVisibility(View.GONE); 
				holder.failBadge.setVisibility(View.VISIBLE);
				break;
			}
			
		}else{
			//当不为编辑状态时，根据状态显示checkbox或shadow
			holder.checkBox.setVisibility(View.GONE);
			holder.soldOutBadge.setVisibility(View.GONE); 
			holder.failBadge.setVisibility(View.GONE);
			
			// Outside edit mode the badges are hidden, only status 1 keeps a checkbox, and status
			// 2 or 3 replaces it with soldOutView or failView.
			switch (goods.getStatus()) {
			case 1:
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.soldOutView.setVisibility(View.GONE);
				holder.failView.setVisibility(View.GONE);
				break;
			case 2:
				holder.checkBox.setVisibility(View.GONE);
				holder.soldOutView.setVisibility(View.VISIBLE);
				holder.failView.setVisibility(View.GONE);
				break;
			case 3:
				holder.checkBox.setVisibility(View.GONE);
				holder.soldOutView.setVisibility(View.GONE);
				holder.failView.setVisibility(View.VISIBLE);
				break;
			}
			
		}
		
		// Outside edit mode, goods with a non-zero shop status cannot be selected. The checkbox
		// shows unchecked, loses its click handler, and the model's checked flag is cleared during
		// binding, so an earlier selection is dropped as soon as the row is shown. In edit mode
		// these goods stay selectable.
		if (goods.getShopStatus()!=0 && !editMode) {
			holder.checkBox.setImageResource(R.mipmap.check_normal);
			holder.checkBox.setOnClickListener(null);
			goods.setChecked(false);
		}else{
			if (goods.isChecked()) {
				switch (priceType) {
				case 1:
					holder.checkBox.setImageResource(R.mipmap.check_pressed);	
					break;
				case 2:
					holder.checkBox.setImageResource(R.mipmap.check_pressed_yellow);	
					break;
				}
				
			}else{
				holder.checkBox.setImageResource(R.mipmap.check_normal);
			}
			
			final ViewHolder finalHolder = holder;
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the model flag and the icon right away, then notifies the listener
					// with priceType and redraws, so totals and other rows reflect the new
					// selection; listener must be non-null by the time a row is tapped.
					if (goods.isChecked()) {
						finalHolder.checkBox.setImageResource(R.mipmap.check_normal);
						goods.setChecked(false);
						
					}else{
						switch (priceType) {
						case 1:
							finalHolder.checkBox.setImageResource(R.mipmap.check_pressed);	
							break;
						case 2:
							finalHolder.checkBox.setImageResource(R.mipmap.check_pressed_yellow);	
							break;
						}
						goods.setChecked(true);
					}
					listener.onValue(priceType);
					CartAdapter3.this.notifyDataSetChanged();
				}
			});
		}
		
		// helper comes from the base adapter and is handed to the stepper together with the goods,
		// priceType and buyLimit; the stepper reports back through onCountChanged.
		holder.addSubView.setData(helper, goods,priceType,buyLimit,new AddAndSubView.OnCountChangeListener() {
			@Override
			public void onCountChanged(int count) {
				// When the callback reports 2 and the goods' buy count has reached 0, the item at
				// the position captured at bind time is removed from items; every callback then
				// notifies the listener and redraws.
				switch (count) {
				case 2:
					if(goods.getBuyCount()==0){
						//移除商品
						items.remove(position);
					}
					break;
				default:
					break;
				}
				listener.onValue(priceType);
				CartAdapter3.this.notifyDataSetChanged();
			}
		});
		
		// 是否代购
		if(goods.getGoodsType()==2){
			holder.daigouBadge.setVisibility(View.VISIBLE);
		}else{
			holder.daigouBadge.setVisibility(View.GONE);
		}
		
		// Opens GoodsDetailActivity with the goods id under extras_key_goodsid; the cast requires
		// the adapter's context to be an Activity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入商品详情页
				Bundle bundle = new Bundle();
				bundle.putLong("extras_key_goodsid", goods.getGoodsId());
				IntentUtils.startActivity((Activity) context, GoodsDetailActivity.class, bundle, false);
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of layout_cart_item: soldOutView and failView are the overlays used
	 * outside edit mode, and soldOutBadge and failBadge are the badges used in edit mode.
	 */
	class ViewHolder {
		
		ImageButton checkBox;
		
		ImageView soldOutView;
		ImageView failView;
		
		ImageView soldOutBadge;
		ImageView failBadge;
		
		RoundedImageView iconView;
		HandyTextView nameView;
		HandyTextView priceView;
		AddAndSubView addSubView;
		
		ImageView daigouBadge;
		
		public ViewHolder(View view) {
			
			checkBox = (ImageButton) view.findViewById(R.id.ibtn_checked);
			soldOutView = (ImageView) view.findViewById(R.id.iv_soldout);
			failView = (ImageView) view.findViewById(R.id.iv_fail);
			soldOutBadge = (ImageView) view.findViewById(R.id.iv_soldout_1);
			failBadge = (ImageView) view.findViewById(R.id.iv_fail_1);
			
			iconView = (RoundedImageView) view.findViewById(R.id.iv_icon);
			nameView = (HandyTextView) view.findViewById(R.id.htv_name);
			priceView = (HandyTextView) view.findViewById(R.id.htv_price);
			addSubView = (AddAndSubView) view.findViewById(R.id.addAndSub);
			
			daigouBadge = (ImageView) view.findViewById(R.id.iv_daigou);
		}
		
		
	}

	
	
 
}
