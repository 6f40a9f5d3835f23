/*
 * Looks up the WebView and the root layout in the source view and assigns them to the target
 * activity's fields. unbind sets them back to null and throws if called twice.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class GenericWebPageActivity_ViewBinding<T extends GenericWebPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GenericWebPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.generic_webview, "field 'mWebView'", WebView.class);
    target.llGeneric = Utils.findRequiredViewAsType(source, R.id.ll_generic, "field 'llGeneric'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.llGeneric = null;

    this.target = null;
  }
}
