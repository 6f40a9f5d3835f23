package com.zalvitra.slowshop.widget;

import android.view.View;

/**
 * Receives the page changes of a {@link ViewFlow}, e.g. a page indicator such as
 * {@link CircleFlowIndicator}.
 */
public interface ViewFlowListener {

    /**
     * Called once a swipe or an automatic flow has settled on a new page.
     *
     * @param view     the page now shown
     * @param position its adapter position
     */
    void onSwitched(View view, int position);

    /**
     * Called on every scroll of the flow. h is the horizontal offset counted from the first page
     * of the current cycle of {@link ViewFlow#getViewsCount()} pages, so h / width is the page index
     * within that cycle.
     */
    void onScrolled(int h, int v, int oldh, int oldv);

    /**
     * Called by {@link ViewFlow#setFlowIndicator(ViewFlowListener)}.
     */
    void setViewFlow(ViewFlow view);
}
