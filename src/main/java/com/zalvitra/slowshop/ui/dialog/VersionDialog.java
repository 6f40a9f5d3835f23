/*
 * Dialog at 80% of the screen width that can be cancelled by an outside touch. It shows text
 * supplied by the caller, a delete icon that dismisses it through the ButterKnife click binding,
 * and a submit icon whose action the caller provides.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * 版本更新弹窗
 */
public class VersionDialog extends Dialog{


    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.content)
    HandyTextView content;
    @BindView(R.id.submit)
    ImageView submit;

    public VersionDialog(Context context){
        super(context, R.style.CustomDialogStyle);
        setupDialog(context);
    }

    /**
     * 宽度占屏幕的0.8
     */
    private void setupDialog(Context context) {
        setContentView(R.layout.dialog_version_update);
        ButterKnife.bind(VersionDialog.this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // A 1000-pixel-wide display gives an 800-pixel window.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.delete})
    void click(View view){
        switch (view.getId()){
            case R.id.delete:
                dismiss();
                break;
        }
    }

    public void setContent(String text){
        content.setText(text);
    }

    /**
     * Submit has no click binding, so until this is called, tapping it does nothing.
     */
    public void setOKOnClickListener(View.OnClickListener listener){
        submit.setOnClickListener(listener);
    }

    /**
     * A view keeps only one click listener, so this replaces the dismissing listener that binding
     * put on delete. The caller's listener must dismiss the dialog itself if that is wanted.
     */
    public void setCancelOnClickListener(View.OnClickListener listener){
        delete.setOnClickListener(listener);
    }
}
