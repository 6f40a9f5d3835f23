/*
 * Self-closing dialog at 70% of the screen width, with a label whose text and background the
 * callers set. setupDialog starts a Handler message chain that decrements countdown once per
 * message and dismisses the dialog when countdown reaches zero.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;

/**
 * 签到弹窗
 */
public class SignDialog extends Dialog {
    @BindView(R.id.tv_dialog_sign)
    TextView tvDialogSign;

    /**
     * Trace from 2: the first message drops it to 1 and queues another for 1000 ms later. That
     * message drops it to 0 and dismisses the dialog. The next drops it to -1, and the one after
     * that queues nothing, which ends the chain.
     */
    int countdown=2;
    /**
     * The no-argument Handler uses the constructing thread's Looper, so the dialog must be built
     * on a thread that has one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Message m;
            if(msg.what == 0) {
                if(countdown >= 0) {
                    m = new Message();
                    m.what = 0;
                    handler.sendMessageDelayed(m, 1000);
                    --countdown;
                }
                if(countdown == 0) {
                    dismiss();
                }
            }
        }
    };

    public SignDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setupDialog(context);
    }

    /**
     * 宽度占屏幕的0.7
     */
    private void setupDialog(Context context) {
        setContentView(R.layout.dialog_sign);
        ButterKnife.bind(SignDialog.this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        dialogWindow.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        // The roughly one-second lifetime is measured from construction, not from show.
        handler.sendEmptyMessage(0);
    }

    public void setText(String text){
        tvDialogSign.setText(text);
    }

    public void setBackgroundRes(int res){
        tvDialogSign.setBackgroundResource(res);
    }
}
