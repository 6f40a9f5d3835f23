/*
 * Connects a ServiceHelpActivity to its list and root layout and wires the phone and online
 * buttons to its click method. The two buttons are looked up only to attach listeners. They are
 * kept in private fields so that unbind can remove those listeners later. unbind nulls the two
 * bound fields, clears both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class ServiceHelpActivity_ViewBinding<T extends ServiceHelpActivity> implements Unbinder {
  protected T target;

  private View viewBtnServicePhone;

  private View viewBtnServiceOnline;

  @UiThread
  public ServiceHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlvServiceHelp = Utils.findRequiredViewAsType(source, R.id.rlv_service_help, "field 'rlvServiceHelp'", RecyclerView.class);
    target.llServiceHelp = Utils.findRequiredViewAsType(source, R.id.ll_service_help, "field 'llServiceHelp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_service_phone, "method 'click'");
    viewBtnServicePhone = view;
    // Both buttons call the same target method, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_online, "method 'click'");
    viewBtnServiceOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvServiceHelp = null;
    target.llServiceHelp = null;

    viewBtnServicePhone.setOnClickListener(null);
    viewBtnServicePhone = null;
    viewBtnServiceOnline.setOnClickListener(null);
    viewBtnServiceOnline = null;

    this.target = null;
  }
}
