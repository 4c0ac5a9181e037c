/*
 * Home screen that shows the logged-in account's amounts and score totals, refreshes them by
 * pull-to-refresh or a bus event, routes its buttons to other activities, and checks for app
 * updates. onCreateView binds the views, creates the two presenters, registers with EventBus,
 * schedules an automatic refresh and starts the update check. onDestroyView releases the bindings,
 * the EventBus registration and the presenters. A refresh calls the account presenter, and its
 * success callback closes the pull header and redraws the amounts, name and scores from the
 * application-wide login user info. Update progress arrives either through AppUpdater's listener
 * or through the AppUpdateView callbacks, and both use the host activity's shared loading
 * indicator.
 */
package com.telvebex.jxs.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvebex.core.component.DancingNumberView;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.activity.AcFlowActivity;
import com.telvebex.jxs.activity.AliFundTransActivity;
import com.telvebex.jxs.activity.AmtFlowActivity;
import com.telvebex.jxs.activity.BaseActivity;
import com.telvebex.jxs.activity.FanyongActivity;
import com.telvebex.jxs.activity.MerchantsPayInfoActivity;
import com.telvebex.jxs.activity.ScoreAddActivity;
import com.telvebex.jxs.activity.ScoreFlowActivity;
import com.telvebex.jxs.activity.SubmitAliAccountActivity;
import com.telvebex.jxs.component.ptrframe.RefreshHeader;
import com.telvebex.jxs.model.event.BusEvent;

import com.telvebex.jxs.model.entity.JxsAccInfo;

import app.presenter.AccountPresenterImpl;
import app.presenter.AppUpdatePresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import telvebex.model.system.ActionWith;
import telvebex.model.update.AppUpdateVersion;
import com.telvebex.core.domain.UpdateInfo;
import app.home.PermissionFragment;
import app.update.AppUpdater;
import app.util.ApkInstaller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import contract.AccountPresenter;
import contract.AccountView;
import contract.AppUpdateContract;
import contract.AppUpdateView;

/**
 * 首页 Fragment
 */

