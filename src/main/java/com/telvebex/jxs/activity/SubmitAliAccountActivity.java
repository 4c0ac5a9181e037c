/*
 * Binds an Alipay account to the user after an SMS code check, acting as the view half of an
 * AliAccountPresenter. Sending a code calls verifyUserMobile, and submitting calls
 * updateAliAccount once both fields are non-blank. The presenter reports back through the callback
 * methods, which use runOnUiThread so they can be called from any thread. A verified mobile
 * disables the send button and starts a 60-count countdown, driven by CountdownAction and
 * ResetSendCodeAction. A successful update returns the account to the caller as the "aliAccount"
 * extra.
 */
package com.telvebex.jxs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;

import app.util.StringUtils;

import contract.AliAccountContract;
import contract.AliAccountView;

import app.presenter.AliAccountPresenter;

public class SubmitAliAccountActivity extends BaseActivity implements
                            AliAccountView {

    TitleEditText accountInput;
    TitleEditText codeInput;
    /**
     * Package-private so the countdown action classes in this package can update its label and
     * enabled state.
     */
    Button sendCodeButton;

    private static void setAppTag(String tag) {
        JxsApplication.getInstance().setTag(tag);
    }

    /**
     * Only a successful update closes the screen; on failure the message is shown and the user can
     * retry.
     */
    private void onAccountUpdated(String msg, boolean success) {
        Toast.makeText(this, msg,Toast.LENGTH_LONG).show();
        if (success) {
            finishWithResult();
        }
    }

    private void onCodeVerified(String msg, boolean success) {
        Toast.makeText(this, msg,Toast.LENGTH_LONG).show();

        // The button stays disabled until ResetSendCodeAction runs, which blocks repeat requests
        // during the countdown.
        if (success) {
            sendCodeButton.setEnabled(false);
            startCountdown(60, new CountdownAction(this),
                    new ResetSendCodeAction(this));
        }
    }

    private void setAccountResult() {
        Intent data = new Intent();
        // The key must match the one read in getAliAccount.
        data.putExtra("aliAccount", StringUtils.notNullString(accountInput.getText().toString()));
        setResult(RESULT_OK, data);
    }

    private void finishWithResult() {
        setAccountResult();
        finish();
    }

    /**
     * Callers use this in their result handling to read the account written by setAccountResult.
     */
    public static String getAliAccount(Intent data) {
        return data.getStringExtra("aliAccount");
    }

    private AliAccountContract aliAccountPresenter;

    @Override
    protected boolean shouldFinishOnBack() {
        // Back does not close the screen while the loading indicator is showing.
        return !isLoadingShowing();
    }

    @Override
    public void hideLoading() {
        hideDftLoading();
    }

    @Override
    public void hideLoading(String msg) {
        hideDftLoading(msg);
    }

    @Override
    public void navToTransfer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The used code is cleared before leaving, so returning to this screen needs a
                // fresh code.
                codeInput.setText(StringUtils.emptyString());
                actionStartForResult(SubmitAliAccountActivity.this, AliFundTransActivity.class, 0);
            }
        });
    }

    @Override
    public void needVerify(String tag) {
        runOnUiThread(() -> setAppTag(tag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_ali_account);

        accountInput = findViewById(R.id.sa_input_account);
        codeInput = findViewById(R.id.sa_input_code);
        sendCodeButton = findViewById(R.id.sa_btn_send_code);

        findViewById(R.id.sa_btn_send_act).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAlipayAccount();
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });

        setupToolbarWithNavBack(R.id.activity_toolbar);

        // Both fields hold the same presenter. Calls go through aliAccountPresenter.
        presenter = aliAccountPresenter = new AliAccountPresenter(this);
        codeInput.setDecimalKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in onCodeVerified when the activity goes away.
        cancelCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void sendSmsCode() {
        aliAccountPresenter.verifyUserMobile();
    }

    @Override
    public void showLoading() {
        showDftLoading(R.string.tip_processing);
    }

    @Override
    public void showLoading(int msgId) {
        showDftLoading(msgId);
    }

    public void submitAlipayAccount() {
        // Whitespace-only input counts as empty, but the untrimmed text is what is sent to the
        // presenter.
        if (StringUtils.isNullOrTrimEmpty(accountInput.getText().toString())) {
            Toast.makeText(SubmitAliAccountActivity.this,
                    R.string.tip_please_input_ali_account, Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isNullOrTrimEmpty(codeInput.getText().toString())) {
            Toast.makeText(SubmitAliAccountActivity.this,
                    R.string.tip_please_input_msc_code, Toast.LENGTH_SHORT).show();
            return;
        }

        aliAccountPresenter.updateAliAccount(accountInput.getText().toString(), codeInput.getText().toString());
    }

    @Override
    public void updateAliAccountCallback(boolean success, String msg) {
        runOnUiThread(() -> onAccountUpdated(msg, success));
    }

    @Override
    public void verifyUserMobileCallback(boolean success, String msg) {
        runOnUiThread(() -> onCodeVerified(msg, success));
    }
}
