/*
 * Connects the eight annotated fields of AddressLayout to views found by id under a source view,
 * and clears them again on unbind. The constructor runs during ButterKnife.bind, so the source
 * layout must contain every id with the matching view type.
 */
package com.zalvitra.slowshop.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class AddressLayout_ViewBinding<T extends AddressLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AddressLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.addressTag = Utils.findRequiredViewAsType(source, R.id.addressTag, "field 'addressTag'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", HandyTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", HandyTextView.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.addressTitle, "field 'addressTitle'", HandyTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", HandyTextView.class);
    target.addressHot = Utils.findRequiredViewAsType(source, R.id.addressHot, "field 'addressHot'", ImageView.class);
    target.acceptTitle = Utils.findRequiredViewAsType(source, R.id.acceptTitle, "field 'acceptTitle'", HandyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.addressTag = null;
    target.name = null;
    target.phone = null;
    target.addressTitle = null;
    target.address = null;
    target.addressHot = null;
    target.acceptTitle = null;

    // Dropping the target reference turns the cleared state into the guard against repeat calls.
    this.target = null;
  }
}
