/*
 * Binds AlbumDialog's three icons to its fields and routes delete-icon clicks to the dialog's
 * click method; unbind clears the fields and detaches that listener.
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

public class AlbumDialog_ViewBinding<T extends AlbumDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View deleteView;

  @UiThread
  public AlbumDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivDialogCamera = Utils.findRequiredViewAsType(source, R.id.iv_dialog_camera, "field 'ivDialogCamera'", ImageView.class);
    target.ivDialogAlbum = Utils.findRequiredViewAsType(source, R.id.iv_dialog_album, "field 'ivDialogAlbum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_delete, "field 'ivDialogDelete' and method 'click'");
    target.ivDialogDelete = Utils.castView(view, R.id.iv_dialog_delete, "field 'ivDialogDelete'", ImageView.class);
    deleteView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDialogCamera = null;
    target.ivDialogAlbum = null;
    target.ivDialogDelete = null;

    // Detaching the listener releases its hold on the dialog, which the anonymous class reaches
    // through target.
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
