/*
 * Dialog at 80% of the screen width that closes on a touch outside it or on its delete icon, which
 * is wired through the ButterKnife click binding.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;

public class MorrowDialog extends Dialog {
    Context context=null;
    public MorrowDialog(Context context){
        super(context, R.style.CustomDialogStyle);
        setupDialog(context);
        // This is assigned after setupDialog runs, so setupDialog must use its parameter, because
        // the field is still null at that point.
        this.context=context;
    }

    /**
     * 宽度占屏幕的0.8
     */
    private void setupDialog(Context context) {
        setContentView(R.layout.dialog_morrow);
        ButterKnife.bind(MorrowDialog.this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only the delete icon is bound, so the switch has a single case.
     */
    @OnClick({R.id.iv_morrow_delete})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_morrow_delete:
                dismiss();
                break;
        }
    }
}
