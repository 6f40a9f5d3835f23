/*
 * Shows one keyword's text per row, reusing the row view and its holder when a recycled view is
 * passed in.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class KeyWordAdapter extends SimpleListAdapter<KeyWord> {

	private int selectedPosition = 0;

	public KeyWordAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getItemView(final int position, View convertView,
			ViewGroup parent) {
		KeyWordHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_service_text, null);
			holder = new KeyWordHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (KeyWordHolder) convertView.getTag();

		}
		// Only the keyword text is bound; each row reads the item at its position from the
		// inherited items list.
		KeyWord keyWord = items.get(position);
		holder.nameView.setText(keyWord.getKeyword());

		return convertView;
	}

	/**
	 * Keeps the row's name view so it is looked up once per inflated row.
	 */
	private class KeyWordHolder {
		HandyTextView nameView;

		public KeyWordHolder(View view) {
			nameView = (HandyTextView) view.findViewById(R.id.htv_service_name);

		}
	}

}
