/*
 * Lists coupons, each showing its amount, minimum order total, validity dates and a shop-type
 * label, with an ImageView button that hands the coupon to the CouponCallback given at
 * construction.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.listener.CouponCallback;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.List;

public class CouponAdapter2 extends SimpleListAdapter<Coupon> {

	private CouponCallback clickListener;

	public CouponAdapter2(Context context, List<Coupon> items,
						  CouponCallback listener) {
		super(context);
		// The caller's list reference becomes the adapter's items; it is not copied.
		this.items = items;
		this.clickListener = listener;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder finds the five child views once and is kept in
			// the tag for recycled rows.
			convertView = inflater.inflate(R.layout.item_shopcart_coupon, null);
			holder = new CouponHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CouponHolder) convertView.getTag();

		}
		final Coupon coupon = items.get(position);
		holder.amountView.setText(coupon.getAmount() + "元");
		holder.manView.setText("订单满"+coupon.getManAmount() + "元使用（不含配送费）");
		// Start and end dates are each formatted by DateUtils and joined with a hyphen after the
		// validity label.
		holder.timeView.setText("使用期限"+DateUtils.formatDate(coupon.getStartDate()) + "-" +
				DateUtils.formatDate(coupon.getEndDate()));
		// Only shop types 1 and 2 set the tag. Any other type clears it.
		switch (coupon.getShopType()) {
			case 1:
				holder.tagView.setText("仅次日达 乐选商超使用");
				break;
			case 2:
				holder.tagView.setText("仅闪电送 乐选商超使用");
				break;
			default:
				holder.tagView.setText("");
				break;
		}
		// Rebinding replaces the listener, and the captured final coupon means a recycled row
		// reports the coupon now at its position, not the one it showed before.
		holder.getButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onCouponSelected(coupon);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's views, found by id once when the row is inflated.
	 */
	class CouponHolder {
		HandyTextView amountView,manView,timeView,tagView;
		ImageView getButton;

		public CouponHolder(View view) {
			amountView = (HandyTextView)view.findViewById(R.id.couponAmount);
			manView = (HandyTextView)view.findViewById(R.id.couponMan);
			timeView = (HandyTextView)view.findViewById(R.id.couponTime);
			tagView = (HandyTextView)view.findViewById(R.id.couponTag);
			getButton = (ImageView)view.findViewById(R.id.couponGet);
		}
	}
}
