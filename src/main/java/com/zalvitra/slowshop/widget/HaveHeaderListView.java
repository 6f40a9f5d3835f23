/*
 * Draws a copy of the current section's header over the top of the list after the rows are drawn,
 * when the adapter implements HeaderListAdapter. dispatchDraw finds the section of the first
 * visible row, gets that section's header view from the adapter, and measures and lays it out at
 * the list's inner width. It then draws the header shifted up while the next header is closer than
 * one header height. The cached header is rebuilt only when the section or view type changes, and
 * a data-change observer forces a rebuild by clearing the cached section.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：适配器实现 {@link HeaderListAdapter} 时，当前分组的标题固定显示在列表顶部，
 * 下一个分组的标题滚上来时把它顶出去。
 */
public class HaveHeaderListView extends ListView {

    /**
     * Section layout of the adapter; positions are adapter positions.
     */
    public interface HeaderListAdapter {
        int getSectionIndex(int position);

        boolean isSectionHeader(int position);

        /**
         * Headers that share a view type can reuse the pinned view as convertView.
         */
        int getSectionViewType(int section);

        /**
         * @return the header view of the section
         */
        View getItemView(int section, View convertView, ViewGroup parent);
    }

    private HeaderListAdapter headerAdapter;
    /**
     * Kept so the observer is unregistered from exactly the adapter it was registered on.
     * dispatchDraw also reads item counts from it.
     */
    private ListAdapter observedAdapter;
    private View pinnedHeader;
    /**
     * -1 marks no pinned section, which makes the next draw fetch the header again.
     */
    private int pinnedSection = -1;
    private int pinnedViewType = -1;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only the section is cleared, so pinnedViewType survives and the old view can be
            // passed back as convertView.
            pinnedSection = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedSection = -1;
        }
    };

    public HaveHeaderListView(Context context) {
        super(context);
    }

    public HaveHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            // Unregistered before the adapter is replaced, so changes in the old adapter no longer
            // reset this list's header.
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        headerAdapter = adapter instanceof HeaderListAdapter ? (HeaderListAdapter) adapter : null;
        if (headerAdapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            observedAdapter = adapter;
        }
        pinnedHeader = null;
        pinnedSection = -1;
        pinnedViewType = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerAdapter == null || getChildCount() == 0) return;

        // Subtracting the list header views turns a list position into an adapter position. While
        // a list header view is still at the top, the result is negative and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= observedAdapter.getCount()) return;

        int section = headerAdapter.getSectionIndex(first);
        int viewType = headerAdapter.getSectionViewType(section);
        if (pinnedHeader == null || section != pinnedSection || viewType != pinnedViewType) {
            // The old view is reused only when its view type matches, so the adapter never gets a
            // view of the wrong kind.
            View convertView = viewType == pinnedViewType ? pinnedHeader : null;
            pinnedHeader = headerAdapter.getItemView(section, convertView, this);
            pinnedSection = section;
            pinnedViewType = viewType;
            measurePinnedHeader();
        }
        if (pinnedHeader == null) return;
        // Measured again when the inner width differs from the width the header was laid out at.
        if (pinnedHeader.getWidth() != getWidth() - getPaddingLeft() - getPaddingRight()) {
            measurePinnedHeader();
        }

        // The next section's header pushes the pinned one up as it reaches it.
        int offset = 0;
        int headerHeight = pinnedHeader.getHeight();
        if (getChildCount() > 1 && first + 1 < observedAdapter.getCount() && headerAdapter.isSectionHeader(first + 1)) {
            // With a 40px header and the next header's top at 25px, offset = 25 - 40 = -15. The
            // pinned header is drawn 15px higher, so its bottom meets the next header.
            int nextTop = getChildAt(1).getTop() - getPaddingTop();
            if (nextTop < headerHeight) {
                offset = nextTop - headerHeight;
            }
        }

        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Clipping to the header's own bounds stops it from drawing past its height.
        canvas.clipRect(0, 0, pinnedHeader.getWidth(), headerHeight);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void measurePinnedHeader() {
        if (pinnedHeader == null) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
        // A fixed positive height in the layout params is applied exactly; otherwise the header
        // measures to its content.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; dispatchDraw places it by translating the canvas instead.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
    }
}
