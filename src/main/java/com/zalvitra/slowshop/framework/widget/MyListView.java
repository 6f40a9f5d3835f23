/*
 * A ListView that measures its full height from every item, so a surrounding scroll container can
 * scroll the whole list.
 */
package com.zalvitra.slowshop.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、按全部条目撑开高度的 ListView，用于嵌在 ScrollView 中
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because MeasureSpec keeps its mode in the top two bits,
		// so the size must fit in the lower 30.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
