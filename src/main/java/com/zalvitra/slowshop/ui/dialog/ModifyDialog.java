/*
 * Single-line input dialog at 70% of the screen width. The cancel button dismisses it through the
 * ButterKnife click binding. The caller supplies the OK action through setOKOnClickListener and
 * reads the trimmed entry with getInputText.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.ContainsEmojiEditText;

public class ModifyDialog extends Dialog {
	@BindView(R.id.tv_modifydialog_title)
	TextView tvModifydialogTitle;
	@BindView(R.id.et_modifydialog)
	ContainsEmojiEditText etModifydialog;
	@BindView(R.id.tv_modifydialog_ok)
	TextView tvModifydialogOk;

	public ModifyDialog(Context context){
		super(context, R.style.CustomDialogStyle);
		setupDialog(context);
	}

    /**
     * 宽度占屏幕的0.7
     */
	private void setupDialog(Context context) {
		// The content must be set before binding, because bind resolves the annotated views from
		// this layout.
		setContentView(R.layout.dialog_modify);
		ButterKnife.bind(ModifyDialog.this);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// The cast truncates; a 1000-pixel-wide display gives a 700-pixel window.
		layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
		dialogWindow.setAttributes(layoutParams);
	}

	@OnClick(R.id.tv_modifydialog_cancel)
	void click(View view){
		switch (view.getId()){
			case R.id.tv_modifydialog_cancel:
				dismiss();
				break;
		}
	}

	public String getInputText(){
		return etModifydialog.getText().toString().trim();
	}

	/**
	 * OK has no click binding of its own, so this listener is its only action and must dismiss the
	 * dialog itself if that is wanted.
	 */
	public void setOKOnClickListener(View.OnClickListener listener){
		tvModifydialogOk.setOnClickListener(listener);
	}
}
