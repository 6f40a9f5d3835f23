/*
 * Wires ShareWeixinActivity to its layout. It looks up shareView and gives each of the three share
 * buttons a debounced click listener that forwards to target.onClick. unbind clears the field and
 * the listeners, and a second call throws.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.widget.ShareView;

public class ShareWeixinActivity_ViewBinding<T extends ShareWeixinActivity> implements Unbinder {
  protected T target;

  /**
   * Each button is kept here so unbind can detach its listener.
   */
  private View view2131689978;

  private View view2131689979;

  private View view2131689980;

  @UiThread
  public ShareWeixinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The string names the field in that error.
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
    view = Utils.findRequiredView(source, R.id.share_circle_friends, "method 'onClick'");
    view2131689978 = view;
    // DebouncingOnClickListener ignores quick repeat taps, so one tap cannot start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friends, "method 'onClick'");
    view2131689979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancle, "method 'onClick'");
    view2131689980 = view;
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
    // A null target means unbind already ran, so it throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareView = null;

    view2131689978.setOnClickListener(null);
    view2131689978 = null;
    view2131689979.setOnClickListener(null);
    view2131689979 = null;
    view2131689980.setOnClickListener(null);
    view2131689980 = null;

    this.target = null;
  }
}
