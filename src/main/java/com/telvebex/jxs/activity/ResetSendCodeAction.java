/*
 * Ends the send-code countdown by putting back the plain label and enabling the button again, so
 * the user can request another code.
 */
package com.telvebex.jxs.activity;

import com.telvebex.jxs.R;

import telvebex.model.system.Action;

class ResetSendCodeAction extends Action {
    final SubmitAliAccountActivity activity;

    ResetSendCodeAction(SubmitAliAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction() {
        activity.sendCodeButton.setText(activity.getString(R.string.btn_send_code));
        activity.sendCodeButton.setEnabled(true);
    }
}
