/*
 * Connects the views of a LocationCellActivity to its fields from a source view tree and sends
 * taps on the search-clear icon and on the search button to the activity's single onClick. The
 * constructor looks up each view by id and casts it to the field's type. It keeps the two
 * clickable views in its own fields so that unbind can detach their listeners after it has cleared
 * the target's fields. unbind can succeed only once, because it nulls target; a second call throws
 * IllegalStateException.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.SideBar;

/**
 * View binding for {@link LocationCellActivity}.
 */
public class LocationCellActivity_ViewBinding<T extends LocationCellActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null here to detect a repeated
     * call.
     */
    protected T target;

    /**
     * Held apart from target.ivSearchDelete because unbind nulls the activity's field before it
     * removes this view's listener.
     */
    private View viewIvSearchDelete;

    private View viewBtnSearch;

    @UiThread
    public LocationCellActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent from the layout, and the quoted
        // description names the field in that error, so the layout must contain every id bound
        // here.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onClick'");
        target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
        viewIvSearchDelete = view;
        // The debouncing listener drops rapid repeat taps, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both clickable views call the same onClick, so the activity must tell them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lvArea'", ListView.class);
        target.lvVillage = Utils.findRequiredViewAsType(source, R.id.lv_village, "field 'lvVillage'", ListView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llLocationCell = Utils.findRequiredViewAsType(source, R.id.ll_location_cell, "field 'llLocationCell'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.ivSearchDelete = null;
        target.btnSearch = null;
        target.lvArea = null;
        target.lvVillage = null;
        target.sideBar = null;
        target.llContent = null;
        target.llLocationCell = null;

        // Listeners are removed through the saved views because the activity's own references were
        // already set to null just above.
        viewIvSearchDelete.setOnClickListener(null);
        viewIvSearchDelete = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;

        this.target = null;
    }
}
