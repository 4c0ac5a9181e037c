/*
 * Base for screens that host a WebView. A subclass passes its view to setupWebView and then calls
 * loadPage. The setup enables JavaScript and file and content access, turns off zoom, keeps
 * followed links in the same view and installs the chooser client. The back key walks the WebView
 * history before the screen finishes. Image picks started by openFileChooser come back to
 * onActivityResult with request code 2 and go to the stored single-Uri callback.
 */
package com.telvebex.jxs.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.FileUtils;
import app.util.StringUtils;

public class BaseWebviewActivity extends BaseActivity {
    protected WebView webView;

    private WebChromeClient chromeClient = new WebChromeClient() {
        // Answers the chooser at once with no file
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (filePathCallback != null)
                filePathCallback.onReceiveValue(null);
            fileCallbackArray = filePathCallback;
            return true;
        }

        // The three openFileChooser overloads carry no @Override and ignore their extra
        // parameters. Each stores the callback and opens a GET_CONTENT chooser limited to images
        // under request code 2.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), 2);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), 2);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), 2);
        }
    };
    /**
     * Pending single-Uri callback for request code 2. It is nulled after answering so it is
     * answered only once.
     */
    private ValueCallback fileCallback;
    /**
     * Pending Uri-array callback, answered under request code 1.
     */
    private ValueCallback fileCallbackArray;
    private String cameraUrl;

    @Override
    protected boolean shouldFinishOnBack() {
        // Going back in page history returns false, so BaseActivity does not finish the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    protected void loadPage(String url) {
        webView.loadUrl(url);
    }

    /**
     * Must be called before loadPage, which uses the webView field this sets.
     */
    protected void setupWebView(WebView webView) {
        this.webView = webView;
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps followed links inside
                // this WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 2 feeds the single-Uri callback, code 1 the Uri array, and any other code goes to
        // the superclass.
        switch (requestCode) {
            case 2:
                if (fileCallback == null)
                    return;
                Uri result = null;
                // A cancel or a missing intent answers null. When FileUtils resolves a path, the
                // content Uri is replaced by a file Uri built from that path.
                if (intent == null || resultCode != RESULT_OK) {
                    result = null;
                } else {
                    result = intent.getData();
                    if (result != null) {
                        String path = FileUtils.getPath(this, result);
                        if (!StringUtils.isNullOrTrimEmpty(path))
                            result = Uri.parse("file:///" + path);
                    }
                }
                fileCallback.onReceiveValue(result);
                fileCallback = null;
                break;
            case 1:
                // With no array callback pending, the result is treated like any other request.
                if (fileCallbackArray == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                Uri[] results = null;
                // On success with no intent, cameraUrl is used if set. With an intent, its data
                // string becomes a one-element array. Anything else answers null.
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        if (cameraUrl != null)
                            results = new Uri[]{Uri.parse(cameraUrl)};
                    } else {
                        String uri = intent.getDataString();
                        if (uri != null)
                            results = new Uri[]{Uri.parse(uri)};
                    }
                }
                fileCallbackArray.onReceiveValue(results);
                // Cleared so a later result is not delivered to the same callback twice.
                fileCallbackArray = null;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }
}
