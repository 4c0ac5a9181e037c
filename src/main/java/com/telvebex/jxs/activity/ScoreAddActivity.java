/*
 * Offers two forms on one screen: registering a new store with an initial score, and adding score
 * to an existing store by id. A flag in the application cache decides at creation which button
 * labels show and whether scoreType is "0" or "1". Province and city are filled from a
 * ProvinceCityEvent received over EventBus, while tapping the area indicator opens
 * AreaChooseActivity. Each form validates locally and then calls the store presenter. Its success
 * callbacks copy the returned content to the clipboard and show it in a dialog that only its
 * button can close.
 */
package com.telvebex.jxs.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.core.component.TitleEditText;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.event.ProvinceCityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.StringUtils;

import contract.StorePresenter;
import contract.StoreView;

import app.presenter.StorePresenterImpl;

public class ScoreAddActivity extends BaseActivity implements StoreView {

    TitleEditText storeName;

    TitleEditText ownerName;

    TitleEditText phone;

    TitleEditText address;

    TitleEditText remark;

    TitleEditText contactInfo;

    TitleEditText initialScore;

    TitleEditText storeId;

    TitleEditText scoreAmount;

    ImageTextViewIndicator areaIndicator;

    Button regButton;

    Button scoreButton;

    /**
     * Same instance as the inherited presenter field; regScore and addScore submit through it.
     */
    private StorePresenter storePresenter;

    /**
     * Null until a matching ProvinceCityEvent arrives, so registration is blocked until an area
     * has been received.
     */
    private String province;
    private String city;
    /**
     * Set once in onCreate to "0" or "1" from the cache flag, and sent as the score type on
     * registration.
     */
    private String scoreType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_add);

        areaIndicator = findViewById(R.id.areaIndicator);
        storeName = findViewById(R.id.storeName_edt);
        ownerName = findViewById(R.id.ownerName_edt);
        phone = findViewById(R.id.phone_edt);
        address = findViewById(R.id.address_edt);
        remark = findViewById(R.id.remark_edt);
        contactInfo = findViewById(R.id.contactInfo_edt);
        initialScore = findViewById(R.id.initialeScore_edt);
        storeId = findViewById(R.id.storeId_edt);
        scoreAmount = findViewById(R.id.scoreAmount_edt);
        regButton = findViewById(R.id.reg_btn);
        scoreButton = findViewById(R.id.scoreCz_btn);

        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regScore();
            }
        });

        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScore();
            }
        });

        setupToolbarWithNavBack(R.id.toolbar);
        // Registered here and unregistered in onDestroy; the subscriber below is how province and
        // city reach this screen.
        EventBus.getDefault().register(this);

        // Assigned to both the inherited field and storePresenter so both refer to one presenter.
        presenter = storePresenter = new StorePresenterImpl(this);

        if (JxsApplication.getInstance().getAppCache().isAddMszj()) {
            regButton.setText(getString(R.string.reg_button_text1));
            scoreButton.setText(getString(R.string.charge_button_text1));
            scoreType = "0";
        } else {
            regButton.setText(getString(R.string.reg_button_text2));
            scoreButton.setText(getString(R.string.charge_button_text2));
            scoreType = "1";
        }
        // Both score fields get a decimal keyboard, but their text is still sent as strings after
        // only a blank check.
        initialScore.setDecimalKeyboard();
        scoreAmount.setDecimalKeyboard();

        areaIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStartForResult(ScoreAddActivity.this, AreaChooseActivity.class, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(ProvinceCityEvent event) {
        if(event.getEventCode() == 10002) {
            province = event.getProvince();
            city = event.getCity();
            areaIndicator.setContent(province + ", " + city);
        }
    }

    /**
     * Reads every field, then checks them in a fixed order: score type, province, city, store
     * name, owner, phone, address, contact info and initial score. It stops at the first blank one
     * with its toast, and the remark is optional. With both store name and phone blank, only the
     * store-name message appears.
     */
    public void regScore() {
        String storeNameStr = storeName.getText().toString();
        String provinceStr = province;
        String cityStr = city;
        String addressStr = address.getText().toString();
        String ownerNameStr = ownerName.getText().toString();
        String phoneStr = phone.getText().toString();
        String initialScoreStr = initialScore.getText().toString();
        String contactInfoStr = contactInfo.getText().toString();
        String remarkStr = remark.getText().toString();

        if(StringUtils.isNullOrTrimEmpty(scoreType)) {
            Toast.makeText(this, R.string.msg_data_error_score_type_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(provinceStr)) {
            Toast.makeText(this, R.string.msg_data_error_province_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(cityStr)) {
            Toast.makeText(this, R.string.msg_data_error_province_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(storeNameStr)) {
            Toast.makeText(this, R.string.msg_data_error_store_name_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(ownerNameStr)) {
            Toast.makeText(this, R.string.msg_data_error_store_owner_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(phoneStr)) {
            Toast.makeText(this, R.string.msg_data_error_phone_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(addressStr)) {
            Toast.makeText(this, R.string.msg_data_error_address_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(contactInfoStr)) {
            Toast.makeText(this, R.string.msg_data_error_id_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(initialScoreStr)) {
            Toast.makeText(this, R.string.msg_data_error_initial_score_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The presenter takes its arguments in its own order, with phone before owner and address
        // before phone, which differs from the read order above, so match positions carefully if
        // either changes.
        storePresenter.regNewStore(storeNameStr, provinceStr, cityStr, addressStr, phoneStr,
                ownerNameStr, scoreType, initialScoreStr, contactInfoStr, remarkStr);
    }

    /**
     * Checks the score type, then the store id, then the amount. Only the amount and the id are
     * sent, in that order.
     */
    public void addScore() {
        String scoreAmountStr = scoreAmount.getText().toString();
        String storeIdStr = storeId.getText().toString();

        if(StringUtils.isNullOrTrimEmpty(scoreType)) {
            Toast.makeText(this, R.string.msg_data_error_score_type_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(storeIdStr)) {
            Toast.makeText(this, R.string.msg_data_error_id_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if(StringUtils.isNullOrTrimEmpty(scoreAmountStr)) {
            Toast.makeText(this, R.string.msg_data_error_score_amount_null, Toast.LENGTH_SHORT).show();
            return;
        }

        storePresenter.addStoreScore(scoreAmountStr, storeIdStr);
    }


    @Override
    public void showLoading() {
        showDftLoading(R.string.add_score_loading_msg);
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

    @Override
    public void regNewStoreSuccess(final String title, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取系统剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("RegCode", content);
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);

                AlertDialog.Builder builder = new AlertDialog.Builder(ScoreAddActivity.this);
                builder.setTitle(title + "(" + getString(R.string.copied_text) + ")");
                builder.setMessage(content);
                builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing to do
                    }
                });
                // Not cancellable, so back presses and outside taps leave it open. Only the
                // positive button closes it, and that button's listener does nothing else.
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    @Override
    public void addStoreScoreSuccess(final String title, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取系统剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("RegCode", content);
                // 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);

                AlertDialog.Builder builder = new AlertDialog.Builder(ScoreAddActivity.this);
                builder.setTitle(title + "(" + getString(R.string.copied_text) + ")");
                builder.setMessage(content);
                builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing to do
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
    }
}
