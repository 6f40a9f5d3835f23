/*
 * Binds areas to single-text rows and marks one row as selected so its layout can show the
 * highlight. The selection is an index into the list, not an area, so replacing the items does not
 * reset it.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Area;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;

/**
 * 区域列表（选择小区页左侧），the selected row is highlighted.
 */
public class AreaAdapter extends SimpleListAdapter<Area> {

	/**
	 * The first area is selected when the list loads.
	 */
	private int selectedPosition = 0;

	public AreaAdapter(Context context) {
		super(context);
	}

	/**
	 * Redraws every row so the previous row loses its selected state. A position outside the list
	 * highlights nothing.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the row layout's root layout params from XML are not applied.
			convertView = inflater.inflate(R.layout.item_select_area_2, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.areaName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getAreaName());
		// Set on every bind, because a recycled row would otherwise keep the selected state of the
		// row it last showed.
		holder.nameView.setSelected(position == selectedPosition);
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
	}
}
