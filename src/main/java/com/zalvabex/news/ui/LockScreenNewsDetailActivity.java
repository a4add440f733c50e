package com.zalvabex.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 新闻、广告详情页：打开extra "url"
 */
public class LockScreenNewsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
