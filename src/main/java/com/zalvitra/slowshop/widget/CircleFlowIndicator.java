/*
 * Draws one dot per ViewFlow item plus a larger highlight dot that slides between them as the flow
 * scrolls, and can fade itself out after inactivity. The ViewFlow is attached through setViewFlow
 * and reports scroll positions to onScrolled. onScrolled turns the horizontal offset into
 * selectedOffset for onDraw. When fadeDelay is positive, each scroll or attach restarts a
 * background countdown whose completion runs a fade-out animation. onAnimationEnd then hides the
 * view until the next scroll shows it again.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalvitra.slowshop.R;

/**
 * @file  CircleFlowIndicator.java
 * @brief this class represents the little dots indicating
 *        the position of one element in a list.
 */

public class CircleFlowIndicator extends View implements Animation.AnimationListener, ViewFlowListener {

    private ViewFlow viewFlow;
    private float radius = 4;
    /**
     * Default centre-to-centre distance is three radii, leaving a gap of one radius between dots,
     * e.g. radius 4 gives spacing 12.
     */
    private float spacing = radius * 2 + radius;
    private float highlightPadding = 0.5f;
    /**
     * Countdown length in roughly one-millisecond steps; 0 or less disables fading entirely.
     */
    private int fadeDelay = 0;
    private Animation fadeAnimation;
    private final Paint strokePaint;
    private final Paint fillPaint;
    private FadeOutTask fadeTask;

    public CircleFlowIndicator(Context context) {
        super(context);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.animationListener = this;

        configurePaints(-1, -1, 1, Paint.Style.FILL.ordinal());
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.animationListener = this;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);

        // Styled attributes are read by index within the CircleFlowIndicator styleable. The
        // spacing default uses the radius just read, so radius 8 gives spacing 24.
        int fillType = a.getInt(6, 1);
        int fillColor = a.getColor(0, -434877);
        int strokeType = a.getInt(5, 0);
        int strokeColor = a.getColor(1, -3750202);
        radius = a.getDimension(2, 8);
        spacing = a.getDimension(7, radius * 2 + radius);
        highlightPadding = a.getDimension(8, 0.5f);
        fadeDelay = a.getInt(4, 0);