public class MainFragment extends PermissionFragment implements AccountView, AppUpdateView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tvLeftAmt) TextView tvLeftAmt;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvShouyiNumber) DancingNumberView tvShouyiNumber;
    @BindView(R.id.tvLeftNumber) DancingNumberView tvLeftNumber;
    @BindView(R.id.tvRightNumber) DancingNumberView tvRightNumber;
    @BindView(R.id.ptr_frame_layout) PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.btnTransferLeftAmt) Button btnTransferLeftAmt;
    @BindView(R.id.scrollView) ScrollView scrollView;

    // 积分统计
    @BindView(R.id.tvAddScore) TextView tvAddScore;
    @BindView(R.id.tvGiveScore) TextView tvGiveScore;
    @BindView(R.id.tvSubScore) TextView tvSubScore;
    @BindView(R.id.tvLeftScore) TextView tvLeftScore;
    @BindView(R.id.tvYcsyAddScore) TextView tvYcsyAddScore;
    @BindView(R.id.tvYcsyGiveScore) TextView tvYcsyGiveScore;
    @BindView(R.id.tvYcsySubScore) TextView tvYcsySubScore;
    @BindView(R.id.tvYcsyLeftScore) TextView tvYcsyLeftScore;

    /**
     * Unlike the buttons, this area gets its click handler by hand in onCreateView, and the
     * handler opens AcFlowActivity.
     */
    @BindView(R.id.areaZiChan) RelativeLayout areaZiChan;

    /**
     * Returned by ButterKnife.bind; unbinding it in onDestroyView clears the view fields and click
     * listeners.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreateView with this fragment as its AccountView. Its results come back through
     * fetchJxsAmtInfoSuccess and checkAliAccountExistResult, and its onDestroy is called in
     * onDestroyView.
     */
    private AccountPresenter amtPresenter;
    /**
     * Created with this fragment as its AppUpdateView; it reports back through
     * checkNewVersionSuccess and updateProcess.
     */
    private AppUpdateContract updatePresenter;
    /**
     * Null until checkAppUpdate runs from onCreateView; onPermissionsGranted reuses this same
     * instance to restart the download.
     */
    private AppUpdater updateManager;
    /**
     * Passed with the storage permission request and compared again in onPermissionsGranted, so
     * both sites read this one value, 100.
     */
    private int permissionRequestCode = 100;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding comes first because the presenters' callbacks and the setup lines below all use
        // the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        amtPresenter = new AccountPresenterImpl(this);
        updatePresenter = new AppUpdatePresenter(this);
        getBaseActivity().setupToolbar(R.id.toolbar);
        // Registered here and unregistered in onDestroyView. EventBus throws if the same object is
        // registered twice, so the pair must stay balanced each time the view is recreated.
        EventBus.getDefault().register(this);

        // Configured before the first refresh, so each dancing number uses a 1000 ms duration and
        // the "%.2f" format.
        setupNumberView(tvShouyiNumber);
        setupNumberView(tvLeftNumber);
        setupNumberView(tvRightNumber);

        areaZiChan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAcFlowActivity();
            }
        });

        RefreshHeader refreshHeader = new RefreshHeader(getContext());
        ptrFrameLayout.setHeaderView(refreshHeader);
        ptrFrameLayout.addPtrUIHandler(refreshHeader);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner scrollView rather than the content argument, so a pull starts a
                // refresh only when that scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull header stays open until fetchJxsAmtInfoSuccess calls refreshComplete.
                fetchAmtInfo();
            }
        });
        // Posted with a 100 ms delay instead of being called inline, so it runs after onCreateView
        // has returned the layout. autoRefresh opens the header and triggers onRefreshBegin, which
        // fetches the amounts.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        }, 100);

        // Runs on every view creation, so coming back to this fragment after its view was
        // destroyed checks for updates again.
        checkAppUpdate();
        return rootView;
    }

    private void startAcFlowActivity() {
        // Request code 0 is used for every screen this fragment starts.
        BaseActivity.actionStartForResult(getContext(), AcFlowActivity.class, 0);
    }

    @OnClick(R.id.btnTransferLeftAmt)
    public void transferLeftAmt() {
        // Only asks the presenter; which screen opens is decided in checkAliAccountExistResult.
        amtPresenter.checkAliAccountExist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);

        // The presenters are released with the view, matching their creation in onCreateView.
        updatePresenter.onDestroy();
        amtPresenter.onDestroy();
    }

    private void fetchAmtInfo() {
        amtPresenter.fetchJxsAmtInfo();
    }

    /**
     * The raw double becomes the text, so 1234.5 is set as "1234.5", and dance is then called on a
     * view that setupNumberView configured with 1000 ms and "%.2f".
     */
    private void showAmount(DancingNumberView numberView, double amount) {
        numberView.setText(amount + "");
        numberView.dance();
    }

    private void setupNumberView(DancingNumberView dancingNumberView) {
        dancingNumberView.setDuration(1000);
        dancingNumberView.setFormat("%.2f");
    }

    @Override
    public void fetchJxsAmtInfoSuccess(JxsAccInfo loginUserInfo) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // refreshComplete closes the pull header that was opened by autoRefresh or by the
                // user's pull.
                ptrFrameLayout.refreshComplete();
                refreshUserInfo();
            }
        });
    }

    private void refreshUserInfo() {
        JxsAccInfo userInfo = JxsApplication.getInstance().getLoginUserInfo();
        showAmount(tvShouyiNumber, userInfo.AddAmt);
        showAmount(tvLeftNumber, userInfo.FrAmt);
        showAmount(tvRightNumber, userInfo.PreFrAmt);
        // The balance is shown with two decimals, so 1234.5 shows as "1234.50". The score counts
        // below use "%.0f", which rounds, so 12.6 shows as "13". Both follow the default locale.
        tvLeftAmt.setText(String.format("%.2f", userInfo.LeftAmt));
        tvTitle.setText(userInfo.UserName);

        tvAddScore.setText(String.format("%.0f", userInfo.AddScore));
        tvGiveScore.setText(String.format("%.0f", userInfo.GiveScore));
        tvSubScore.setText(String.format("%.0f", userInfo.SubScore));
        tvLeftScore.setText(String.format("%.0f", userInfo.LeftScore));

        tvYcsyAddScore.setText(String.format("%.0f", userInfo.YCSYAddScore));
        tvYcsyGiveScore.setText(String.format("%.0f", userInfo.YCSYGiveScore));
        tvYcsySubScore.setText(String.format("%.0f", userInfo.YCSYSubScore));
        tvYcsyLeftScore.setText(String.format("%.0f", userInfo.YCSYLeftScore));
    }

    @Override
    public void showLoading() {
        // Both loading calls go through the host activity's shared indicator, which the download
        // progress callbacks also write to.
        getBaseActivity().showDftLoading(R.string.loading);
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideDftLoading();
    }

    @Subscribe
    public void onEventMainThread(BusEvent busEvent) {
        // Only event code 10001 is handled, by refetching the amounts; any other code is ignored.
        switch (busEvent.getEventCode()) {
            case 10001:
                fetchAmtInfo();
                break;
        }
    }

    @Override
    public void checkAliAccountExistResult(final boolean existed) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!existed) {
                    getBaseActivity().actionStartForResult(getContext(), SubmitAliAccountActivity.class, 0);
                } else {
                    getBaseActivity().actionStartForResult(getContext(), AliFundTransActivity.class, 0);
                }
            }
        });
    }

    @OnClick(R.id.btnMerchantsPayInfo)
    public void getMerchantsPayInfo() {
        getBaseActivity().actionStartForResult(getContext(), MerchantsPayInfoActivity.class, 0);
    }

    @OnClick(R.id.btnRegMszj) public void regMszj() {
        // regMszj and regSyzj open the same ScoreAddActivity and differ only in this cache flag,
        // true here and false in regSyzj. The flag must therefore be set before the activity
        // starts.
        JxsApplication.getInstance().getAppCache().setAddMszj(true);
        getBaseActivity().actionStartForResult(getContext(), ScoreAddActivity.class, 0);
    }

    @OnClick(R.id.btnRegSyzj) public void regSyzj() {
        JxsApplication.getInstance().getAppCache().setAddMszj(false);
        getBaseActivity().actionStartForResult(getContext(), ScoreAddActivity.class, 0);
    }

    @OnClick(R.id.btnQuerySyzj) public void querySyzj() {
        // Same pattern for ScoreFlowActivity: querySyzj stores false and queryMszj stores true in
        // the query flag before starting it.
        JxsApplication.getInstance().getAppCache().setQueryMszj(false);
        getBaseActivity().actionStartForResult(getContext(), ScoreFlowActivity.class, 0);
    }

    @OnClick(R.id.btnQueryMszj) public void queryMszj() {
        JxsApplication.getInstance().getAppCache().setQueryMszj(true);
        getBaseActivity().actionStartForResult(getContext(), ScoreFlowActivity.class, 0);
    }

    @OnClick(R.id.btnNavToFaq) public void navToFaq() {
        getBaseActivity().actionStartForResult(getContext(), FanyongActivity.class, 0);
    }

    @OnClick(R.id.btnNavToFlow) public void navToFlow() {
        getBaseActivity().actionStartForResult(getContext(), AmtFlowActivity.class, 0);
    }

    @OnClick(R.id.btnNavToFlow2) public void navToFlow2() {
        // A second button with the same target as navToFlow.
        navToFlow();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == permissionRequestCode) {
            updateManager.downloadAppFile(null);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void checkAppUpdate() {
        // The listener is set before checkJxsAppUpdateInfo is called at the end of this method, so
        // no result callback can arrive without it.
        updateManager = new AppUpdater(getContext());
        updateManager.setUpdateListener(new AppUpdater.UpdateListener() {
            @Override
            public void onBeforeCheckingInfo() {

            }

            @Override
            public void onCheckAppUpdateInfoSuccess(boolean needUpdate, boolean resume, final AppUpdateVersion appVersionInfo, final int localVerCode) {
                if (!needUpdate) {
                    return;
                }
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (appVersionInfo.VerCode > localVerCode) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                            alert.setTitle(appVersionInfo.Title);
                            alert.setMessage(appVersionInfo.Content);
                            alert.setPositiveButton(getString(R.string._btn_confirm), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int whichButton) {
                                    // downloadAppFile is given a callback that receives an array
                                    // of permission names. These are requested with code 100, and
                                    // the rationale is the storage permission message followed by
                                    // the readable names joined with CRLF. A grant then reaches
                                    // onPermissionsGranted, which calls downloadAppFile again.
                                    updateManager.downloadAppFile(new ActionWith<String[]>() {
                                        @Override
                                        public void doAction(String[] result) {
                                            EasyPermissions.requestPermissions(
                                                    new PermissionRequest.Builder(MainFragment.this, permissionRequestCode, result)
                                                            .setRationale(getString(R.string.permission_storage) + "\r\n" + String.join("\r\n", getFriendlyPermissionNames(Arrays.asList(result))))
                                                            .setPositiveButtonText(getString(R.string.sure_with_bracket))
                                                            .setNegativeButtonText(getString(R.string.cancel))
                                                            .build());
                                        }
                                    });
                                }
                            });
                            // With UpdateBiz 0 a cancel button is added. For any other value only
                            // confirm exists, and setCancelable(false) also blocks dismissal by
                            // back press or an outside tap, so the user must accept.
                            if (appVersionInfo.UpdateBiz == 0) {
                                alert.setNegativeButton(getString(R.string._btn_cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                    }
                                });
                            }
                            alert.setCancelable(false);
                            alert.show();
                        }
                    }

                });
            }

            @Override
            public void onCheckingUpdateInfoFailed(String errorMsg) {
            }

            @Override
            public void onBeforeDownloadAppFile(boolean resume, AppUpdateVersion version) {
                showLoading();
            }

            @Override
            public void onDownloadingAppFile(final boolean completed, final boolean success, final String progressText, final String errorMsg, final File file, boolean resume, AppUpdateVersion version) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When finished, the loading view is hidden and the file is installed.
                        // While in progress, the progress text replaces the loading text. On
                        // failure, the error is shown before the loading view closes.
                        if (completed) {
                            if (success) {
                                hideLoading();
                                // 安装应用
                                updateManager.install();
                            } else {
                                hideLoading(errorMsg);
                            }
                        } else {
                            // progressHud is the indicator opened by showLoading in
                            // onBeforeDownloadAppFile.
                            getBaseActivity().progressHud.setText(progressText);
                        }
                    }
                });
            }
        });
        updateManager.checkJxsAppUpdateInfo(this);
    }

    @Override
    public void hideLoading(String progress) {
        getBaseActivity().hideDftLoading(progress);
    }

    @Override
    public void showLoading(int id) {
        getBaseActivity().showDftLoading(id);
    }

    @Override
    public void checkNewVersionSuccess(final UpdateInfo newVersionInfo) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newVersionInfo.needUpdate(getContext(), JxsApplication.getInstance().getLoginUserId())) {
                    showLoading();
                    updatePresenter.updateApp(newVersionInfo);
                }
            }
        });
    }

    @Override
    public void updateProcess(final boolean completed, final boolean success, final String progressText, final String errorMsg, final File file) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (completed) {
                    if (success) {
                        hideLoading();
                        // The authority is the lower-cased package name plus ".fileprovider", so
                        // "com.Example.App" becomes "com.example.app.fileprovider".
                        ApkInstaller.install(getContext(), file, getContext().getApplicationInfo().packageName.toLowerCase() + ".fileprovider");
                    } else {
                        hideLoading(errorMsg);
                    }
                } else {
                    getBaseActivity().progressHud.setText(progressText);
                }
            }
        });
    }
}
