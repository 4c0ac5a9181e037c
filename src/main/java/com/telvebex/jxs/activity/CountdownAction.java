/*
 * Shows the resend countdown on the send-code button of SubmitAliAccountActivity: each call writes
 * the send-code label followed by the given count in parentheses, such as "label(42)".
 */
package com.telvebex.jxs.activity;

import java.util.Locale;

import com.telvebex.jxs.R;

import telvebex.model.system.IAction;

class CountdownAction implements IAction.With1 {
    final SubmitAliAccountActivity activity;

    CountdownAction(SubmitAliAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction(Object obj) {
        // The generic entry point casts its argument, so anything that is not an Integer throws
        // ClassCastException here.
        doAction((Integer)obj);
    }

    public void doAction(Integer count) {
        activity.sendCodeButton.setText(
                String.format(
                        Locale.getDefault(),
                        "%s(%d)",
                        activity.getString(R.string.btn_send_code),
                        count)
        );
    }
}
