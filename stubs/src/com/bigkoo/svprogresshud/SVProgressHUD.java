/*
 * Stand-in for the SVProgressHUD library (not served by any registry here): a plain dialog with a
 * status text. Only the members the app calls.
 */
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class SVProgressHUD {
    public enum SVProgressHUDMaskType {
        None, Clear, Black, Gradient
    }

    private final Dialog dialog;
    private final TextView statusView;

    public SVProgressHUD(Context context) {
        dialog = new Dialog(context);
        statusView = new TextView(context);
        statusView.setPadding(48, 48, 48, 48);
        dialog.setContentView(statusView);
        dialog.setCancelable(false);
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        statusView.setText(status);
        dialog.show();
    }

    public void setText(String text) {
        statusView.setText(text);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
