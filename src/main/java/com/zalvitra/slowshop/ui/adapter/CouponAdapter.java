/*
 * Fills one list row per coupon, reusing rows through a ViewHolder stored in each row's tag. Every
 * row gets the same fixed type and scope captions. The amount, validity period and spend-threshold
 * text come from the Coupon.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.DateUtils;

import java.text.DecimalFormat;

public class CouponAdapter extends SimpleListAdapter<Coupon> {

	public CouponAdapter(Context context) {
		super(context);
	}

	class ViewHolder {
        @BindView(R.id.tv_coupon_moneysign)
        TextView tvCouponMoneysign;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.tv_coupon_content)
        TextView tvCouponContent;
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @BindView(R.id.tv_coupon_address)
        TextView tvCouponAddress;

        public ViewHolder(View v) {
            ButterKnife.bind(this,v);
        }

    }

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row view inflates the layout and stores a bound holder in its tag;
		// recycled rows fetch that holder back, so inflation and view lookups happen once per row
		// view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_morrow, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Coupon coupon=this.items.get(position);
		holder.tvCouponType.setText("次日达优惠券");
		holder.tvCouponAddress.setText("仅限 次日达 示例商城使用");
		// The pattern has no fraction digits, so DecimalFormat rounds to a whole number with its
		// default half-even mode; for example, 10.5 shows as 10 and 11.5 as 12.
		holder.tvCouponMoney.setText(""+new DecimalFormat("######0").format(coupon.getAmount()));
		holder.tvCouponTime.setText("使用期限："+DateUtils.formatDate(coupon.getStartDate())+"至"+DateUtils.formatDate(coupon.getEndDate()));
		holder.tvCouponContent.setText("满"+new DecimalFormat("######0").format(coupon.getManAmount())+"元减"+new DecimalFormat("######0").format(coupon.getAmount())+"元优惠券");
		return convertView;
	}

}
