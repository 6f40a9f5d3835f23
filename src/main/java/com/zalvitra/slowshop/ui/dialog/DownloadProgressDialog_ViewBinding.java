/*
 * Binds DownloadProgressDialog's progress bar by id in the constructor and clears it in unbind,
 * which may run only once before throwing IllegalStateException.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalvitra.slowshop.R;

public class DownloadProgressDialog_ViewBinding<T extends DownloadProgressDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadProgressDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this id or the view is not a
    // NumberProgressBar, so setProgress can rely on a bound bar.
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberProgressBar = null;

    this.target = null;
  }
}
