/*
 * Wires an OrderEvaluationActivity to its layout: the constructor stores six looked-up views on
 * the target and attaches a debouncing listener to the submit view that forwards clicks to the
 * target's onClick. The submit view has no target field, so it is kept privately for unbind, which
 * clears the six fields, detaches that listener and then nulls target, making a second unbind
 * throw.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.RatingBar;
import com.zalvitra.slowshop.widget.TagFlowLayout;

public class OrderEvaluationActivity_ViewBinding<T extends OrderEvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * Only reference to the submit button, which the activity binds by click alone, so unbind needs
   * it to remove the listener.
   */
  private View viewSubmit;

  @UiThread
  public OrderEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", HandyTextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.evaluateTags = Utils.findRequiredViewAsType(source, R.id.evaluate_tags, "field 'evaluateTags'", TagFlowLayout.class);
    target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", EditText.class);
    // The description names only the method, since no field receives this view; a missing submit
    // id raises an error at construction.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set in the constructor, so null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.orderNum = null;
    target.images = null;
    target.ratingBar = null;
    target.evaluateTags = null;
    target.evaluateContent = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
