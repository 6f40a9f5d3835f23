/*
 * Renders Classify rows with one selected row, tracked by index, which gets a white background, a
 * visible line and blue text. Rows whose getBt() is 2 also get a dedicated drawable and white
 * text, whatever the selection.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Classify;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ClassifyAdapter extends SimpleListAdapter<Classify> {
	
	/**
	 * Defaults to the first row; it is not checked against the item count, so an index beyond the
	 * list highlights nothing.
	 */
	private int selectedIndex = 0;

	public ClassifyAdapter(Context context) {
		super(context);
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_first_text, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//修改当前选中效果
		if (selectedIndex==position) {
			convertView.setBackgroundResource(R.color.white);
			holder.lineView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.main_blue));
		}else{
			convertView.setBackgroundResource(R.color.background_home);
			holder.lineView.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.textcolor_black_6));
		}
		
		//修改选中分类的背景
		Classify classify = items.get(position);
		// For getBt() equal to 2, the name background and white text win over selection. Otherwise
		// the name background matches the row background, so the selection reads across the whole
		// row.
		if (classify.getBt()==2) {
			holder.nameView.setBackgroundResource(R.drawable.bg_classify_selected);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			if (selectedIndex==position) {
				holder.nameView.setBackgroundResource(R.color.white);
			}else{
				holder.nameView.setBackgroundResource(R.color.background_home);
			}
		}
		
		holder.nameView.setText(classify.getClassifyName());
		return convertView;
	}

	private class ViewHolder {
		HandyTextView nameView;
		TextView lineView;
		public ViewHolder(View view) {
			nameView = (HandyTextView) view.findViewById(R.id.htv_name);
			lineView = (TextView) view.findViewById(R.id.tv_line);
		}
	}

}
