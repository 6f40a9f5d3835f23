/*
 * A vertical index of 27 entries, A to Z then #, each drawn centred in an equal slice of the
 * view's height. Touches are mapped to a slice; the listener hears each new letter, and the letter
 * under the finger is drawn highlighted until the touch ends.
 */
package com.zalvitra.slowshop.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直排列的 A-Z 字母索引条，手指按住或滑过某个字母时回调
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener listener;

	/**
	 * Index of the highlighted entry; -1 means none, which is also the state after a touch ends.
	 */
	private int choose = -1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// With a height of 540 px each of the 27 cells is 20 px tall.
		float cellHeight = (float) getHeight() / LETTERS.length;
		// Text takes 80% of a cell but is capped at 12 sp, so a tall bar does not get huge
		// letters.
		paint.setTextSize(Math.min(cellHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#f95d43") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// Subtracting half of descent plus ascent moves the baseline so the glyph is centred
			// vertically in its cell.
			float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The y position maps to a cell index: y = 100 on a 540 px bar gives 100 / 540 * 27 = 5,
		// which is F.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				invalidate();
				break;
			default:
				// The range check drops touches dragged above or below the bar, and the listener
				// fires only when the letter changes, not on every move.
				if (index != choose && index >= 0 && index < LETTERS.length) {
					choose = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[index]);
					}
					invalidate();
				}
				break;
		}
		// Returning true claims the whole gesture, so the move events keep arriving while the
		// finger slides.
		return true;
	}
}
