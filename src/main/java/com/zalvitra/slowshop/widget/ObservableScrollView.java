/*
 * Scroll view that passes each change of scroll position to one optional listener, set through
 * setScrollViewListener; setting null stops the callbacks.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is held, so a later call to setScrollViewListener replaces the earlier
     * one.
     */
    private OnScrollChangedListener scrollListener = null ;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollChangedListener listener){
        this.scrollListener = listener ;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the change first; l and t are the new horizontal and vertical
        // scroll offsets, and oldl and oldt are the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener){
            scrollListener.onScrollChanged(this ,l ,t ,oldl ,oldt);
        }
    }

    /**
     * 滚动事件的监听回调
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
