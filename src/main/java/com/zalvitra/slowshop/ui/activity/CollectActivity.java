/*
 * Shows the user's favourites in a two-page ViewPager, one CollectFragment per store id, with two
 * tab views above it and an edit toggle in the title bar. currentTab is changed only by selectTab,
 * which runs at start-up and on each page change; tab clicks just move the pager. The editing flag
 * is shared with the fragments. The toggle flips it and passes it to the current page's fragment,
 * and the fragments report back through the CollectListener callbacks. A result for request code 1
 * forces the current page to reload.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.adapter.FragmentAdapter;
import com.zalvitra.slowshop.ui.fragment.CollectFragment;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity implements CollectFragment.CollectListener {

    @BindView(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;
    @BindView(R.id.htv_titlebar_edit)
    HandyTextView htvTitlebarEdit;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.htv_titlebar_content)
    HandyTextView htvTitlebarContent;
    @BindView(R.id.itemtab_collect_morrow)
    RelativeLayout itemtabCollectMorrow;
    @BindView(R.id.itemtab_collect_quick)
    RelativeLayout itemtabCollectQuick;
    @BindView(R.id.vp_collect)
    ViewPager vpCollect;

    private ArrayList<Fragment> fragments;
    private CollectFragment morrowFragment;
    private CollectFragment quickFragment;

    /**
     * One edit flag covers both pages; it changes on the toggle and whenever a fragment reports
     * its state.
     */
    boolean editing = false;
    private int currentTab = 0;
    /**
     * Positions match pager pages: 0 is the morrow store page, 1 the quick store page.
     */
    private View[] tabViews = new View[2];

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llCollect,true);

        setTitle("我的收藏");

        initTabs();
    }

    private void initTabs() {
        // The tab array must be filled before selectTab(0) reads it below.
        tabViews[0] = itemtabCollectMorrow;
        tabViews[1] = itemtabCollectQuick;
        setupViewPager();
        selectTab(0);
    }

    /**
     * Clears every tab's selected state, then marks one; index must be 0 or 1 or the array access
     * throws.
     */
    private void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(false);
        }
        tabViews[index].setSelected(true);
    }

    @OnClick({ R.id.htv_titlebar_edit, R.id.itemtab_collect_morrow, R.id.itemtab_collect_quick })
    void click(View view) {
        switch (view.getId()) {

            // Tab clicks only move the pager; the tab highlight and currentTab change through
            // onPageSelected.
            case R.id.itemtab_collect_morrow:
                vpCollect.setCurrentItem(0);
                break;
            case R.id.itemtab_collect_quick:
                vpCollect.setCurrentItem(1);
                break;
            case R.id.htv_titlebar_edit:
                // Flips the flag and shows "完成" while editing and "编辑" otherwise. Only the
                // fragment on the current page is told about the change.
                if (editing) {
                    editing = false;
                    htvTitlebarEdit.setText("编辑");
                } else {
                    editing = true;
                    htvTitlebarEdit.setText("完成");
                }

                if (currentTab == 0) {
                    morrowFragment.setEditMode(editing);
                } else if (currentTab == 1) {
                    quickFragment.setEditMode(editing);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 forces a reload, whatever the result code.
        if (requestCode == 1) {
            reloadCurrentFragment(true);
        }
    }

    @Override
    public void onListStateChanged(boolean editMode, boolean canEdit) {
        if (editMode) {
            htvTitlebarEdit.setText("完成");
        }
        else {
            htvTitlebarEdit.setText("编辑");
        }

        if (canEdit) {
            htvTitlebarEdit.setVisibility(View.VISIBLE);
        }
        else {
            htvTitlebarEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditStateChanged(boolean editMode) {
        // Keeps the local flag in step with the fragment, so the next toggle flips from the
        // fragment's actual state.
        editing = editMode;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Updates the highlight first so reloadCurrentFragment reads the new currentTab, then
            // reloads the page without forcing it.
            selectTab(arg0);
            reloadCurrentFragment(false);
        }
    }

    public void setupViewPager() {
        fragments = new ArrayList<Fragment>();
        // Both pages start with the current edit flag, which is false when called from onCreate.
        morrowFragment = CollectFragment.newInstance(HSApplication.morrowStoreId, editing);
        quickFragment = CollectFragment.newInstance(HSApplication.quickStoreId, editing);

        fragments.add(morrowFragment);
        fragments.add(quickFragment);

        vpCollect.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        vpCollect.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the first page is not selected
        // through it; initTabs calls selectTab(0) for that.
        vpCollect.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * force is true after a returned result and false on an ordinary page switch; a currentTab
     * outside 0 and 1 does nothing.
     */
    private void reloadCurrentFragment(boolean force) {
        if (currentTab == 0) {
            morrowFragment.onEvent(HSApplication.morrowStoreId, editing, force);
        } else if (currentTab == 1) {
            quickFragment.onEvent(HSApplication.quickStoreId, editing, force);
        }
    }
}
