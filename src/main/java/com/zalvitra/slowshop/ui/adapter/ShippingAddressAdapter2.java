/*
 * Lists shipping addresses, one row each with name, phone and address text, showing no more than
 * the first five entries of items.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;

public class ShippingAddressAdapter2 extends SimpleListAdapter<ShippingAddress> {
	public ShippingAddressAdapter2(Context context) {
		super(context); 
	}

	@Override
	public int getCount() { 
		// Caps the row count: 8 addresses give 5 rows, 3 give 3, and a null or empty list gives 0,
		// so entries past index 4 are never bound.
		return (items == null||items.size() == 0) ? 0 : items.size()<=5?items.size():5; 
	}

  	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		
		// Child views are looked up only when a row is first inflated and are then reused through
		// the tag.
		if (convertView == null) {
			mHolder = new ViewHolder(); 
			convertView = inflater.inflate(R.layout.item_select_address, null);
			mHolder.nameView = (TextView)convertView.findViewById(R.id.name);
			mHolder.phoneView = (TextView)convertView.findViewById(R.id.phone);
			mHolder.addressView = (TextView)convertView.findViewById(R.id.address);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		ShippingAddress address = items.get(position);
		
		mHolder.nameView.setText(address.getShippingName());
		mHolder.phoneView.setText(address.getShippingPhone());
		mHolder.addressView.setText(address.getAddress());
		 
		
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
		private TextView phoneView;
		private TextView addressView;
	}
}
