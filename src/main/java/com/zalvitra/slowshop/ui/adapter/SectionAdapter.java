/*
 * Flattens sections into one position space in which each section takes one header position
 * followed by its rows. For example, sections of 2 and 3 rows give positions 0 (header 0), 1–2
 * (rows 0–1), 3 (header 1) and 4–6 (rows 0–2), for a count of 7. Each lookup walks the sections
 * from the start through countSections and countRows, and the results are memoized in sparse
 * arrays and counters. Only notifyDataSetChanged and notifyDataSetInvalidated drop these caches,
 * so subclasses must call one of them whenever section or row counts change.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvitra.slowshop.widget.HaveHeaderListView;

/**
 * 分组列表基类，由{@link #countSections()}和{@link #countRows(int)}指定分组数量和每个分组中行数，
 * 而{@link #getItemView(int, View, ViewGroup)} 和 {@link #getRowView(int, int, View, ViewGroup) }
 * 则分别创建分组视图和行视图.
 */
public abstract class SectionAdapter extends BaseAdapter implements HaveHeaderListView.HeaderListAdapter {

    /**
     * Static, so shared by every instance; nothing here assigns them, so the default row type is 0
     * and the default header type is 0 before offsetting.
     */
    private static int defaultViewType = 0;
    private static int rowViewType = 0;

    /**
     * The row and section caches are keyed by flat position and the row-count cache by section
     * index; all are filled lazily by the lookups below.
     */
    private SparseArray<Integer> rowIndexCache = new SparseArray<Integer>();
    private SparseArray<Integer> sectionIndexCache = new SparseArray<Integer>();
    private SparseArray<Integer> rowCountCache = new SparseArray<Integer>();
    /**
     * -1 marks an empty cache, since a real count is never negative.
     */
    private int totalCountCache = -1;
    private int sectionCountCache = -1;

