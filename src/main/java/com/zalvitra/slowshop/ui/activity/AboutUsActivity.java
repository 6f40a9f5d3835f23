/*
 * Shows one of five text pages in a WebView, picked by the "type" intent extra. onCreate reads the
 * type, then builds the WebView, sets the title and starts loading. Types 1 and 2 fetch HTML from
 * a server call and render it, while types 3 to 5 load fixed pages directly. onDestroy detaches
 * and destroys the WebView.
 */
package com.zalvitra.slowshop.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.HttpClient;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.web_container_about)
    FrameLayout webContainerAbout;
    WebView webView;

    // 1 about, 2 join, 3 refund help, 4 registration, 5 user agreement
    int pageType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llAbout, true);

        // Must run before setupWebView, which branches on pageType.
        readPageType();
        setupWebView();
    }

    private void readPageType() {
        // Falls back to 1 when the extra is missing; any value outside 1 to 5 matches no branch,
        // leaving the title unchanged and the page blank.
        pageType = getIntent().getIntExtra("type", 1);
    }

    private void setupWebView() {
        // Built in code and added to the container instead of bound from the layout; onDestroy
        // later takes it out of that container.
        webView = new WebView(AppInitializer.getInstance().getContext());
        webContainerAbout.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        if (pageType == 1) {
            setTitle("关于我们");
            loadAboutContent();
        } else if (pageType == 2) {
            setTitle("加入我们");
            loadAboutContent();
        } else if (pageType == 3) {
            setTitle("退款说明");
            webView.loadUrl("https://www.store.example:9002/refundHelp.html");
        } else if (pageType == 4) {
            setTitle("注册协议");
            webView.loadUrl("https://www.store.example:9002/register.html");
        } else if (pageType == 5) {
            setTitle("软件许可与服务协议");
            webView.loadUrl("https://www.store.example:9002/userAgreement.html");
        }
    }

    private void loadAboutContent() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", HSApplication.token);
        // Types 1 and 2 share this endpoint and differ only in this parameter; for example, type 2
        // is sent as the string "2".
        param.put("type", String.valueOf(pageType));
        httpClient.request("https://www.store.example:443/slowbuy/basic/getAbout", param, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    switch (json.getInt("code")) {
                        // Only code 100 renders content; any other code leaves the WebView empty.
                        case 100:
                            String content = json.getString("content");
                            // With a null base URL the HTML is loaded as an inline string, decoded
                            // as UTF-8.
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                            break;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
