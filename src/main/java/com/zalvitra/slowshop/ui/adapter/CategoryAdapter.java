/*
 * Lists categories and highlights each row whose flag in a parallel Boolean list is true. setData
 * must supply both lists, and checked needs an entry for every category, because getView reads
 * checked.get(position) for each row that getCount reports.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Category> categories;
	/**
	 * Parallel to categories: index i holds the highlight state of category i.
	 */
	private List<Boolean> checked;
	public CategoryAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(List<Category> categories,List<Boolean> checked){
		this.categories = categories;
		this.checked = checked;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns zero until setData supplies a non-empty list, so getView is not asked for rows
		// before data arrives.
		if(categories!=null && categories.size()!=0){
			return  categories.size();
		}else{
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Category object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lv_item_left, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.lv_left_item_text);
			holder.tagView = (TextView) convertView.findViewById(R.id.lv_left_item_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(categories.get(position).classifyName);
		// Highlighted rows show the tag, red text and a white background. Other rows make the tag
		// INVISIBLE, so it keeps its space, and use the home background. Both branches set every
		// property, so a recycled row never keeps its old look.
		if (checked.get(position)) {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.textcolor_price_red));
			convertView.setBackgroundResource(R.color.white);
		} else {
			holder.tagView.setVisibility(View.INVISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.textcolor_black_light));
			convertView.setBackgroundResource(R.color.background_home);
		}
		return convertView;
	}
	
	class ViewHolder {

		private TextView nameView;
		private TextView tagView;

	}

}
