/*
 * Opens the activity_web layout with a title bar set through init_top. It then loads the URL held
 * in MyApplication.cur_web_url into its WebView, with JavaScript turned on.
 */
package com.elbedex.jiaomatravel.plugin.webview;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.R;

/**
 * Shows the page at MyApplication.cur_web_url, which the caller sets before starting this
 * activity.
 */
public class WebActivity extends ParentActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        super.init_top("角马旅行");

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置了WebViewClient后，链接在本页打开，不跳到外部浏览器
        webView.setWebViewClient(new WebViewClient());
        // The URL is read once, at creation; a later change to cur_web_url does not reload this
        // page.
        webView.loadUrl(MyApplication.cur_web_url);
    }
}
