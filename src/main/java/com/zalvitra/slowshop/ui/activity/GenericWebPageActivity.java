/*
 * Shows HTML in a WebView. The int extra "extras_key_generic_webpage" picks the source: 4 loads
 * the user agreement from assets, and 5 shows a title and HTML given by the caller.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.FileUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;

/**
 * 加载网页信息的通用页面（用户协议，或由调用方传入标题和内容）
 */
public class GenericWebPageActivity extends BaseActivity {

    @BindView(R.id.generic_webview)
    WebView mWebView;
    @BindView(R.id.ll_generic)
    LinearLayout llGeneric;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_webpage);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llGeneric, true);
        setupWebView();
    }

    // 设置 WebVIew
    private void setupWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true); // 是否支持js
        mWebView.getSettings().setSupportZoom(false); // 支持缩放 默认true
        mWebView.getSettings().setBuiltInZoomControls(false); // 是否有缩放工具
        // Colour value 0 is fully transparent, so the layout behind shows through.
        mWebView.setBackgroundColor(0); // 背景色

        // The default 1, and any value other than 4 or 5, matches no case. The WebView then stays
        // empty and the title is left unchanged.
        int extraKey = getIntent().getIntExtra("extras_key_generic_webpage", 1);
        switch (extraKey) {
            case 4: // 协议
                setTitle("用户协议");
                // A null base URL means the content has no page origin, so relative links inside
                // it cannot resolve.
                mWebView.loadDataWithBaseURL(null,
                        FileUtils.readAsset(GenericWebPageActivity.this, "user_agreement.txt"),
                        "text/html", "utf-8", null);
                break;
            case 5: // 传入的标题和内容
                // Both strings come straight from the caller's intent and are shown as given.
                String data = getIntent().getStringExtra("extras_key_data");
                String title = getIntent().getStringExtra("extras_key_title");
                setTitle(title);
                mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

                break;
        }
    }
}
