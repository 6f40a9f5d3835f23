/*
 * Binds views from a SelectAddressActivity layout to the activity's fields and sends clicks on
 * four views to its single onClick method. The constructor finds each view by id under the given
 * root and keeps every clickable view in a private field. unbind uses those fields to detach the
 * listeners and nulls every field it set, so it must follow the constructor and may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

/**
 * The type parameter lets one binder serve SelectAddressActivity and its subclasses; target holds
 * the activity until unbind clears it.
 */
public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps a clickable view so unbind can remove its listener; the other three view fields do the
   * same for their views.
   */
  private View view2131689940;

  private View view2131689949;

  private View view2131689939;

  private View view2131689941;

  @UiThread
  public SelectAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the quoted text names the field
    // and method in that error. The raw view is also kept for its listener.
    view = Utils.findRequiredView(source, R.id.locationAddress, "field 'locationAddress' and method 'onClick'");
    target.locationAddress = Utils.castView(view, R.id.locationAddress, "field 'locationAddress'", LinearLayout.class);
    view2131689940 = view;
    // The debouncing listener drops a repeated click that arrives before the first is handled,
    // then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.addressList = Utils.findRequiredViewAsType(source, R.id.addressList, "field 'addressList'", ListView.class);
    target.commonAddress = Utils.findRequiredViewAsType(source, R.id.commonAddress, "field 'commonAddress'", LinearLayout.class);
    target.villageLayout = Utils.findRequiredViewAsType(source, R.id.villageLayout, "field 'villageLayout'", LinearLayout.class);
    target.villageList = Utils.findRequiredViewAsType(source, R.id.villageList, "field 'villageList'", ListView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131689949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addAddress and searchAddress have no field on the activity, so only a listener is attached,
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.addAddress, "method 'onClick'");
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchAddress, "method 'onClick'");
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here instead of touching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationAddress = null;
    target.addressList = null;
    target.commonAddress = null;
    target.villageLayout = null;
    target.villageList = null;
    target.loginLayout = null;
    target.locationIcon = null;
    target.progressBar = null;
    target.login = null;

    // Each listener is removed before its field is dropped, so the view stops reaching the
    // activity through the anonymous listener.
    view2131689940.setOnClickListener(null);
    view2131689940 = null;
    view2131689949.setOnClickListener(null);
    view2131689949 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;

    this.target = null;
  }
}
