/*
 * Binds MerchantsPayInfoActivity's webView field to the WebView in the supplied view tree and
 * nulls it on unbind, which throws if the bindings were already cleared.
 */
package com.telvebex.jxs.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MerchantsPayInfoActivity_ViewBinding implements Unbinder {
    private MerchantsPayInfoActivity target;

    public MerchantsPayInfoActivity_ViewBinding(MerchantsPayInfoActivity target) {
        // Searches the activity window's decor view, so its layout must already be set for the
        // required lookup to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public MerchantsPayInfoActivity_ViewBinding(MerchantsPayInfoActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, 2131231278, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        MerchantsPayInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.webView = null;

        this.target = null;
    }
}
