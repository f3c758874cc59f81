/*
 * Stand-in for the publisher's SDK web page activity: a WebView that loads the WEB_URL extra when
 * it is not empty.
 */
package com.quadania.mobileappsdk.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

public class ZTBaseWebActivity extends Activity {

    public static final String WEB_FUNCTIONTYPE = "web_functiontype";
    public static final String WEB_URL = "web_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(WEB_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
