/*
 * Draws five stars as filled paths: accent colour up to the stored index, grey after it. The view
 * sizes itself from those stars plus padding. Touches map the finger's x position to a star index.
 * setRating stores that index, redraws, and reports to the listener only when it changes.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvitra.slowshop.R;

/**
 * 五星评分条。点按或滑过第 n 颗星（从0数起）即点亮前 n+1 颗并回调 n；尚未评分时全部为灰色。
 */
public class RatingBar extends View {

    public interface OnRatingBarChangeListener {
        /**
         * @param ratingCount index of the last lit star, counted from 0
         */
        void onRatingChanged(int ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Pixel sizes truncated from 28dp and 8dp. One star plus one gap is the step between star
     * centres.
     */
    private final int starSize;
    private final int starGap;
    /** Index of the last lit star, -1 before any rating. */
    private int rating = -1;
    private OnRatingBarChangeListener onRatingBarChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (28 * density);
        starGap = (int) (8 * density);
        setClickable(true);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.onRatingBarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Star row plus padding. At density 2 that is 5 * 56 + 4 * 16 = 344 px wide and 56 px
        // tall.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        // resolveSize keeps this size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Looked up on every draw, so a changed colour resource is picked up on the next redraw.
        int litColor = ContextCompat.getColor(getContext(), R.color.maintab_textcolor_selected);
        float radius = starSize / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (starSize + starGap) + radius;
            // With rating -1 no index passes this test, so every star is grey.
            paint.setColor(i <= rating ? litColor : 0xFFDDDDDD);
            buildStar(cx, cy, radius);
            canvas.drawPath(starPath, paint);
        }
    }

    /**
     * Five outer points alternating with five inner points, the first one straight up.
     */
    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        // Inner points sit at 40% of the outer radius, which sets how deep the notches are.
        float inner = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points spaced 36 degrees apart. -90 degrees points straight up because screen y
            // grows downward.
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled lets the touch pass to views underneath.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches in a gap count toward the star on their left. At density 2 the step is
                // 72 px, so x = 100 gives index 1 and lights two stars.
                int index = (int) ((event.getX() - getPaddingLeft()) / (starSize + starGap));
                // Clamping keeps drags past either end on the first or last star. A rating cannot
                // go back to -1 by touch.
                setRating(Math.max(0, Math.min(index, STAR_COUNT - 1)));
                return true;
            case MotionEvent.ACTION_UP:
                // Lets click listeners and accessibility see the tap once the finger lifts.
                performClick();
                return true;
        }
        // Also consumes cancel and other actions, so the whole gesture stays with this view.
        return true;
    }

    private void setRating(int index) {
        // Skips repeats while a drag stays over one star, so the listener hears each change only
        // once.
        if (index == rating) return;
        rating = index;
        invalidate();
        if (onRatingBarChangeListener != null) {
            onRatingBarChangeListener.onRatingChanged(rating);
        }
    }
}
