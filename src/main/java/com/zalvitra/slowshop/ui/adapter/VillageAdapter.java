package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;

/**
 * Village picker list, capped like the address picker.
 */
public class VillageAdapter extends SimpleListAdapter<Village> {
	public VillageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() { 
		// Same cap of five rows: null or empty gives 0, 3 villages give 3, and 9 give 5.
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

	class ViewHolder {
		private TextView nameView;
	}
}
