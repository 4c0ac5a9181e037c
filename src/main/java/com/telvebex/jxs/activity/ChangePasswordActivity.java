/*
 * A form for setting a new password, with a confirmation field. savePassword checks the input
 * locally and only then hands the password to the presenter. The presenter drives the loading
 * overlay through the ChangePasswordView methods, which map onto BaseActivity's overlay helpers.
 * On success the fields are cleared and the screen closes on the UI thread.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.presenter.PasswordPresenterImpl;
import app.util.StringUtils;
import contract.ChangePasswordPresenter;
import contract.ChangePasswordView;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.R;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
    TitleEditText passwordField;
    TitleEditText confirmPasswordField;
    private ChangePasswordPresenter passwordPresenter;

    @Override
    public void changePasswordSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                passwordField.setText(StringUtils.emptyString());
                confirmPasswordField.setText(StringUtils.emptyString());
                finish();
            }
        });
    }

    @Override
    public void hideLoading() {
        hideDftLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        passwordField = findViewById(R.id.txt_password);
        confirmPasswordField = findViewById(R.id.txt_password_confirm);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePassword();
            }
        });
        setupToolbarWithNavBack(R.id.toolbar);
        presenter = passwordPresenter = new PasswordPresenterImpl(this);
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. A blank or
     * whitespace-only entry counts as not set. The two values are compared exactly, untrimmed, so
     * "abc" against "abc " fails as not matching.
     */
    public void savePassword() {
        String password = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        if (StringUtils.isNullOrTrimEmpty(password)) {
            Toast.makeText(this, R.string.title_fail_password_not_set, Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isNullOrTrimEmpty(confirmPassword)) {
            Toast.makeText(this, R.string.title_fail_password_not_set, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!password.equals(confirmPassword)) {
            Toast.makeText(this, R.string.title_fail_password_not_match, Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-reads the field, which holds the same text already checked as equal to the
        // confirmation.
        passwordPresenter.changePassword(passwordField.getText().toString());
    }

    @Override
    public void showLoading() {
        // Uses the password-specific message instead of BaseActivity's default loading text.
        showDftLoading(R.string.title_progress_password_changing);
    }

    @Override
    public void hideLoading(String msg) {
        // Shows msg in the overlay and dismisses it after BaseActivity's 1.5 s default.
        hideDftLoading(msg);
    }

    @Override
    public void showLoading(int strId) {
        showDftLoading(strId);
    }
}
