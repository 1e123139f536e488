/*
 * In-app web page: loads the String extra "url" into a WebView (registration agreement, notices,
 * H5 games, VIP and privilege pages, pushed links) and shows the extra "title", when given, in the
 * title bar, whose back icon closes the screen. Links and redirects stay inside the WebView.
 */
package com.rennetro.kdw.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.views.MyTitleView;

public class MyWebViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ((MyTitleView) findViewById(R.id.top_layout)).setText(title);
        }
        WebView webView = findViewById(R.id.web_view);
        // H5 games need scripts and local storage.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
