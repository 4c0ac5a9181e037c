/*
 * Turns a typed amount into a transfer request for FundTransPresenterImpl and shows the outcome.
 * onCreate binds the views, shows the balance and the Alipay account from the application's login
 * info, and opens SubmitAliAccountActivity at once when the application holds no Alipay account.
 * That screen's answer comes back through onActivityResult. The button runs startFundTrans, which
 * checks the amount before the presenter gets it. The presenter answers through the FundTransView
 * methods, and fundTransSuccess redraws the balance and posts an event to the default EventBus.
 */
package com.telvebex.jxs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.JxsAccInfo;
import com.telvebex.jxs.model.event.BusEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.presenter.FundTransPresenterImpl;
import app.util.StringUtils;

import contract.FundTransPresenter;
import contract.FundTransView;

/**
 * Moves an amount of the balance to the bound Alipay account. Without a bound account it first
 * opens SubmitAliAccountActivity to bind one.
 */
public class AliFundTransActivity extends BaseActivity implements FundTransView {
    /**
     * The service rate shown to the user; the commission taken with a transfer is the amount times
     * this rate.
     */
    private static final double FUND_TRANS_RATE = 0;
    /**
     * Request code shared by both launches of SubmitAliAccountActivity; onActivityResult acts only
     * on results that carry it.
     */
    private static final int REQUEST_ALI_ACCOUNT = 1;

    TitleEditText edtAmount;
    TextView tvHint;
    TextView tvAliAccount;
    TextView tvRate;

    /**
     * The same instance is also stored in the inherited presenter field in onCreate;
     * startFundTrans calls through this typed copy.
     */
    private FundTransPresenter fundTransPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_fund_trans);
        edtAmount = findViewById(R.id.edtAmount);
        tvHint = findViewById(R.id.tvHint);
        tvAliAccount = findViewById(R.id.tvAliAccount);
        tvRate = findViewById(R.id.tvRate);
        findViewById(R.id.btnStartFundTrans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFundTrans();
            }
        });
        tvAliAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the account line rebinds through the same request code, so the new
                // account also arrives in onActivityResult.
                actionStartForResult(AliFundTransActivity.this, SubmitAliAccountActivity.class, REQUEST_ALI_ACCOUNT);
            }
        });
        setupToolbarWithNavBack(R.id.toolbar, getString(R.string.title_fund_trans), null);
        presenter = fundTransPresenter = new FundTransPresenterImpl(this);
        edtAmount.setDecimalKeyboard();
        // With FUND_TRANS_RATE at 0 the label gets "0.00%"; a rate of 0.006 would give "0.60%".
        // Locale.CHINA keeps the point as the decimal separator.
        tvRate.setText(getString(R.string.format_fund_trans_rate,
                String.format(Locale.CHINA, "%.2f%%", FUND_TRANS_RATE * 100)));
        showAccountInfo();
        // This check reads the application's Alipay account, while the label above comes from the
        // login info's AliPayAccount.
        if (StringUtils.isNullOrTrimEmpty(JxsApplication.getInstance().getAliAccount())) {
            actionStartForResult(this, SubmitAliAccountActivity.class, REQUEST_ALI_ACCOUNT);
        }
    }

    /**
     * Reads the login info again on each call, so a later call shows whatever balance that object
     * then holds. It expects a logged-in user, since accInfo is used without a null check.
     */
    private void showAccountInfo() {
        JxsAccInfo accInfo = JxsApplication.getInstance().getLoginUserInfo();
        tvHint.setText(getString(R.string.format_fund_trans_hint, accInfo.LeftAmt));
        if (StringUtils.isNullOrTrimEmpty(accInfo.AliPayAccount)) {
            tvAliAccount.setText(R.string.fund_trans_no_ali_account);
        } else {
            tvAliAccount.setText(accInfo.AliPayAccount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled binding or a missing intent leaves the label as it was.
        if (requestCode == REQUEST_ALI_ACCOUNT && resultCode == RESULT_OK && data != null) {
            tvAliAccount.setText(SubmitAliAccountActivity.getAliAccount(data));
        }
    }

    /**
     * Blank or non-numeric text fails to parse and becomes 0, so it gets the same toast as zero or
     * a negative amount. For "12.50" the presenter gets "12.50" as typed, 12.5, and a commission
     * of 12.5 × 0 = 0.
     */
    public void startFundTrans() {
        String amountText = edtAmount.getText().toString().trim();
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            Toast.makeText(this, R.string.msg_data_error_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        fundTransPresenter.startFundTrans(amountText, amount, amount * FUND_TRANS_RATE);
    }

    @Override
    public void showLoading() {
        showDftLoading(R.string.fund_trans_loading_msg);
    }

    @Override
    public void hideLoading(String msg) {
        hideDftLoading(msg);
    }

    /**
     * The balance shown here has already dropped; the home figures are fetched again.
     */
    @Override
    public void fundTransSuccess() {
        // runOnUiThread runs at once on the main thread and posts otherwise, so the views are
        // touched on the main thread whichever thread the presenter answers on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edtAmount.setText(StringUtils.emptyString());
                showAccountInfo();
                BusEvent event = new BusEvent();
                // Posted after the local redraw, with only the code set and no payload.
                event.setEventCode(10001);
                EventBus.getDefault().post(event);
            }
        });
    }
}
