/*
 * Connects AddAddressActivity's annotated fields and click handler to views. The constructor finds
 * each required view in source and assigns it to the target's field, and the delete, village and
 * submit views get debouncing listeners that all forward to target.onClick. unbind reverses this
 * and may run only once.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.widget.SwitchButton;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because submit has no field on the target, so unbind needs its own references to
   * detach all three listeners.
   */
  private View deleteAddressView;
  private View villageView;
  private View submitView;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.deleteAddress, "field 'deleteAddress' and method 'onClick'");
    target.deleteAddress = Utils.castView(view, R.id.deleteAddress, "field 'deleteAddress'", Button.class);
    deleteAddressView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one already handled,
    // before the activity's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.village, "field 'village' and method 'onClick'");
    target.village = Utils.castView(view, R.id.village, "field 'village'", TextView.class);
    villageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", EditText.class);
    target.isDefault = Utils.findRequiredViewAsType(source, R.id.isDefault, "field 'isDefault'", SwitchButton.class);
    // Submit is looked up only to attach its listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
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
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.deleteAddress = null;
    target.name = null;
    target.phone = null;
    target.village = null;
    target.detail = null;
    target.isDefault = null;

    deleteAddressView.setOnClickListener(null);
    deleteAddressView = null;
    villageView.setOnClickListener(null);
    villageView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target last is what makes the check above fail on a repeat call.
    this.target = null;
  }
}
