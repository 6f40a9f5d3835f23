/*
 * Shows a banner's target page: the Banner passed in the intent extra "extras_key_banner" decides
 * the mode. Link type 1 loads the link as a URL and keeps later navigation inside the same
 * WebView. Link type 2 renders the link text itself as HTML with JavaScript on. Any other type
 * leaves the WebView empty.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Banner;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;

public class BannerWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bannerweb);
        // Binding must follow setContentView so the fields exist before the status bar padding is
        // applied to llBanner on the next line.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarPadding(this,llBanner);

        setTitle("详情");

        // getSerializableExtra returns null when the extra is absent, so the switch below would
        // then throw a NullPointerException.
        Banner banner = (Banner) getIntent().getSerializableExtra("extras_key_banner");
        //1：跳转URL,2:跳转文本
        switch (banner.getLinkType()) {
            case 1:
                mWebView.loadUrl(banner.getLink());
                // Without this client, links tapped inside the loaded page would be handed to an
                // outside browser; returning true says the URL was handled here.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器
                        view.loadUrl(url);
                        // 响应完成
                        return true;
                    }
                });
                break;
            case 2:
                // The link field holds HTML markup in this mode, and it is rendered with no base
                // URL.
                mWebView.loadDataWithBaseURL(null, banner.getLink(), "text/html", "utf-8", null);
                WebSettings settings = mWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDefaultFixedFontSize(18);
                break;
        }
    }
}
