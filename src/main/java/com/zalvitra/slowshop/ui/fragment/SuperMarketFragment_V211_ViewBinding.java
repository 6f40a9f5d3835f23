/*
 * Connects SuperMarketFragment_V211 to its layout. The constructor looks up each required view by
 * id, assigns it to the matching field of the target, and routes clicks on the sort, top, search
 * and help views to target.onClick. The clicked views are kept in fields so unbind can detach
 * their listeners later. unbind may run only once: it clears every field it set, then the target
 * itself.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

/**
 * The type parameter lets the same binding fill the fields of subclasses of
 * SuperMarketFragment_V211.
 */
public class SuperMarketFragment_V211_ViewBinding<T extends SuperMarketFragment_V211> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners; search and help have no field on the
     * target.
     */
    private View topView;
    private View searchView;
    private View helpView;
    private View sortView;

    @UiThread
    public SuperMarketFragment_V211_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the given field text, if the id is missing or the
        // view has another type, so the layout and the field types must match.
        target.lvFirstCategory = Utils.findRequiredViewAsType(source, R.id.lv_first_category, "field 'lvFirstCategory'", ListView.class);
        target.llMarket = Utils.findRequiredViewAsType(source, R.id.ll_market, "field 'llMarket'", LinearLayout.class);
        target.ivMorrowDown = Utils.findRequiredViewAsType(source, R.id.iv_morrow_down, "field 'ivMorrowDown'", ImageView.class);
        target.tvMorrowInstructionTxt = Utils.findRequiredViewAsType(source, R.id.tv_morrow_instruction_txt, "field 'tvMorrowInstructionTxt'", TextView.class);
        target.llMorrowInstruction = Utils.findRequiredViewAsType(source, R.id.ll_morrow_instruction, "field 'llMorrowInstruction'", LinearLayout.class);
        target.rlMorrowTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_morrow_titlebar, "field 'rlMorrowTitlebar'", LinearLayout.class);
        target.tvMorrowInstruction = Utils.findRequiredViewAsType(source, R.id.tv_morrow_instruction, "field 'tvMorrowInstruction'", TextView.class);
        target.varyContent = Utils.findRequiredViewAsType(source, R.id.vary_content, "field 'varyContent'", LinearLayout.class);
        target.flMorrowBg = Utils.findRequiredViewAsType(source, R.id.fl_morrow_bg, "field 'flMorrowBg'", FrameLayout.class);
        target.rlvMorrowSecond = Utils.findRequiredViewAsType(source, R.id.rlv_morrow_second, "field 'rlvMorrowSecond'", RecyclerView.class);
        target.llMorrowDown = Utils.findRequiredViewAsType(source, R.id.ll_morrow_down, "field 'llMorrowDown'", LinearLayout.class);
        target.rlvMorrowGoods = Utils.findRequiredViewAsType(source, R.id.rlv_morrow_goods, "field 'rlvMorrowGoods'", RecyclerView.class);
        target.llMorrowSortTop = Utils.findRequiredViewAsType(source, R.id.ll_morrow_sort_top, "field 'llMorrowSortTop'", LinearLayout.class);

        // Sort and top are both fields and click sources, so each is found once, cast for its
        // field, and given a listener.
        View viewSort = Utils.findRequiredView(source, R.id.iv_morrow_sort, "field 'ivMorrowSort' and method 'onClick'");
        target.ivMorrowSort = Utils.castView(viewSort, R.id.iv_morrow_sort, "field 'ivMorrowSort'", ImageView.class);
        sortView = viewSort;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // again after the first one, so one burst of taps reaches onClick once.
        viewSort.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View viewTop = Utils.findRequiredView(source, R.id.iv_morrow_top, "field 'ivMorrowTop' and method 'onClick'");
        target.ivMorrowTop = Utils.castView(viewTop, R.id.iv_morrow_top, "field 'ivMorrowTop'", ImageView.class);
        topView = viewTop;
        viewTop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // Search and help are only click sources, so the description string names just the method
        // for error messages.
        View viewSearch = Utils.findRequiredView(source, R.id.ll_morrow_search, "method 'onClick'");
        searchView = viewSearch;
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View view = Utils.findRequiredView(source, R.id.iv_morrow_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears the target reference at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvFirstCategory = null;
        target.llMarket = null;
        target.ivMorrowDown = null;
        target.tvMorrowInstructionTxt = null;
        target.llMorrowInstruction = null;
        target.rlMorrowTitlebar = null;
        target.tvMorrowInstruction = null;
        target.varyContent = null;
        target.flMorrowBg = null;
        target.rlvMorrowSecond = null;
        target.llMorrowDown = null;
        target.rlvMorrowGoods = null;
        target.llMorrowSortTop = null;
        target.ivMorrowSort = null;
        target.ivMorrowTop = null;

        // Listeners are removed because each anonymous listener holds the target; afterwards the
        // views no longer reach the fragment.
        sortView.setOnClickListener(null);
        sortView = null;
        topView.setOnClickListener(null);
        topView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        this.target = null;
    }
}
