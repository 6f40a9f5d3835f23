/*
 * Shows the settings screen, whose only action is logging out through a confirmation dialog. The
 * logout button's visibility is decided once in onCreate. Confirming clears the login, switches
 * the main activity to tab 4 when its static instance is set, and closes this screen. onDestroy
 * dismisses the dialog if it is still open.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;

/**
 * 设置：退出登录。
 */
public class SettingActivity extends BaseActivity {

    /**
     * Kept as a field so onDestroy can dismiss it; each tap on the button replaces it with a new
     * dialog.
     */
    private CustomDialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setStatusBarPadding(this, findViewById(R.id.ll_setting));
        setTitle("设置");

        View btnSettingLogout = findViewById(R.id.btn_setting_logout);
        btnSettingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        // Logging out is offered only to a logged-in user.
        btnSettingLogout.setVisibility(LoginUtils.isLogin() ? View.VISIBLE : View.GONE);
    }

    private void showLogoutDialog() {
        logoutDialog = new CustomDialog(this);
        logoutDialog.setTitleText("提示");
        logoutDialog.setContentText("确定要退出登录吗？");
        logoutDialog.setOkText("退出");
        logoutDialog.setCancelText("取消");
        logoutDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                // Runs before selectTab below, so that tab is rebuilt only after the login is
                // gone.
                LoginUtils.clearLogin();
                // The 我的 tab shows the logged-out view again, which also clears the cart badge.
                if (AppMainActivity.instance != null) {
                    AppMainActivity.instance.selectTab(4, true);
                }
                finish();
            }
        });
        logoutDialog.show();
    }

    @Override
    protected void onDestroy() {
        // An open dialog would leak the destroyed activity's window. The isShowing check skips a
        // dialog the user has already closed.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        super.onDestroy();
    }
}
