/*
 * A clickable text span that forwards clicks to an optional listener and draws the text without an
 * underline.
 */
package com.zalvitra.slowshop.framework.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击文字，点击交给 listener，不加下划线也不改颜色
 */
public class ClickSpan extends ClickableSpan {

	private View.OnClickListener listener;

	public ClickSpan(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		// A null listener makes the span inert.
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
