/*
 * Drives the logged-in main screen against the stub service. It covers the home figures and how
 * they are fetched again, the settings tab, a password change followed by a fresh login, and the
 * web pages opened from home and from about. Each test starts from login() in the base class, and
 * the home figures are read from the first fragment's view.
 */
package com.telvebex.jxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.jxs.activity.AboutActivity;
import com.telvebex.jxs.activity.ChangePasswordActivity;
import com.telvebex.jxs.activity.FanyongActivity;
import com.telvebex.jxs.activity.LoginActivity;
import com.telvebex.jxs.activity.MainActivity;
import com.telvebex.jxs.activity.MerchantsPayInfoActivity;
import com.telvebex.jxs.model.event.BusEvent;
import com.telvebex.jxs.model.http.ConstUrls;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Home figures, settings, password change and web pages.
 */
public class HomeTest extends AppTestBase {

    /**
     * Home is fragment 0 because it is the tab shown right after login. The settings fragment is
     * added as fragment 1 only once its tab is chosen.
     */
    private static View home(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void homeShowsTheFiguresAndFetchesThemOnPullAndOnEvent() {
        MainActivity main = login();
        View home = home(main);
        // The figures come from a network request, so the test waits for the stub's balance and
        // total. Only then are the other figures read, with no further waiting.
        waitFor(() -> "1000.00".equals(text(home, R.id.left_amt)) && "3350.75".equals(text(home, R.id.add_amt)));
        assertEquals("Demo Distributor", text(home, R.id.user_name));
        assertEquals("800", text(home, R.id.add_score));
        assertEquals("300", text(home, R.id.ycsy_left_score));

        // The cached balance is overwritten with 1, so the next wait can pass only if the
        // pull-to-refresh really fetched again and wrote the stub's 1000 back.
        JxsApplication.getInstance().getLoginUserInfo().LeftAmt = 1;
        ((PtrFrameLayout) home.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> "1000.00".equals(text(home, R.id.left_amt)));

        // The same check with 2: an event with another code is posted first, and the wait ends
        // only once a fetch has restored the stub's balance of 1000.
        JxsApplication.getInstance().getLoginUserInfo().LeftAmt = 2;
        BusEvent other = new BusEvent();
        other.setEventCode(10002);
        EventBus.getDefault().post(other);
        BusEvent reload = new BusEvent();
        reload.setEventCode(10001);
        EventBus.getDefault().post(reload);
        waitFor(() -> JxsApplication.getInstance().getLoginUserInfo().LeftAmt == 1000);
    }

    @Test
    public void settingsShowTheUserAndOpenPasswordAndAbout() {
        MainActivity main = login();
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tabTwo);
        // Choosing the second tab adds its fragment. A count of 2 therefore shows the settings
        // view exists before it is read.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 2);
        View settings = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("Demo Distributor", ((ImageTextViewIndicator) settings.findViewById(R.id.item_user_name))
                .getContentTextView().getText().toString());
        assertEquals("13800138000", ((ImageTextViewIndicator) settings.findViewById(R.id.item_user_mobile))
                .getContentTextView().getText().toString());
        // The application records the selected tab as a zero-based index, so the settings tab
        // reads 1.
        assertEquals(1, JxsApplication.getInstance().getSelectedBottomTabIndex());
        // Each settings item starts its screen from the main activity, so follow is called on
        // main.
        settings.findViewById(R.id.item_change_password).performClick();
        follow(main, ChangePasswordActivity.class);
        settings.findViewById(R.id.item_about).performClick();
        follow(main, AboutActivity.class);
    }

    @Test
    public void passwordChangeChecksBothFieldsAndWorksAtTheNextLogin() {
        MainActivity main = login();
        // The change screen is built directly rather than reached through settings, and it uses
        // the session from the login above.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Both fields empty, and then only the first filled, each give the not-set toast. A
        // different confirmation gives the mismatch toast. Only matching values let the screen
        // finish.
        click(change, R.id.save);
        assertEquals(change.getString(R.string.title_fail_password_not_set), ShadowToast.getTextOfLatestToast());
        type(change, R.id.txt_password, "abc123");
        click(change, R.id.save);
        assertEquals(change.getString(R.string.title_fail_password_not_set), ShadowToast.getTextOfLatestToast());
        type(change, R.id.txt_password_confirm, "abc124");
        click(change, R.id.save);
        assertEquals(change.getString(R.string.title_fail_password_not_match), ShadowToast.getTextOfLatestToast());
        type(change, R.id.txt_password_confirm, "abc123");
        click(change, R.id.save);
        waitFor(change::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_edt, "jxs001");
        type(login, R.id.password_edt, "abc123");
        // The session is cleared first, so the wait can only pass when this login succeeds with
        // the new password.
        JxsApplication.getInstance().setLoginUserInfo(null);
        click(login, R.id.login_btn);
        waitFor(() -> JxsApplication.getInstance().getLoginUserInfo() != null);
    }

    @Test
    public void webPagesOpenTheirUrlAndBackWalksTheHistory() {
        MainActivity main = login();
        String token = JxsApplication.getInstance().getUserToken();
        home(main).findViewById(R.id.rebate_item_container).performClick();
        WebView fanyong = follow(main, FanyongActivity.class).get().findViewById(R.id.webview);
        // The rebate page URL carries the account as its id query value.
        assertTrue(shadowOf(fanyong).getLastLoadedUrl().endsWith("Fanyong.aspx?id=jxs001"));
        home(main).findViewById(R.id.btnMerchantsPayInfo).performClick();
        WebView pay = follow(main, MerchantsPayInfoActivity.class).get().findViewById(R.id.webView4);
        // The merchants page puts the session token and the account in its hash path, so it
        // depends on the token read after login.
        assertTrue(shadowOf(pay).getLastLoadedUrl().endsWith("/Jxs/#/home/" + token + "/jxs001"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView web = about.findViewById(R.id.webview);
        // The about page appends the version name, 1.0 from the manifest, to its base URL.
        assertEquals(ConstUrls.AppAboutUrl + "1.0", shadowOf(web).getLastLoadedUrl());
        // Two history entries give the web view a page to return to. Back must step the web view
        // back and keep the screen open, which leaves no further history.
        shadowOf(web).pushEntryToHistory(ConstUrls.AppAboutUrl + "1.0");
        shadowOf(web).pushEntryToHistory("https://www.service.example/next");
        pressBack(about);
        assertFalse(about.isFinishing());
        assertFalse(web.canGoBack());
    }
}
