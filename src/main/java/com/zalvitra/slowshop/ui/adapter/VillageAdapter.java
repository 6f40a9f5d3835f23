/*
 * Lists villages by name, showing at most the first five of items, and maps an index letter to the
 * first shown village whose first word starts with that letter.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;

public class VillageAdapter extends SimpleListAdapter<Village> {
	public VillageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() { 
		// For example, 7 villages give 5 rows and an empty list gives 0.
		return (items == null||items.size() == 0) ? 0 : items.size()<=5?items.size():5; 
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		
		if (convertView == null) {
			mHolder = new ViewHolder(); 
			convertView = inflater.inflate(R.layout.item_select_village_1, null);
			mHolder.nameView = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		Village mVillage = items.get(position);
		mHolder.nameView.setText(mVillage.getVillageName());
			
		return convertView;
	}

	/**
	 * 侧边字母索引：返回首字母为 letter 的第一个已显示小区的位置，没有则返回 -1。
	 */
	public int getPositionForLetter(char letter) {
		// Scans only up to getCount, so villages beyond the fifth are never matched. Both
		// characters are upper-cased, so 'b' finds a first word starting with 'B', and null or
		// empty first words are skipped.
		for (int i = 0; i < getCount(); i++) {
			String firstWord = items.get(i).getFirstWord();
			if (firstWord != null && firstWord.length() > 0
					&& Character.toUpperCase(firstWord.charAt(0)) == Character.toUpperCase(letter)) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView nameView;
	}
}
