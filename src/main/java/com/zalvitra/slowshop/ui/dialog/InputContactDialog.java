/*
 * Dialog at 80% of screen width that collects a contact name and phone number. Submit validates
 * both fields in order and, only when every check passes, hands the trimmed values to the
 * ContactListener given at construction and closes. Cancel closes without calling the listener.
 * The context must be an Activity, because the validation toasts cast it.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;

public class InputContactDialog extends Dialog {

    @BindView(R.id.dialog_input_username)
    EditText dialogInputUsername;
    @BindView(R.id.dialog_input_phone)
    EditText dialogInputPhone;
    /**
     * Called once per successful submit, so it must be non-null by the time submit passes
     * validation.
     */
    ContactListener listener;
    Context context;

    public InputContactDialog(@NonNull Context context, ContactListener listener) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_input_contact);
        ButterKnife.bind(this);
        this.listener = listener;
        initWindow(context);
    }

    private void initWindow(Context context) {
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(params);
    }

    @OnClick({R.id.dialog_btn_cancle, R.id.dialog_btn_submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_cancle:
                dismiss();
                break;
            case R.id.dialog_btn_submit:
                // Checks run name first, then phone presence, then phone length, and only the
                // first failing check shows a toast; for example, a 10-character phone entry is
                // rejected by the length check.
                if (StringUtils.isEmpty((CharSequence) StringUtils.getText(dialogInputUsername))) {
                    ToastUtils.show((Activity) context, "请填写联系人");
                } else if (StringUtils.isEmpty((CharSequence) StringUtils.getText(dialogInputPhone))) {
                    ToastUtils.show((Activity) context, "请填写联系人电话");
                } else if (StringUtils.getText(dialogInputPhone).length() != 11) {
                    ToastUtils.show((Activity) context, "请填写11位的手机号");
                } else {
                    // The length check reads the field through StringUtils.getText, while the
                    // values passed on here are trimmed before the dialog closes.
                    listener.onClick(dialogInputUsername.getText().toString().trim(), dialogInputPhone.getText().toString().trim());
                    dismiss();
                }
                break;
        }
    }

    public interface ContactListener {
        void onClick(String username, String phone);
    }
}
