/*
 * Binds ShareDialog for ButterKnife without setting any fields. It finds five required views: the
 * four share entries and the cancel button. Each gets a DebouncingOnClickListener that forwards to
 * the dialog's single click method, where the view id picks the action. The debouncing ignores
 * clicks that follow one another too quickly, so a fast double tap does not run a share twice.
 * unbind detaches all five listeners in the same order and throws if called a second time.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  /**
   * Each view is held only so unbind can detach its listener; findRequiredView throws
   * IllegalStateException naming the method if the layout lacks the view.
   */
  private View shareWxfView;

  private View shareWxView;

  private View shareQqView;

  private View shareQzoneView;

  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    shareWxfView = Utils.findRequiredView(source, R.id.lv_share_wxf, "method 'click'");
    shareWxfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    shareWxView = Utils.findRequiredView(source, R.id.lv_share_wx, "method 'click'");
    shareWxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    shareQqView = Utils.findRequiredView(source, R.id.lv_share_qq, "method 'click'");
    shareQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    shareQzoneView = Utils.findRequiredView(source, R.id.lv_share_qzone, "method 'click'");
    shareQzoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.btn_share_cancle, "method 'click'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    shareWxfView.setOnClickListener(null);
    shareWxfView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
