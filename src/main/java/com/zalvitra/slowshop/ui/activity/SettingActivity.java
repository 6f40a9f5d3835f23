package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.VersionInfo;
import com.zalvitra.slowshop.framework.AppUpdater;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.AppUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.ui.dialog.VersionDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置：清除缓存、检查更新、退出登录。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private final int downloadRequestCode = 123;

    private TextView tvSettingCache;
    private View btnSettingLogout;
    private VersionInfo versionInfo;
    private VersionDialog versionDialog;
    private CustomDialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setStatusBarPadding(this, findViewById(R.id.ll_setting));
        setTitle("设置");

        tvSettingCache = (TextView) findViewById(R.id.tv_setting_cache);
        btnSettingLogout = findViewById(R.id.btn_setting_logout);
        findViewById(R.id.rl_setting_cache).setOnClickListener(this);
        findViewById(R.id.rl_setting_version).setOnClickListener(this);
        btnSettingLogout.setOnClickListener(this);

        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_setting_version)).setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        showCacheSize();
        // Logging out is offered only to a logged-in user.
        btnSettingLogout.setVisibility(LoginUtils.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_cache:
                // 清除缓存
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                }
                deleteChildren(getCacheDir());
                deleteChildren(getExternalCacheDir());
                showCacheSize();
                ToastUtils.show(activity, "缓存已清除");
                break;
            case R.id.rl_setting_version:
                // 检查更新
                loadVersionInfo();
                break;
            case R.id.btn_setting_logout:
                // 退出登录
                showLogoutDialog();
                break;
        }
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

    private void loadVersionInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        httpClient.request("https://www.shop.example:443/slowbuy/basic/getVersion", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            versionInfo = (VersionInfo) GsonUtils.fromJson(response.getString("versionInfo"), VersionInfo.class);
                            if (versionInfo != null && versionInfo.getCode() > AppUtils.getVersionCode(activity)
                                    && !StringUtils.isEmpty(versionInfo.getUrl())) {
                                showUpdateDialog();
                            } else {
                                ToastUtils.show(activity, "当前已是最新版本");
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.optString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(activity, "网络不太给力，请稍后再试");
            }
        });
    }

    private void showUpdateDialog() {
        versionDialog = new VersionDialog(this);
        versionDialog.setContent(versionInfo.getContent());
        versionDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                downloadApk();
            }
        });
        versionDialog.show();
    }

    /**
     * EasyPermissions calls this again once request 123 is granted.
     */
    @AfterPermissionGranted(downloadRequestCode)
    public void downloadApk() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUpdater.getInstance().init(activity, versionInfo, httpClient);
            AppUpdater.getInstance().download();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_download_rationale),
                    R.string.button_allow, R.string.button_deny, downloadRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show(activity, "没有存储权限，无法下载新版本");
    }

    private void showCacheSize() {
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        tvSettingCache.setText(String.format("%.2fM", size / 1024f / 1024f));
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties a cache folder but keeps the folder itself.
     */
    private void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }

    @Override
    protected void onDestroy() {
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        super.onDestroy();
    }
}
