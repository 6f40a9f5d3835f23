/*
 * Progress dialog at the full screen width; its only bound view is a text label that callers can
 * update.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.StringUtils;

public class ProgressDialog extends Dialog {
	@BindView(R.id.tv_progress)
	TextView tvProgress;

	public ProgressDialog(Context context){
		super(context, R.style.CustomDialogStyle);
		setupDialog(context);
	}

	private void setupDialog(Context context) {
		setContentView(R.layout.dialog_progress);
		ButterKnife.bind(this);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// The full display width is used with no scaling, unlike the fractional widths of the
		// other dialogs in this package.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		dialogWindow.setAttributes(layoutParams);
	}

	public void setProgressText(String text) {
		// Text that StringUtils.isEmpty reports as empty is ignored, so the label keeps its
		// previous text.
		if(StringUtils.isEmpty((CharSequence) text)) {
			return;
		}
		tvProgress.setText(text);
	}
}