        configurePaints(fillColor, strokeColor, fillType, strokeType);
    }

    /**
     * Stroke type 1 draws the inactive dots filled and any other value outlined. Fill type 0 draws
     * the highlight outlined and any other value filled.
     */
    private void configurePaints(int fillColor, int strokeColor, int fillType, int strokeType) {
        switch (strokeType) {
            case 1:
                strokePaint.setStyle(Paint.Style.FILL);
                break;
            case 0:
            default:
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
        }
        strokePaint.setColor(strokeColor);

        switch (fillType) {
            case 0:
                fillPaint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
            default:
                fillPaint.setStyle(Paint.Style.FILL);
                break;
        }
        fillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a ViewFlow no inactive dots are drawn, but the highlight is still drawn at the
        // first position.
        final int count = viewFlow != null ? viewFlow.getViewsCount() : 0;

        float dX = 0;  // default x-position of circle
        float dY = 0;  // default y-position of all circles

        dX += getPaddingLeft() + radius;
        dY += getPaddingTop() + radius;

        // drawing the inactive circles
        for (int i = 0; i < count; i++) {
            // Dot i sits spacing * i to the right of the first centre, which is inset by the left
            // padding plus one radius.
            float cX = dX + (spacing * i);
            canvas.drawCircle(cX, dY, radius, strokePaint);
        }
        // Converts the pixel scroll offset into dot positions. With width 1080, spacing 12 and
        // offset 1620, the highlight sits 1620 * 12 / 1080 = 18 px right of the first dot, halfway
        // between the second and third. A width of 0 pins it to the first dot.
        int width = this.viewWidth;
        // draw the highlighted circle
        float cX = dX + (width != 0 ? ((selectedOffset * spacing) / (float) width) : 0.0f);

        // Drawn after the inactive dots and enlarged by highlightPadding so it covers the dot
        // beneath it.
        canvas.drawCircle(cX, dY, radius + highlightPadding, fillPaint);
    }

    @Override
    public void onSwitched(View view, int position) {
        
    }

    private int selectedOffset = 0;
    private int viewWidth = 0;

    @Override
    public void setViewFlow(ViewFlow view) {
        // The fade countdown starts before the flow is stored. The width captured here may still
        // be 0 if the flow has not been laid out, which onDraw treats as offset 0.
        startFade();
        this.viewFlow = view;
        this.viewWidth = viewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // Any scroll makes a faded indicator visible again and restarts or extends the countdown.
        setVisibility(VISIBLE);
        startFade();

        // Wraps the scroll into one cycle of the items, e.g. 3 views 1080 px wide and h = 4860
        // give 4860 % 3240 = 1620. When the product is 0 the raw offset is kept.
        viewWidth = viewFlow.getWidth();
        // worked like old method, but for not for the new row/col layout
        if ((viewFlow.getViewsCount() * viewWidth)!=0 )
            selectedOffset = (h % (viewFlow.getViewsCount() * viewWidth));
        else
        	selectedOffset = h;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * @see android.view.View#measure(int, int)
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the dots
            int count = 3;
            // Before a ViewFlow is attached, the width is sized for 3 dots.
            if (viewFlow != null)
                count = viewFlow.getViewsCount();
            float space = spacing - (radius * 2);
            // Width is the paddings plus every dot diameter plus the gaps between dots plus 1. For
            // example, 3 dots of radius 4 with spacing 12 and no padding give 24 + 2 * 4 + 1 = 33
            // px.
            result = (int) (getPaddingLeft() + getPaddingRight() +
                    (count * 2 * radius) + (count - 1) * space + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unless given an exact size, height is one dot diameter plus vertical padding plus 1,
        // e.g. radius 4 gives 9 px, capped by an AT_MOST limit.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (int) (2 * radius + getPaddingTop()
                    + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void setFillColor(int s) {
        fillPaint.setColor(s);
        invalidate();
    }

    public void setStrokeColor(int s) {
        strokePaint.setColor(s);
        invalidate();
    }



    /**
     * Counts roughly one-millisecond sleeps on a background thread until elapsed reaches
     * fadeDelay, then starts the fade-out animation on the UI thread.
     */
    private class FadeOutTask extends AsyncTask<Void, Void, Void> {

        /**
         * startFade resets elapsed from the UI thread while doInBackground increments it. running
         * goes false either when the count reaches fadeDelay or through stopFading.
         */
        private int elapsed = 0;
        private boolean running = true;

        public void reset() {
            elapsed = 0;
        }

        protected Void doInBackground(Void... params) {
            while (running) {
                try {
                    Thread.sleep(1);
                    elapsed++;
                    // An exact match is used, so a reset that sets elapsed back to 0 simply
                    // restarts the count.
                    if (elapsed == fadeDelay)
                        running = false;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs whenever the loop ends, whether by reaching fadeDelay or by setActive(false), and
         * starts the platform fade_out animation on this view.
         */
        protected void onPostExecute(Void result) {
            fadeAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeAnimation.setAnimationListener(animationListener);
            startAnimation(fadeAnimation);
        }

        public void setActive(boolean running) {
            this.running = running;
        }
    }

    /**
     * 渐变部分
     *
     */
    private void startFade() {
        // A task still counting is reused by resetting its elapsed count. Otherwise a new task is
        // started, since an AsyncTask can only be executed once.
        if (fadeDelay > 0) {
            if (fadeTask != null && fadeTask.running) {
                fadeTask.reset();
            } else {
                fadeTask = new FadeOutTask();
                fadeTask.execute();
            }

        }
    }

    /**
     * 停止渐隐计时
     *
     */
    public void stopFading() {
        // Ends the countdown loop early; the task's post-execute step still follows.
        if (fadeTask != null)
            fadeTask.setActive(false);
    }

    /**
     * Set to this view in both constructors and attached to each fade animation.
     */
    public Animation.AnimationListener animationListener;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the indicator after the fade; onScrolled makes it visible again.
        setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
