/*
 * Stand-in for the KProgressHUD library (not served by any registry here): a plain dialog with a
 * details text. Only the members the app calls.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class KProgressHUD {
    private final Dialog dialog;
    private final TextView detailsView;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        detailsView = new TextView(context);
        detailsView.setPadding(48, 48, 48, 48);
        dialog.setContentView(detailsView);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setDetailsLabel(String details) {
        detailsView.setText(details);
        return this;
    }

    public KProgressHUD setCornerRadius(float radius) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dialog.getWindow() != null)
            dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }
}
