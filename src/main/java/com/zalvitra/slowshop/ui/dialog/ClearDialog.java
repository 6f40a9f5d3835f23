/*
 * Bottom, full-width confirmation dialog. The no button just dismisses it, while the yes button
 * does nothing until a caller supplies a listener through setClearOnClickListener.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;

public class ClearDialog extends Dialog {
    @BindView(R.id.tv_cleardialog_yes)
    TextView tvCleardialogYes;

    public ClearDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView(context);
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks the views up in that layout.
     */
    private void initView(Context context) {
        setContentView(R.layout.dialog_clear);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = d.widthPixels * 1;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.tv_cleardialog_no)
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cleardialog_no:
                dismiss();
                break;
        }
    }

    /**
     * The listener owns the whole yes action; the dialog does not dismiss itself on yes, so the
     * listener must do so if needed.
     */
    public void setClearOnClickListener(View.OnClickListener onClickListener) {
        tvCleardialogYes.setOnClickListener(onClickListener);
    }
}
