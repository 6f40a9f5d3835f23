/*
 * Draws the left drawable and the text left-aligned, then shifts the canvas right by half the free
 * width so that both appear centred together.
 */
package com.zalvitra.slowshop.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * 左侧图标和文字作为一个整体水平居中显示的按钮
 */
public class DrawableCenterButton extends Button {

	public DrawableCenterButton(Context context) {
		super(context);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable left = getCompoundDrawables()[0];
		float bodyWidth = getPaint().measureText(getText().toString());
		if (left != null) {
			bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
		}
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		canvas.save();
		// With a width of 300 and 20 px padding on each side, 260 px remain; 100 px of text plus a
		// 24 px icon and an 8 px gap make 132, so the shift is 64 px.
		canvas.translate((contentWidth - bodyWidth) / 2, 0);
		super.onDraw(canvas);
		canvas.restore();
	}
}
