/*
 * Shows the login form, checks that account and password are not blank, and hands them to a login
 * presenter that calls back into this activity as its view. The save-login preference lives in an
 * AppConfig loaded through ConfigDbHelper. onCreate restores the switch and, when saving is on,
 * prefills both fields; toggling the switch writes the flag back at once. On success, navToMain
 * reports client info, stores or clears the credentials according to the flag, then starts
 * MainActivity.
 */
package com.telvebex.jxs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.config.AppConfig;
import com.telvebex.jxs.model.db.ConfigDbHelper;

import app.util.StringUtils;

import contract.LoginPresenter;
import contract.LoginView;

import app.http.ClientInfoReporter;

import app.presenter.LoginPresenterImpl;

public class LoginActivity extends BaseActivity implements LoginView {

    Button loginButton;

    TitleEditText passwordEdit;

    TitleEditText accountEdit;

    SwitchButton saveLoginSwitch;

    /**
     * Typed handle to the same instance that onCreate also puts in the inherited presenter field.
     */
    private LoginPresenter loginPresenter;
    /**
     * Loaded once in onCreate and then changed in place by the switch listener and navToMain; each
     * change is written back with ConfigDbHelper.saveConfig.
     */
    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginButton = findViewById(R.id.login_btn);
        passwordEdit = findViewById(R.id.password_edt);
        accountEdit = findViewById(R.id.account_edt);
        saveLoginSwitch = findViewById(R.id.saveLoginInfo_sw);

        loginButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        login();
                    }
                }
        );

        // One presenter is assigned to both fields, so the base class and login() share the same
        // instance.
        presenter = loginPresenter = new LoginPresenterImpl(this, this);

        appConfig = ConfigDbHelper.getAppConfig(this);
        // The checked state is restored before the change listener is attached below, so restoring
        // the saved value does not trigger a save.
        saveLoginSwitch.setCheckedImmediately(appConfig.isSaveLoginInfo());
        if(appConfig.isSaveLoginInfo()) {
            accountEdit.setText(appConfig.getUserId());
            passwordEdit.setText(appConfig.getUserPwd());
        }
        saveLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appConfig.setSaveLoginInfo(isChecked);
                ConfigDbHelper.saveConfig(LoginActivity.this, appConfig);
            }
        });
    }



    /**
     * While a loading indicator shows, back does nothing; otherwise the application is asked to
     * finish all activities. Both branches return false.
     */
    @Override
    protected boolean shouldFinishOnBack() {
        if(isLoadingShowing()) {
            return false;
        } else {
            JxsApplication.getInstance().finishAllActivity();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the reportClientInfo call in navToMain, cancelling through the same reporter
        // when this activity is destroyed.
        ClientInfoReporter.cancelReportClientInfo(this);
    }

    /**
     * Shows a cancellable progress indicator with square corners and no background dimming, with
     * msg as its detail label.
     */
    public void testAnthor(String msg) {
        KProgressHUD hud = KProgressHUD.create(this)
                .setDetailsLabel(msg)
                .setCornerRadius(0)
                .setCancellable(true)
                .setDimAmount(0);
        hud.show();
    }

    @Override
    public void showLoading() {
        showDftLoading(R.string.login_loading_msg);
    }

    @Override
    public void showLoading(int msgResId) {
        showDftLoading(msgResId);
    }

    @Override
    public void hideLoading() {
        hideDftLoading();
    }

    @Override
    public void hideLoading(String msg) {
        hideDftLoading(msg);
    }

    /**
     * Rejects a blank or whitespace-only account first, then the password, each with its own
     * toast. Only when both pass are the raw, untrimmed texts sent to the presenter.
     */
    public void login() {
        if(StringUtils.isNullOrTrimEmpty(accountEdit.getText().toString())) {
            Toast.makeText(this, R.string.msg_data_error_input_account, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(passwordEdit.getText().toString())) {
            Toast.makeText(this, R.string.msg_data_error_input_password, Toast.LENGTH_SHORT).show();
            return;
        }
        loginPresenter.login(accountEdit.getText().toString(), passwordEdit.getText().toString());
    }

    @Override
    public void navToMain() {
        ClientInfoReporter.reportClientInfo(this, this, accountEdit.getText().toString(),
                StringUtils.emptyString(), StringUtils.emptyString(), StringUtils.emptyString(),
                StringUtils.emptyString(), 501, null);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With saving off, the stored id and password are blanked, so a previously saved
                // login is wiped on the next successful login.
                if(appConfig.isSaveLoginInfo()) {
                    appConfig.setUserId(accountEdit.getText().toString());
                    appConfig.setUserPwd(passwordEdit.getText().toString());
                    ConfigDbHelper.saveConfig(LoginActivity.this, appConfig);
                } else {
                    appConfig.setUserId(StringUtils.emptyString());
                    appConfig.setUserPwd(StringUtils.emptyString());
                    ConfigDbHelper.saveConfig(LoginActivity.this, appConfig);
                }
                // MainActivity is started with request code 0.
                BaseActivity.actionStartForResult(LoginActivity.this, MainActivity.class, 0);
            }
        });
    }
}
