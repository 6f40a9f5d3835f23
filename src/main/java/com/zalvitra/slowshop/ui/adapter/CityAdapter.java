/*
 * Binds each City to a row that shows only its name, reusing recycled rows through a ViewHolder
 * kept in the view's tag.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;

/**
 * 城市列表（定位流程的选择城市页）。
 */
public class CityAdapter extends SimpleListAdapter<City> {

	public CityAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing null as the parent means the row layout's root layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.item_select_village_1, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, since a recycled row still holds the previous city's name.
		holder.nameView.setText(items.get(position).getCityName());
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
	}
}
