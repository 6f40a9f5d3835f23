/*
 * Binds ModifyDialog's views for ButterKnife. It fills the title, input and OK fields from the
 * source view, throwing IllegalStateException with the quoted field description if a view is
 * missing or of the wrong type. It wires only the cancel view to the dialog's click method,
 * through a debouncing listener; the OK view gets no listener here. unbind clears all of it and
 * throws if run twice.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.ContainsEmojiEditText;

public class ModifyDialog_ViewBinding<T extends ModifyDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  private View cancelView;

  @UiThread
  public ModifyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvModifydialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_modifydialog_title, "field 'tvModifydialogTitle'", TextView.class);
    target.etModifydialog = Utils.findRequiredViewAsType(source, R.id.et_modifydialog, "field 'etModifydialog'", ContainsEmojiEditText.class);
    target.tvModifydialogOk = Utils.findRequiredViewAsType(source, R.id.tv_modifydialog_ok, "field 'tvModifydialogOk'", TextView.class);
    cancelView = Utils.findRequiredView(source, R.id.tv_modifydialog_cancel, "method 'click'");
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

    target.tvModifydialogTitle = null;
    target.etModifydialog = null;
    target.tvModifydialogOk = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
