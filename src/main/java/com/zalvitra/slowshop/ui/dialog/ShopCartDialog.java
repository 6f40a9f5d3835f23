/*
 * Shopping-cart notice at 70% of the screen width, with a title, two content lines and a confirm
 * button. Tapping confirm or touching outside the dialog dismisses it. Callers fill the text
 * through the setters, and each setter skips empty input, so a partial update leaves the other
 * views as they were.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * 购物车提示Dialog
 */
public class ShopCartDialog extends Dialog {

  @BindView(R.id.dialogTitle)
  HandyTextView dialogTitle;
  @BindView(R.id.dialogContent)
  HandyTextView dialogContent;
  @BindView(R.id.dialogContent2)
  HandyTextView dialogContent2;
  @BindView(R.id.dialogConfirm)
  HandyTextView dialogConfirm;

  public ShopCartDialog(Context context) {
    super(context, R.style.CustomDialogStyle);
    setContentView(R.layout.dialog_shopcart_tips);
    ButterKnife.bind(this);
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    // A 1000-pixel-wide display gives a 700-pixel window.
    layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
    dialogWindow.setAttributes(layoutParams);
    setCanceledOnTouchOutside(true);
  }

  @OnClick(R.id.dialogConfirm)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.dialogConfirm:
        dismiss();
        break;
    }
  }

  public void setTitleText(CharSequence text) {
    // Text that StringUtils.isEmpty reports as empty is ignored, so this setter cannot blank the
    // title.
    if (StringUtils.isEmpty(text)) {
      return;
    }
    dialogTitle.setText(text);
  }

  public void setContentText(CharSequence text) {
    if (StringUtils.isEmpty(text)) {
      return;
    }
    dialogContent.setText(text);
  }

  public void setSecondaryContentText(CharSequence text) {
    if (StringUtils.isEmpty(text)) {
      return;
    }
    dialogContent2.setText(text);
  }

  /**
   * Each argument is applied on its own; an empty one keeps that view's current text while the
   * others still update.
   */
  public void setTexts(CharSequence title, CharSequence content, CharSequence content2) {
    setTitleText(title);
    setContentText(content);
    setSecondaryContentText(content2);
  }
}
