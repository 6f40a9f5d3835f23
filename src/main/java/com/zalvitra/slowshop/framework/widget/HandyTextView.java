/*
 * A TextView subclass that adds no behaviour of its own; both constructors only hand their
 * arguments to TextView.
 */
package com.zalvitra.slowshop.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用中通用的 TextView
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
