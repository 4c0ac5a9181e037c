/*
 * Checks the login screen against the stub service. It covers that the manifest launches it, that
 * a good login reaches the home tab and reports the client, how empty fields and a wrong password
 * are answered, the remember switch, and what back does on main and on login. The base class's
 * login() signs in with the account and password that the remember test later finds refilled.
 */
package com.telvebex.jxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.activity.LoginActivity;
import com.telvebex.jxs.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;

/**
 * Log in and the main screen.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void theManifestsLauncherIsTheLoginScreen() {
        // The launcher intent is resolved from the manifest by the package manager, so this test
        // depends on the package name and on which activity has the launcher filter.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telvebex.jxs");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.login_btn).isShown());
    }

    @Test
    public void loginOpensHomeTabAndReportsTheClient() {
        MainActivity main = login();
        // The stub hands out a token of 32 characters.
        assertEquals(32, JxsApplication.getInstance().getUserToken().length());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // The client report is sent in the background after login, so the test waits for the stub
        // to record it.
        waitFor(() -> !stub.clientReports().isEmpty());
        assertEquals("jxs001", stub.clientReports().get(0).get("account"));
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServiceMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is checked first: with both fields empty the account toast shows, and the
        // password toast appears only once the account is filled.
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.msg_data_error_input_account), ShadowToast.getTextOfLatestToast());
        type(login, R.id.account_edt, "jxs001");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.msg_data_error_input_password), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password_edt, "wrong");
        click(login, R.id.login_btn);
        // The text in the progress HUD comes from the service's reply, and a failed login leaves
        // no user info stored.
        waitFor(() -> "Wrong account or password".equals(hudText()));
        assertNull(JxsApplication.getInstance().getLoginUserInfo());
    }

    @Test
    public void rememberSwitchKeepsOrClearsTheLogin() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SwitchButton) first.findViewById(R.id.saveLoginInfo_sw)).setCheckedImmediately(true);
        login();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("jxs001", ((TitleEditText) second.findViewById(R.id.account_edt)).getText().toString());
        assertEquals("123456", ((TitleEditText) second.findViewById(R.id.password_edt)).getText().toString());

        ((SwitchButton) second.findViewById(R.id.saveLoginInfo_sw)).setCheckedImmediately(false);
        login();
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", ((TitleEditText) third.findViewById(R.id.account_edt)).getText().toString());
        assertFalse(((SwitchButton) third.findViewById(R.id.saveLoginInfo_sw)).isChecked());
    }

    @Test
    public void backTwiceLogsOutAndBackOnLoginFinishesAll() {
        MainActivity main = login();
        // The first back only shows the exit toast. A second back finishes main and clears the
        // session.
        pressBack(main);
        assertEquals(main.getString(R.string.app_exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
        assertNull(JxsApplication.getInstance().getLoginUserInfo());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On the login screen a single back finishes it.
        pressBack(login);
        assertTrue(login.isFinishing());
    }
}
