/*
 * Wires a VersionDialog to its layout. The constructor looks up the delete, content and submit
 * views and stores them on the dialog's fields. Delete clicks go to the dialog's click method
 * through a debounced listener, and unbind undoes all of this and may run only once.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class VersionDialog_ViewBinding<T extends VersionDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the delete view.
   */
  private View deleteView;

  @UiThread
  public VersionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'click'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", HandyTextView.class);
    // submit is bound as a field only; no listener is set on it here.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.delete = null;
    target.content = null;
    target.submit = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
