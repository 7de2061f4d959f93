/*
 * Shows the web page whose address arrives in the "url" intent extra, with JavaScript, DOM storage
 * and automatic image loading turned on.
 */
package com.example.admin.sharewithyou.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.j_webView);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // A plain WebChromeClient gives browser-level events such as JavaScript dialogs a handler,
        // while WebViewUrlClient, built with this activity, gets the page navigation callbacks.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }
}