    @Override
    public void notifyDataSetChanged() {
        // Clears every cache before the superclass notifies observers, so views that ask for
        // counts or types during the refresh get fresh values.
        sectionIndexCache.clear();
        rowIndexCache.clear();
        rowCountCache.clear();
        totalCountCache = -1;
        sectionCountCache = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionIndexCache.clear();
        rowIndexCache.clear();
        rowCountCache.clear();
        totalCountCache = -1;
        sectionCountCache = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public final int getCount() {
        final int rowCount;
        // Each section adds its row count plus one for its header, and the total is cached until
        // the next notify.
        if (totalCountCache >= 0) {
            rowCount = totalCountCache;
        } else {
            int _rowCount = 0;
            for (int section = 0; section < getSectionCount(); section++) {
                _rowCount = _rowCount + getRowCount(section) + 1;
            }
            totalCountCache = _rowCount;
            rowCount = _rowCount;
        }
        return rowCount;
    }

    @Override
    public final Object getItem(int position) {
        // On a header position getRowInSection returns -1, so getRowItem and getRowItemId are
        // called with row -1 and subclasses must accept it.
        return getRowItem(getSectionIndex(position), getRowInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        return getRowItemId(getSectionIndex(position), getRowInSection(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Headers go to getItemView with only the section index; rows go to getRowView with both
        // section and row.
        final View v = isSectionHeader(position) ?
                getItemView(getSectionIndex(position), convertView, parent) :
                getRowView(getSectionIndex(position), getRowInSection(position), convertView, parent);
        return v;
    }

    /**
     * Header types are offset by getRowViewTypeCount, so types stay distinct and below
     * getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ?
                getRowViewTypeCount() + getSectionViewType(getSectionIndex(position)) :
                getRowViewType(getSectionIndex(position), getRowInSection(position));
    }

    @Override
    public final int getViewTypeCount() {
        // With the defaults this is 2: rows use type 0 and headers use type 1.
        return getSectionViewTypeCount() + getRowViewTypeCount();
    }

    /**
     * 基于Position获取分组所在的索引。
     *
     * @param position 指定索引
     * @return 分组索引
     */
    @Override
    public final int getSectionIndex(final int position) {
        final int sectionIndex;
        Integer _sectionIndex = sectionIndexCache.get(position);
        // Finds the section whose half-open range [start, start + rows + 1) holds the position;
        // for example, position 5 with sections of 2 and 3 rows falls in [3, 7), which is section
        // 1.
        if (_sectionIndex == null) {
            int items = 0;
            int sSectionIndex = 0;
            for (int section = 0; section < getSectionCount(); section++) {
                int prevItems = items;
                items = prevItems + getRowCount(section) + 1;
                if (position >= prevItems && position < items) {
                    sSectionIndex = section;
                    sectionIndexCache.put(position, sSectionIndex);
                    break;
                }
            }
            sectionIndex = sSectionIndex;
        } else {
            sectionIndex = _sectionIndex;
        }
        return sectionIndex;
    }

    /**
     * 对于指定布局位置信息，获取该位置所在分组中对应的行位置。
     *
     * @param position 布局位置
     * @return 对应行位置
     */
    public int getRowInSection(final int position) {
        final int rowIndex;
        Integer _rowIndex = rowIndexCache.get(position);
        // A position outside every section returns 0 and is not cached.
        if (_rowIndex == null) {
            int items = 0;
            int rRowIndex = 0;
            for (int section = 0; section < getSectionCount(); section++) {
                int prevItems = items;
                items = prevItems + getRowCount(section) + 1;
                if (position >= prevItems && position < items) {
                    // Subtracting one more for the header maps the header itself to -1 and the
                    // first row to 0; position 5 in the example gives 5 - 3 - 1 = 1.
                    final int rowInSection = position - prevItems - 1;
                    rowIndexCache.put(position, rowInSection);
                    rRowIndex = rowInSection;
                    break;
                }
            }
            rowIndex = rRowIndex;
        } else {
            rowIndex = _rowIndex;
        }
        return rowIndex;
    }

    /**
     * 判断position位置是否为分组视图。
     *
     * @param position 列表中对应位置
     * @return 是否分组视图
     */
    @Override
    public final boolean isSectionHeader(final int position) {
        // Not cached: each call walks the section starts and stops at the first start equal to the
        // position, or as soon as a start has passed it.
        boolean isSection = false;
        int items = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == (items)) {
                isSection = true;
                break;
            } else if (position < items) {
                break;
            }
            items = items + getRowCount(section) + 1;
        }
        return isSection;
    }

    /**
     * 对于指定分组和行，返回行布局类型，用以高效创建行视图。布局类型用于行间回收。
     *
     * @param section 分组索引
     * @param row     行索引
     * @return 布局类型
     */
    public int getRowViewType(int section, int row) {
        // Subclasses with several row layouts override this together with getRowViewTypeCount, and
        // the values returned must stay below that count.
        return rowViewType;
    }

    /**
     * 分组视图可创建布局类型数量。用于在分组间回收布局资源。
     *
     * @return 分组布局数量
     */
    public int getSectionViewTypeCount() {
        return 1;
    }

    /**
     * 对于指定分组，获取分组布局类型。
     *
     * @param section 分组索引
     * @return 此分组布局类型
     */
    @Override
    public int getSectionViewType(int section) {
        // getItemViewType adds getRowViewTypeCount to this value, so it must stay below
        // getSectionViewTypeCount.
        return defaultViewType;
    }

    /**
     * 行视图可创建布局类型数量。用于在分组间回收布局资源。
     *
     * @return 行布局数量
     */
    public int getRowViewTypeCount() {
        return 1;
    }

    /**
     * 通过分组索引，获取分组中包含行的数量。
     *
     * @param section 分组索引
     * @return 分组中包含Row数量
     */
    private int getRowCount(int section) {
        // countRows runs once per section between notifications.
        final int count;
        Integer _count = rowCountCache.get(section);
        if (_count != null) {
            count = _count;
        } else {
            count = countRows(section);
            rowCountCache.put(section, count);
        }
        return count;
    }

    /**
     * 获取列表页分组数量。
     *
     * @return int - 分组数量
     */
    private int getSectionCount() {
        final int sectionCount;
        // countSections is likewise asked only once until the next notification.
        if (sectionCountCache >= 0) {
            sectionCount = sectionCountCache;
        } else {
            sectionCount = countSections();
            sectionCountCache = sectionCount;
        }
        return sectionCount;
    }

    /**
     * 获取列表页分组数量。
     *
     * @return 分组数量
     */
    public abstract int countSections();

    /**
     * 指定分组中行数量
     *
     * @param section 分组索引
     * @return 分组中行数量
     */
    public abstract int countRows(final int section);

    /**
     * 基于指定分组索引和行索引，获取列表项。
     *
     * @param section 分组索引
     * @param row     行索引
     * @return Item {@link Object}
     */
    public abstract Object getRowItem(int section, int row);

    /**
     * @param section 分组索引
     * @param row     行索引
     * @return 对应<code>Item</code> 中id
     */
    public abstract long getRowItemId(int section, int row);

    /**
     * 创建行视图。
     *
     * @param section     分组索引
     * @param row         行索引
     * @param convertView View
     * @param parent      Parent
     * @return View
     */
    public abstract View getRowView(final int section, final int row, View convertView, ViewGroup parent);

    /**
     * 创建布局视图。
     *
     * @param section     分组索引
     * @param convertView View
     * @param parent      Parent
     * @return View
     */
    @Override
    public abstract View getItemView(final int section, View convertView, ViewGroup parent);
}
