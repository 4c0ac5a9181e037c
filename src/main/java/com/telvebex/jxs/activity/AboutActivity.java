/*
 * Shows the about page for the installed version in a web view, under a toolbar with a back
 * button.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.telvebex.jxs.R;
import com.telvebex.jxs.model.http.ConstUrls;

import app.util.AndroidUtils;

public class AboutActivity extends BaseWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar and webview ids looked up next.
        setContentView(R.layout.activity_about);
        setupToolbarWithNavBack(R.id.toolbar, getString(R.string.title_about), null);
        // The web view is set up before loadPage, so the page loads with those settings.
        setupWebView(findViewById(R.id.webview));
        // The page shows what belongs to the installed version, named after the "#".
        loadPage(ConstUrls.AppAboutUrl + AndroidUtils.getVersionName(this));
    }
}
