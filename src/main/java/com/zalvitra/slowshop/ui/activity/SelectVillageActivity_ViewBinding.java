/*
 * Connects a SelectVillageActivity to the views of its inflated layout and later undoes that link.
 * The constructor looks up eight required views by id and stores them in the target's fields. It
 * also routes clicks on the city-switch text and the setup-shop button to the target's onClick. It
 * keeps its own references to those two clickable views so that unbind can detach their listeners.
 * unbind nulls the target's fields, clears both listeners and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class SelectVillageActivity_ViewBinding<T extends SelectVillageActivity> implements Unbinder {
  protected T target;

  private View viewSwitchCity;

  private View viewSetupShop;

  @UiThread
  public SelectVillageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup result is kept in the local view as well as cast into the field, because the
    // listener and the saved reference below need the plain View. The description string is what
    // Butter Knife reports if the id is missing from the layout.
    target.mSwitchCity = Utils.castView(view = Utils.findRequiredView(source, R.id.switchCity, "field 'mSwitchCity' and method 'onClick'"), R.id.switchCity, "field 'mSwitchCity'", HandyTextView.class);
    viewSwitchCity = view;
    // Both clickable views call the same target method, so onClick has to tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchVillage = Utils.findRequiredViewAsType(source, R.id.searchVillage, "field 'searchVillage'", HandyTextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", RecyclerView.class);
    target.villageList = Utils.findRequiredViewAsType(source, R.id.villageList, "field 'villageList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.setupShop = Utils.castView(view = Utils.findRequiredView(source, R.id.setupShop, "field 'setupShop' and method 'onClick'"), R.id.setupShop, "field 'setupShop'", Button.class);
    viewSetupShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchCity = null;
    target.searchVillage = null;
    target.mMapView = null;
    target.areaList = null;
    target.villageList = null;
    target.progressBar = null;
    target.setupShop = null;
    target.emptyView = null;

    // The saved views are used here rather than the target's fields, because those fields were set
    // to null just above.
    viewSwitchCity.setOnClickListener(null);
    viewSwitchCity = null;
    viewSetupShop.setOnClickListener(null);
    viewSetupShop = null;

    this.target = null;
  }
}
