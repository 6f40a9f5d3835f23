/*
 * Sizes a ListView to the full height of its content.
 */
package com.zalvitra.slowshop.framework.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 工具类
 */
public class ListViewUtils {

	/**
	 * 按全部条目的高度设置 ListView 的高度，使其嵌在 ScrollView 中时完整显示
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) means UNSPECIFIED in both directions, so each row reports its natural
			// height; each row is inflated fresh with no recycled view.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider is counted between each pair of rows: 3 rows of 100 px with 2 px dividers
		// give 300 + 4 px, plus padding.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
