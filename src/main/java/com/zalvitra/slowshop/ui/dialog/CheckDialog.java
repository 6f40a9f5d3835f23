/*
 * Full-screen dialog that counts down and then closes itself. The constructor sizes the window and
 * posts the first message, and the handler re-posts itself once a second, updating the countdown
 * text until it dismisses the dialog.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;

public class CheckDialog extends Dialog {

    @BindView(R.id.tv_dialog_check)
    TextView tvDialogCheck;
    /**
     * Starts at 3, so the text shows 3, 2 and 1. The dialog is dismissed on the third tick, about
     * two seconds after opening, once the decrement reaches 0.
     */
    int countdown = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countdown >= 0) {
                    String str = countdown + "s后关闭";
                    tvDialogCheck.setText(str);
                    Message nextTick = new Message();
                    nextTick.what = 0;
                    handler.sendMessageDelayed(nextTick, 1000L);
                    countdown--;
                }
                if (countdown == 0) {
                    // Removing the already queued next tick stops the loop after dismissal.
                    handler.removeMessages(0);
                    dismiss();
                }
            }
        }
    };

    public CheckDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_check);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = d.widthPixels * 1;
        params.height = d.heightPixels * 1;
        window.setAttributes(params);
        handler.sendEmptyMessage(0);
    }
}
