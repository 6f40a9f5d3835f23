/*
 * Draws a toggle switch entirely with a Paint: a rounded track and a white knob. The checked state
 * picks the track colour and the knob side, and the enabled state picks the alpha. A click goes
 * through performClick, which flips the state before normal click handling. Every state change
 * calls invalidate, so onDraw always reflects the current fields.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.zalvitra.slowshop.R;

/**
 * 开关按钮：点击切换选中状态，选中时轨道为主题色、圆钮在右侧；禁用时半透明且不响应点击。
 */
public class SwitchButton extends View implements Checkable {

    /**
     * The only state besides enabled. Only setChecked writes it.
     */
    private boolean checked = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 48 × 28 dp unless the parent's spec overrides it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the shorter side, so the track ends are semicircles. The same value places the knob
        // centre.
        float radius = Math.min(width, height) / 2;
        // A disabled switch is drawn at half opacity.
        int alpha = isEnabled() ? 255 : 128;

        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(checked ? ContextCompat.getColor(getContext(), R.color.maintab_textcolor_selected) : 0xFFDDDDDD);
        // Set after setColor because setColor replaces the alpha too. The same order is repeated
        // for the knob.
        paint.setAlpha(alpha);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = 2 * density;
        // The knob centre sits one radius in from the right end when checked, or from the left end
        // when not.
        float cx = checked ? rect.right - radius : rect.left + radius;
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        // The 2dp inset leaves a ring of track colour around the knob.
        canvas.drawCircle(cx, rect.centerY(), radius - inset, paint);
    }

    @Override
    public boolean performClick() {
        // Toggles before super, so an OnClickListener already sees the new state. The framework
        // does not call this on taps while the view is disabled.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing and causes no redraw. No listener is notified either
        // way.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so the alpha change shows at once.
        invalidate();
    }
}
