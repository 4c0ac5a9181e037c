/*
 * Shows a merchant payment-info page in a WebView. The toolbar back arrow steps back through web
 * history before it closes the activity. The page URL is built from the current user's token and
 * login id, taken from the application singleton, and caching is turned off for this view.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

public class MerchantsPayInfoActivity extends BaseWebviewActivity{

    WebView payInfoWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_pay_info);

        payInfoWebView = findViewById(R.id.webView4);

        setupToolbarWithNavBack(R.id.toolbar, getString(R.string.merchants_pay_info_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(payInfoWebView.canGoBack()){
                            payInfoWebView.goBack();
                        } else {
                            finish();
                        }
                    }
        });

        setupWebView(payInfoWebView);
        // Set after setupWebView, so this cache mode is the one in effect if that helper also sets
        // one.
        payInfoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        loadPage("https://www.merchant-portal.example/Jxs/#/home/" + JxsApplication.getInstance().getUserToken()
                + "/" + JxsApplication.getInstance().getLoginUserId());
    }
}
