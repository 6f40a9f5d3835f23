/*
 * An ImageView that draws its picture clipped to a rounded rectangle the size of the view, with a
 * fixed 6 dp corner radius.
 */
package com.zalvitra.slowshop.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedImageView extends ImageView {

	private final Path clipPath = new Path();

	private final RectF bounds = new RectF();

	private float radius;

	public RoundedImageView(Context context) {
		super(context);
		init(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The radius is turned from dp into pixels: at density 2.0 it becomes 12 px.
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore keep the rounded clip from reaching anything drawn on the canvas after
		// this view.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
