/*
 * General two-button message dialog at 70% of screen width. Callers set the title, content and
 * button texts and attach listeners to the two buttons. Cancel dismisses the dialog until a caller
 * replaces its listener. Views are bound in initView, so every setter works right after
 * construction.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.StringUtils;

/**
 * 统一对话框
 */
public class CustomDialog extends Dialog {
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_dialog_cancel)
    TextView tvDialogCancel;
    @BindView(R.id.tv_dialog_ok)
    TextView tvDialogOk;

    /**
     * Stored after initView runs; initView uses its own parameter, so nothing during setup reads
     * this field.
     */
    Context context=null;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView(context);
        this.context=context;
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_custom);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives 756 pixels; the cast truncates any fraction.
        params.width = (int) (d.widthPixels * 0.7);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.tv_dialog_cancel)
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
        }
    }


    /**
     * Empty text is ignored, leaving whatever the layout or an earlier call put there; the other
     * three text setters follow the same rule.
     */
    public void setTitleText(String s) {
        if (!StringUtils.isEmpty((CharSequence) s)) {
            tvDialogTitle.setText(s);
        }
    }

    public void setContentText(String s) {
        if (!StringUtils.isEmpty((CharSequence) s)) {
            tvDialogContent.setText(s);
        }
    }

    public void setOkText(String s) {
        if (!StringUtils.isEmpty((CharSequence) s)) {
            tvDialogOk.setText(s);
        }
    }

    public void setCancelText(String s) {
        if (!StringUtils.isEmpty((CharSequence) s)) {
            tvDialogCancel.setText(s);
        }
    }

    /**
     * The OK button has no action of its own, so closing the dialog on OK is up to this listener.
     */
    public void setOKOnClickListener(View.OnClickListener onClickListener) {
        tvDialogOk.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the dismiss listener set up by the binding, so cancel stops closing the dialog
     * unless this listener dismisses it.
     */
    public void setCancelOnClickListener(View.OnClickListener onClickListener) {
        tvDialogCancel.setOnClickListener(onClickListener);
    }
}
