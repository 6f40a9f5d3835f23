/*
 * Binds two ListView fields and three click handlers of SuperMarketFragment to a layout, routing
 * clicks on the search, qrcode and help views to target.onClick. The clicked views are kept in
 * fields so unbind can remove their listeners, then it clears both list fields and the target. A
 * second unbind throws.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class SuperMarketFragment_ViewBinding<T extends SuperMarketFragment> implements Unbinder {
  protected T target;

  private View searchView;

  private View qrcodeView;

  private View helpView;

  @UiThread
  public SuperMarketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ListView.class);
    // One local is reused for all three click views; each listener captures the final target, not
    // this local.
    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'onClick'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvLeft = null;
    target.lvRight = null;

    // Listeners must be removed before these fields are set to null, since these fields are the
    // only references to the clicked views.
    searchView.setOnClickListener(null);
    searchView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
