/*
 * Keeps link navigation inside the WebView. Each requested URL is loaded into the same view, and
 * true is returned so the system does not hand the URL to another app.
 */
package com.example.admin.sharewithyou.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
