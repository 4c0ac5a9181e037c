/*
 * Binds FanyongActivity's webView field to the WebView found in the given view tree and nulls it
 * again on unbind; calling unbind() a second time throws.
 */
package com.telvebex.jxs.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FanyongActivity_ViewBinding implements Unbinder {
    private FanyongActivity target;

    public FanyongActivity_ViewBinding(FanyongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FanyongActivity_ViewBinding(FanyongActivity target, View source) {
        this.target = target;

        // Throws during binding if the view is absent or is not a WebView, rather than leaving the
        // field null.
        target.webView = Utils.findRequiredViewAsType(source, 2131231278, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        FanyongActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.webView = null;

        this.target = null;
    }
}
