/*
 * A vertical layout whose first child shrinks and grows by changing its layout height as the user
 * drags. onInterceptTouchEvent watches gestures and takes over vertical drags. onTouchEvent turns
 * each move into a height change. setHeaderHeight clamps the height and applies it. The fields
 * below carry the gesture and header state between these calls. Collapsing needs no help, while
 * expanding needs the listener's approval.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可折叠头部的纵向布局：第一个子控件是头部，其余是内容。向上拖动时先把头部收起，内容随之顶到上方；
 * 向下拖动时，只有监听者表示内容已到顶（giveUpTouchEvent 返回 true）才把头部重新展开。
 */
public class StickyLayout extends LinearLayout {

    /**
     * 由内容所在页面实现，判断内容是否已滚动到顶部。
     */
    public interface GiveUpTouchListener {
        /**
         * @return true when the content is at its top, so a downward drag may expand the header
         */
        boolean giveUpTouchEvent(MotionEvent event);
    }

    private GiveUpTouchListener giveUpTouchListener;
    /**
     * Minimum travel, in pixels, before a drag counts as a gesture.
     */
    private final int touchSlop;
    /** Full height of the header, read from it while it is expanded. */
    private int headerHeight = 0;
    /**
     * Height in pixels currently applied to the header. It equals headerHeight when the header is
     * fully open.
     */
    private int currentHeight = 0;
    /** The header's own layout height, given back whenever it is fully expanded. */
    private Integer originalHeaderParam = null;
    /**
     * Down position, used to judge whether a move is vertical enough to take over.
     */
    private float downX;
    private float downY;
    /**
     * Y of the last handled event. Each move changes the height by the distance from this point.
     */
    private float lastY;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Taken from the system, so the threshold scales with screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(GiveUpTouchListener listener) {
        this.giveUpTouchListener = listener;
    }

    private View getHeader() {
        // A sole child counts as content, not header. A hidden header also disables all
        // collapsing.
        View header = getChildCount() > 1 ? getChildAt(0) : null;
        return header != null && header.getVisibility() == VISIBLE ? header : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View header = getHeader();
        // Without a header, all touches go to the children untouched.
        if (header == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                // Saved only on the first down, so later fixed pixel heights are never mistaken
                // for the original value.
                if (originalHeaderParam == null) {
                    originalHeaderParam = header.getLayoutParams().height;
                }
                // While expanded the header may have changed its content, so its height is read
                // again.
                if (header.getLayoutParams().height == originalHeaderParam) {
                    headerHeight = header.getHeight();
                    currentHeight = headerHeight;
                }
                // Never intercepts the down, so children still receive taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Ignores moves within the slop and moves that are more horizontal than vertical,
                // leaving those to the children.
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
                // Resetting here means the first height change counts only from the point of
                // takeover, not from the down point.
                lastY = ev.getY();
                if (dy < 0) {
                    // An upward drag takes over only while some header is still showing.
                    return currentHeight > 0;
                }
                // A downward drag takes over only when the header is not fully open and the
                // listener says the content is at its top. With no listener, the header never
                // reopens by dragging.
                return currentHeight < headerHeight && giveUpTouchListener != null
                        && giveUpTouchListener.giveUpTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a header, the layout does not consume touches.
        if (getHeader() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the gesture when no child took the down event, so the moves that follow
                // still reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger movement maps 1:1 to height. With the header at 200 px, a move from y 500
                // to 470 asks for 170 px.
                setHeaderHeight(currentHeight + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                return true;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        View header = getHeader();
        if (header == null || originalHeaderParam == null) return;
        // Clamped to 0 through the measured full height.
        height = Math.max(0, Math.min(height, headerHeight));
        if (height == currentHeight) return;
        currentHeight = height;
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // At full height the saved original height comes back, for example wrap content, so the
        // header can resize to its content again. Below that it is a fixed pixel height.
        params.height = height == headerHeight ? originalHeaderParam : height;
        header.setLayoutParams(params);
    }
}
