package com.telvebex.jxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.activity.AliFundTransActivity;
import com.telvebex.jxs.activity.MainActivity;
import com.telvebex.jxs.activity.SubmitAliAccountActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/**
 * Bind an Alipay account and move the balance to it.
 */
public class FundTransTest extends AppTestBase {
    private MainActivity main;
    private AliFundTransActivity fundTrans;

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String leftAmt() {
        return String.format("%.2f", JxsApplication.getInstance().getLoginUserInfo().LeftAmt);
    }

    /** Logs in, waits for the home figures and opens the transfer screen from home. */
    private Activity openTransfer() {
        main = login();
        waitFor(() -> !text(main, R.id.left_amt).isEmpty());
        click(main, R.id.btnTransfer);
        fundTrans = follow(main, AliFundTransActivity.class).get();
        return fundTrans;
    }

    /** Asks for a code on the bind screen and waits until the stub has made it. */
    private static String sendCode(SubmitAliAccountActivity submit) {
        String before = stub.smsCode("jxs001");
        click(submit, R.id.sa_btn_send_code);
        waitFor(() -> stub.smsCode("jxs001") != null && !stub.smsCode("jxs001").equals(before)
                && !submit.findViewById(R.id.sa_btn_send_code).isEnabled());
        return stub.smsCode("jxs001");
    }

    /** From the transfer screen: binds the account and hands it back to that screen. */
    private void bind(String account) {
        SubmitAliAccountActivity submit = follow(openTransfer(), SubmitAliAccountActivity.class).get();
        type(submit, R.id.sa_input_account, account);
        type(submit, R.id.sa_input_code, sendCode(submit));
        click(submit, R.id.sa_btn_send_act);
        waitFor(submit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertEquals(account, SubmitAliAccountActivity.getAliAccount(shadowOf(submit).getResultIntent()));
        shadowOf(fundTrans).receiveResult(submit.getIntent(), Activity.RESULT_OK, shadowOf(submit).getResultIntent());
    }

    @Test
    public void bindingAnAlipayAccountShowsItOnTheTransferScreen() {
        bind("alice@example.com");
        assertEquals("alice@example.com", text(fundTrans, R.id.tvAliAccount));
        assertEquals("alice@example.com", JxsApplication.getInstance().getAliAccount());
        // a bound account is not asked for again
        click(main, R.id.btnTransfer);
        AliFundTransActivity again = follow(main, AliFundTransActivity.class).get();
        assertEquals("alice@example.com", text(again, R.id.tvAliAccount));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void transferLowersTheBalanceAndReloadsTheHomeFigures() {
        bind("bob@example.com");
        assertEquals("1000.00", leftAmt());
        type(fundTrans, R.id.edtAmount, "250.50");
        click(fundTrans, R.id.btnStartFundTrans);
        waitFor(() -> "Balance available: 749.50".equals(text(fundTrans, R.id.tvHint)));
        assertEquals("Transfer submitted", hudText());
        assertEquals("749.50", leftAmt());
        assertEquals("", ((TitleEditText) fundTrans.findViewById(R.id.edtAmount)).getText().toString());
        // the home screen fetches its figures again, so it shows the stub's new balance
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> "749.50".equals(text(home, R.id.left_amt)));
    }

    @Test
    public void anEmptyAmountOrOneOverTheBalanceIsRefused() {
        openTransfer();
        String before = leftAmt();
        click(fundTrans, R.id.btnStartFundTrans);
        assertEquals(fundTrans.getString(R.string.msg_data_error_amount), ShadowToast.getTextOfLatestToast());
        assertFalse(fundTrans.progressHud.isShowing());

        type(fundTrans, R.id.edtAmount, "100000");
        click(fundTrans, R.id.btnStartFundTrans);
        waitFor(() -> "The amount exceeds the balance".equals(hudText()));
        assertEquals(before, leftAmt());
    }

    @Test
    public void theSendButtonWaitsSixtySecondsAndAWrongCodeIsRefused() {
        SubmitAliAccountActivity submit = follow(openTransfer(), SubmitAliAccountActivity.class).get();
        String code = sendCode(submit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Send code(59)", text(submit, R.id.sa_btn_send_code));
        type(submit, R.id.sa_input_account, "carol@example.com");
        type(submit, R.id.sa_input_code, code.equals("123456") ? "654321" : "123456");
        click(submit, R.id.sa_btn_send_act);
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(submit.isFinishing());
        assertEquals("", JxsApplication.getInstance().getAliAccount());

        View send = submit.findViewById(R.id.sa_btn_send_code);
        assertFalse(send.isEnabled());
        // Robolectric moves its clock 15 ms on for the frame each tick's new label asks for, so the
        // countdown ends at most 61.9 s after the send: the second above and these 61 s cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(submit.getString(R.string.btn_send_code), text(submit, R.id.sa_btn_send_code));
    }
}
