/*
 * Opens a web page in BaseWebviewActivity's WebView under a fixed toolbar title, passing the
 * logged-in user's id as a query parameter.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

public class FanyongActivity extends BaseWebviewActivity {
    WebView fanyongWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanyong_wv);
        fanyongWebView = findViewById(R.id.webview);
        setupToolbarWithNavBack(R.id.toolbar, this.getString(R.string.title_fanyong_manage), null);
        // Must come before loadPage, which uses the WebView this stores.
        setupWebView(fanyongWebView);
        loadPage("https://www.shop-portal.example/common/jxsapp/Fanyong.aspx?id=" + JxsApplication.getInstance().getLoginUserId());
    }
}
