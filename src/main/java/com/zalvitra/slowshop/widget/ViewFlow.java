/*
 * Pages horizontally through an Adapter. fillViews loads only the current item and its neighbours
 * as children, onLayout places them one width apart, and scrollX chooses the one shown. A drag
 * moves scrollX directly; on release, snapTo starts a Scroller animation that computeScroll
 * advances until completeSnap makes the target child current and rebuilds the window around it.
 * Three fields must agree throughout: currentPosition equals firstPosition plus currentIndex. A
 * main-thread Runnable drives the optional automatic flow, and every scroll is reported to a
 * ViewFlowListener as an offset reduced to a cycle of sideBuffer pages.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 横向翻页的轮播容器：一次显示适配器中的一项，可左右滑动，也可定时自动翻到下一页。
 *
 * Only the shown page and its two neighbours are loaded as children, laid out side by side, each
 * as wide as this view; scrollX picks the visible one. After every settled swipe the children are
 * rebuilt around the new page, reusing the views that are still needed.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Milliseconds of the animation snapTo hands to the Scroller.
     */
    private static final int SNAP_DURATION = 400;

    private Adapter adapter;
    /**
     * Any change in the data rebinds every loaded page, because the items at the same positions
     * may now differ.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews(true);
        }

        @Override
        public void onInvalidated() {
            fillViews(true);
        }
    };

    /** Adapter position of the page shown. */
    private int currentPosition = 0;
    /** Adapter position of child 0. */
    private int firstPosition = 0;
    /** Child index of the page shown. */
    private int currentIndex = 0;
    /** Child index a running snap will settle on, -1 when none runs. */
    private int pendingIndex = -1;

    /** Number of pages in one indicator cycle, see getViewsCount. */
    private int sideBuffer = 2;
    /**
     * Delay between automatic page moves, in milliseconds; setTimeSpan changes it.
     */
    private long timeSpan = 3000;
    private boolean autoFlow = false;
    private ViewFlowListener flowIndicator;
    /**
     * Ancestors besides the direct parent that are told to stop intercepting touches while a drag
     * runs.
     */
    private ViewGroup[] parentViews;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * downX and downY are where the gesture began, for the slop test. lastMotionX is the X of the
     * previous event, so each ACTION_MOVE scrolls by the difference.
     */
    private float downX;
    private float downY;
    private float lastMotionX;
    /**
     * dragging is true while the finger moves the pages. touching is true from ACTION_DOWN until
     * UP or CANCEL and keeps the automatic flow from snapping under the finger.
     */
    private boolean dragging = false;
    private boolean touching = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every timeSpan while autoFlow is on and the view is attached. A tick only
     * skips its move when the view is touched, snapping, unmeasured or already on the last adapter
     * item (no child after currentIndex). The chain keeps running in those cases.
     */
    private final Runnable flowRunnable = new Runnable() {
        @Override
        public void run() {
            // A detached view has no window token; the chain ends here without reposting, and
            // onAttachedToWindow restarts it.
            if (!autoFlow || getWindowToken() == null) return;
            if (!touching && pendingIndex == -1 && getWidth() > 0 && currentIndex + 1 < getChildCount()) {
                snapTo(currentIndex + 1);
            }
            handler.postDelayed(this, timeSpan);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // ViewConfiguration scales the touch slop and the minimum fling velocity to the screen
        // density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter from its first item on.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in the old data no
        // longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentPosition = 0;
        // Cancelling first keeps a half-finished snap from completing on a position taken from the
        // old data.
        stopScroll();
        fillViews(true);
    }

    @Override
    public View getSelectedView() {
        // After fillViews runs on an empty adapter there are no children and currentIndex is 0, so
        // this returns null.
        return currentIndex < getChildCount() ? getChildAt(currentIndex) : null;
    }

    /**
     * Jumps, without animation, to the given adapter position.
     */
    @Override
    public void setSelection(int position) {
        // fillViews clamps the position to the adapter range. With rebind false, pages already
        // loaded keep their views.
        currentPosition = position;
        stopScroll();
        fillViews(false);
    }

    /**
     * Sets how many pages make one cycle for the indicator (its number of dots).
     */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
    }

    /**
     * @return the page count of one indicator cycle, as set by setmSideBuffer
     */
    public int getViewsCount() {
        return sideBuffer;
    }

    public void setFlowIndicator(ViewFlowListener flowIndicator) {
        this.flowIndicator = flowIndicator;
        // Gives the listener this view back, so it can call getViewsCount.
        flowIndicator.setViewFlow(this);
    }

    /**
     * @param timeSpan milliseconds each page stays before the automatic flow moves on
     */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * Moves to the next page every timeSpan while attached to a window and not touched.
     */
    public void startAutoFlow() {
        autoFlow = true;
        // Removing first keeps a single pending tick when startAutoFlow is called repeatedly.
        handler.removeCallbacks(flowRunnable);
        // Before attachment, onAttachedToWindow posts the first tick instead.
        if (getWindowToken() != null) {
            handler.postDelayed(flowRunnable, timeSpan);
        }
    }

    /**
     * Views that must stop intercepting touches while a page is dragged, e.g. a surrounding scroll
     * or refresh layout.
     */
    public void setParentView(ViewGroup... parentViews) {
        this.parentViews = parentViews;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            handler.removeCallbacks(flowRunnable);
            handler.postDelayed(flowRunnable, timeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so no automatic move runs while the view is detached.
        handler.removeCallbacks(flowRunnable);
    }

    private void stopScroll() {
        scroller.forceFinished(true);
        // With pendingIndex at -1, computeScroll will not call completeSnap.
        pendingIndex = -1;
    }

    /**
     * Loads currentPosition and its neighbours as children. With rebind false a page already
     * loaded keeps its view as it is; otherwise every page is bound again.
     */
    private void fillViews(boolean rebind) {
        // Old children are keyed by adapter position (firstPosition + child index), so pages still
        // inside the new window can be found by position.
        SparseArray<View> oldViews = new SparseArray<View>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.put(firstPosition + i, getChildAt(i));
        }
        // The InLayout variants avoid a layout request per child; a single requestLayout follows
        // below.
        removeAllViewsInLayout();

        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            firstPosition = 0;
            currentIndex = 0;
            requestLayout();
            invalidate();
            return;
        }
        // Clamps into the adapter range. Example: with 5 items and currentPosition 7, the position
        // becomes 4, the window is 3..4, and there are two children with currentIndex 1.
        if (currentPosition < 0) currentPosition = 0;
        if (currentPosition > count - 1) currentPosition = count - 1;
        // The window holds at most three positions and fewer at either end of the data.
        int first = Math.max(0, currentPosition - 1);
        int last = Math.min(count - 1, currentPosition + 1);

        View[] views = new View[last - first + 1];
        // Pages loaded before are taken back as they are, without calling getView.
        if (!rebind) {
            for (int p = first; p <= last; p++) {
                View kept = oldViews.get(p);
                if (kept != null) {
                    views[p - first] = kept;
                    oldViews.remove(p);
                }
            }
        }
        // Remaining positions are bound through getView. The convertView is the old view of the
        // same position if one exists, otherwise any leftover old view, so old views are recycled
        // before new ones are created.
        for (int p = first; p <= last; p++) {
            if (views[p - first] != null) continue;
            View convertView = oldViews.get(p);
            if (convertView != null) {
                oldViews.remove(p);
            } else if (oldViews.size() > 0) {
                convertView = oldViews.valueAt(0);
                oldViews.removeAt(0);
            }
            views[p - first] = adapter.getView(p, convertView, this);
        }
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // addViewInLayout needs params. onMeasure sizes children with its own specs whatever
            // these say.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(view, -1, params, true);
        }

        // onScrollChanged only reports when scrollX actually changes, so the old value is kept for
        // the check below.
        int oldScrollX = getScrollX();
        // True when the window shifted or the current page took a different child index.
        boolean moved = first != firstPosition || currentPosition - first != currentIndex;
        firstPosition = first;
        currentIndex = currentPosition - first;
        requestLayout();
        invalidate();
        // Before the first layout the width is 0; onLayout repeats this scroll once the width is
        // known.
        scrollTo(currentIndex * getWidth(), 0);
        // A single page never scrolls, so its indicator is left as the caller set it.
        if (moved && oldScrollX == getScrollX() && count > 1) {
            // Example: setSelection from position 5 to 8 keeps currentIndex 1 and scrollX at one
            // width, so onScrollChanged stays silent. The indicator is told here instead, and
            // cycleOffset now counts from the new firstPosition.
            notifyScrolled(getScrollX(), oldScrollX);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Every child gets exactly this view's width, one page per child.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // An exact height is passed on unchanged; otherwise children wrap their content within the
        // parent's limit.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                : getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST, the tallest child is used, capped at the limit.
            height = Math.min(maxHeight, heightSize);
        } else {
            height = maxHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width, so a scrollX of index*width shows child index.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Skipped during a snap or drag; otherwise a layout pass would jump the page back to
        // currentIndex mid-animation or under the finger.
        if (pendingIndex == -1 && !dragging) {
            scrollTo(currentIndex * width, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every change of scrollX, whether from a drag, a snap or fillViews, reaches the indicator
        // this way.
        notifyScrolled(l, oldl);
    }

    private void notifyScrolled(int scrollX, int oldScrollX) {
        if (flowIndicator != null) {
            flowIndicator.onScrolled(cycleOffset(scrollX), 0, cycleOffset(oldScrollX), 0);
        }
    }

    /**
     * The scroll offset counted from adapter position 0, reduced to one cycle of sideBuffer pages.
     * E.g. 3 pages of 1080 pixels at position 3001 give 1080, the second dot.
     */
    private int cycleOffset(int scrollX) {
        // Computed in long, because firstPosition times the width can pass the int range at large
        // positions.
        long offset = (long) firstPosition * getWidth() + scrollX;
        long cycle = (long) sideBuffer * getWidth();
        // Before layout the width is 0, so the cycle is 0 and the offset comes back unreduced; the
        // same happens when sideBuffer is 0.
        if (cycle > 0) offset = offset % cycle;
        return (int) offset;
    }

    /**
     * Scrolls to the given child and, once there, makes it the current page.
     */
    private void snapTo(int index) {
        // Clamped to the loaded children, so a fling past the last page stays on it.
        index = Math.max(0, Math.min(index, getChildCount() - 1));
        pendingIndex = index;
        int dx = index * getWidth() - getScrollX();
        // Already in place: no animation runs, and the page is adopted at once.
        if (dx == 0) {
            completeSnap();
            return;
        }
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each frame moves scrollX and asks for another frame; once the
        // Scroller is done, the pending snap completes exactly once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (pendingIndex != -1) {
            completeSnap();
        }
    }

    private void completeSnap() {
        // pendingIndex is a child index of the window that was loaded when the snap started, so it
        // is added to the old firstPosition.
        int newPosition = firstPosition + pendingIndex;
        pendingIndex = -1;
        boolean switched = newPosition != currentPosition;
        currentPosition = newPosition;
        // Reuses the loaded views, rebuilds the window around the new position and scrolls to its
        // child.
        fillViews(false);
        // Sent only when the adapter position changed, not when a drag fell back onto the same
        // page.
        if (switched && flowIndicator != null) {
            flowIndicator.onSwitched(getSelectedView(), currentPosition);
        }
    }

    private void setParentsIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
        if (parentViews != null) {
            for (ViewGroup parent : parentViews) {
                if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With one child or none there is nothing to swipe, so touches stay with the children.
        if (getChildCount() <= 1) return false;
        // Velocity is tracked here as well, because the down and first moves reach only this
        // method before the drag takes over.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                downY = ev.getY();
                touching = true;
                // A touch during a running snap catches the page where it is.
                dragging = pendingIndex != -1;
                if (dragging) {
                    stopScroll();
                    setParentsIntercept(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) startDragIfHorizontal(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) return false;
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                downY = ev.getY();
                touching = true;
                if (pendingIndex != -1) {
                    stopScroll();
                    dragging = true;
                }
                // Claiming the down event makes the rest of the gesture come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) startDragIfHorizontal(ev);
                if (dragging) {
                    // The delta is positive when the finger moves left, which scrolls toward the
                    // next page. The result is clamped between the first and last child.
                    int delta = (int) (lastMotionX - ev.getX());
                    lastMotionX = ev.getX();
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    scrollTo(Math.max(0, Math.min(getScrollX() + delta, maxScroll)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Scroll position in pages. Example: width 1000 and scrollX 1300 give 1.3.
                    float page = getWidth() > 0 ? getScrollX() / (float) getWidth() : currentIndex;
                    int target;
                    // A positive velocity is the finger moving right, which means back: floor(1.3)
                    // gives 1. A negative velocity gives ceil, 2. Slower than a fling, the nearest
                    // page wins: round gives 1.
                    if (velocity > minFlingVelocity) {
                        target = (int) Math.floor(page);
                    } else if (velocity < -minFlingVelocity) {
                        target = (int) Math.ceil(page);
                    } else {
                        target = Math.round(page);
                    }
                    snapTo(target);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getWidth() > 0) {
                    // A cancelled gesture carries no useful velocity, so the page settles on the
                    // nearest child.
                    snapTo(Math.round(getScrollX() / (float) getWidth()));
                }
                endTouch();
                return true;
        }
        return true;
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A drag starts only past the touch slop and when the move is more horizontal than
        // vertical, so vertical scrolling in a parent still works.
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastMotionX = ev.getX();
            // Parents stop intercepting for the rest of this drag; endTouch releases them.
            setParentsIntercept(true);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTouch() {
        // Only a touch that locked the parents releases them.
        if (dragging) setParentsIntercept(false);
        dragging = false;
        touching = false;
        if (velocityTracker != null) {
            // The tracker is recycled after each gesture; the next trackVelocity obtains a fresh
            // one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
