/*
 * Shows the logged-in account's amounts and scores on the home screen, opens the related detail
 * screens from its buttons, and checks for an app update each time its view is created. Amounts
 * load through AccountPresenterImpl. A pull on the refresh header, the automatic refresh shortly
 * after creation or bus event 10001 call fetchAmtInfo, and fetchJxsAmtInfoSuccess ends the refresh
 * and rebinds the views. Update checking runs through AppUpdater, whose callbacks arrive in the
 * nested UpdateListener and are handed to the UI thread before they show dialogs, update the
 * progress HUD or install the package. AppUpdatePresenter reports through this fragment's
 * AppUpdateView methods instead. onCreateView sets up the presenters, the bus registration and the
 * updater, and onDestroyView releases them.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvebex.jxs.R;
import com.telvebex.core.component.DancingNumberView;
import com.telvebex.core.domain.UpdateInfo;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.activity.AcFlowActivity;
import com.telvebex.jxs.activity.AliFundTransActivity;
import com.telvebex.jxs.activity.AmtFlowActivity;
import com.telvebex.jxs.activity.BaseActivity;
import com.telvebex.jxs.activity.FanyongActivity;
import com.telvebex.jxs.activity.MerchantsPayInfoActivity;
import com.telvebex.jxs.activity.ScoreAddActivity;
import com.telvebex.jxs.activity.ScoreFlowActivity;
import com.telvebex.jxs.component.ptrframe.RefreshHeader;
import com.telvebex.jxs.model.entity.JxsAccInfo;
import com.telvebex.jxs.model.event.BusEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import telvebex.model.system.Action;
import telvebex.model.system.ActionWith;
import telvebex.model.update.AppUpdateVersion;

import app.update.AppUpdater;
import app.util.AndroidUtils;
import app.util.ApkInstaller;

import contract.AccountPresenter;
import contract.AccountView;
import contract.AppUpdateContract;
import contract.AppUpdateView;

import app.presenter.AccountPresenterImpl;
import app.presenter.AppUpdatePresenter;

/**
 * Receives amount results as an AccountView and presenter update results as an AppUpdateView;
 * checkPermissionByXX and showConfirmDialog, used by the update flow, are inherited rather than
 * declared here.
 */
public class HomeFragment extends PermissionFragment implements AccountView, AppUpdateView {
    /**
     * View references bound from fragment_home in onCreateView; the methods below assume
     * onCreateView has already run.
     */
    TextView                    leftAmtView;
    TextView                    userNameView;
    DancingNumberView           addAmtView;
    DancingNumberView           frAmtView;
    DancingNumberView           preFrAmtView;
    PtrFrameLayout              refreshLayout;
    Button                      transferButton;
    ScrollView                  scrollView;
    TextView                    addScoreView;
    TextView                    giveScoreView;
    TextView                    subScoreView;
    TextView                    leftScoreView;
    TextView                    ycsyAddScoreView;
    TextView                    ycsyGiveScoreView;
    TextView                    ycsySubScoreView;
    TextView                    ycsyLeftScoreView;

    RelativeLayout              accountFlowLayout;

    /**
     * Both presenters are created in onCreateView and get onDestroy in onDestroyView.
     */
    private AccountPresenter    accountPresenter;
    private AppUpdateContract   updatePresenter;
    /**
     * Created by checkAppUpdate, which onCreateView always calls, so onDestroyView can cancel its
     * request; the nested update classes reach it through home.
     */
    private AppUpdater          updateChecker;



    /**
     * No arguments are set; the data shown comes from JxsApplication and the presenters.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }



    /**
     * The listener is attached before the check starts so that every result of
     * checkJxsAppUpdateInfo reaches UpdateListener.
     */
    private void checkAppUpdate() {
        updateChecker = new AppUpdater(getContext());
        updateChecker.setUpdateListener(new UpdateListener(this));
        updateChecker.checkJxsAppUpdateInfo(this);
    }



    /**
     * Adapts AppUpdater callbacks to this fragment. Each nested class keeps an explicit reference
     * to the object that created it, so the fragment is reached through chains such as
     * dialogRunnable.listener.home.
     */
    class UpdateListener implements AppUpdater.UpdateListener {
        final HomeFragment home;



        UpdateListener(HomeFragment home) {
            this.home = home;
        }



        @Override
        public void onBeforeCheckingInfo() {
        }



        @Override
        public void onCheckingUpdateInfoFailed(String msg) {
        }



        @Override
        public void onCheckAppUpdateInfoSuccess(boolean hasUpdate, boolean resumeDownload, AppUpdateVersion version, int currCode) {
            // A check that found no entry for this app ends here without any dialog. The dialog
            // reads whether the update is forced from version.forceUpdate().
            if ( ! hasUpdate) return;

            // The dialog is not built here but posted to the UI thread through the activity.
            home.getBaseActivity().runOnUiThread(new UpdateDialogRunnable(this, version, currCode));
        }



        /**
         * Decides on the UI thread whether to prompt: the dialog appears only when the offered
         * version code is higher than the running one.
         */
        class UpdateDialogRunnable implements Runnable {
            final UpdateListener listener;
            final AppUpdateVersion version;
            final int currentCode;



            UpdateDialogRunnable(UpdateListener listener, AppUpdateVersion version, int currentCode) {
                this.listener = listener;
                this.version = version;
                this.currentCode = currentCode;
            }




            @Override
            public void run() {
                // Example: VerCode 12 against currentCode 11 shows the dialog, while 11 against 11
                // takes the else branch and deletes any downloaded package file, because that
                // version is not newer.
                if (version.VerCode > currentCode) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(listener.home.getContext());
                    builder.setTitle(version.Title);
                    builder.setMessage(version.Content);
                    builder.setPositiveButton(
                            listener.home.getString(R.string.update_dlg_conf),
                            new UpdateConfirmListener(this)
                    );
                    // A forced update gets only the confirm button, so declining is not possible.
                    if ( ! version.forceUpdate()) {
                        builder.setNegativeButton(listener.home.getString(R.string.update_dlg_cancel),
                                new CancelClickListener(this));
                    }

                    // Not cancelable by the back key or an outside touch, so the dialog can be
                    // left only through its buttons, and for a forced update only through confirm.
                    builder.setCancelable(false);
                    builder.show();
                }
                else {
                    listener.home.updateChecker.deleteDownloadApkFile();
                }

            }



            /**
             * Picks the download route from the version: the external browser when openBrowser()
             * is true, otherwise an in-app download after a permission check.
             */
            class UpdateConfirmListener implements DialogInterface.OnClickListener {
                final UpdateDialogRunnable dialogRunnable;



                UpdateConfirmListener(UpdateDialogRunnable dialogRunnable) {
                    this.dialogRunnable = dialogRunnable;
                }



                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // RequestPermissionAction is handed to AndroidUtils.openBrowser as well; when
                    // it runs, it requests the update permissions and then starts the in-app
                    // download.
                    if ( dialogRunnable.version.openBrowser()) {
                        AndroidUtils.openBrowser(dialogRunnable.listener.home.requireContext(),
                                dialogRunnable.version.Url,
                                getString(R.string.error_browser),
                                new RequestPermissionAction(this));
                    }
                    else {
                        // Granted permissions start downloadAppFile, and a refusal falls back to
                        // showUpdateDialog, which offers the browser download instead.
                        dialogRunnable.listener.home.checkPermissionByXX(
                                AppUpdater.getUpdatePermissions(),
                                dialogRunnable.listener.home.getContext(),
                                new DownloadAppAction(this),
                                new PermissionDeniedAction(this));
                    }
                }



                /**
                 * Runs when the update permissions are refused; the exception is not inspected and
                 * the browser dialog is shown regardless of its cause.
                 */
                class PermissionDeniedAction extends ActionWith<Exception> {
                    final UpdateConfirmListener confirmListener;



                    PermissionDeniedAction(UpdateConfirmListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }



                    @Override
                    public void doAction(Exception e) {
                        confirmListener.dialogRunnable.listener.home
                                .showUpdateDialog(
                                        confirmListener.dialogRunnable.listener.home.getContext(),
                                        confirmListener.dialogRunnable.version);
                    }
                }



                class DownloadAppAction extends Action {
                    final UpdateConfirmListener confirmListener;



                    DownloadAppAction(UpdateConfirmListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }



                    @Override
                    public void doAction() {
                        // Permission is granted at this point, so the in-app download starts
                        // directly.
                        confirmListener.dialogRunnable.listener.home.updateChecker.downloadAppFile();
                    }
                }



                /**
                 * Unlike the branch in onClick, this check passes only a granted action and no
                 * denial action.
                 */
                class RequestPermissionAction extends Action {
                    final UpdateConfirmListener confirmListener;



                    RequestPermissionAction(UpdateConfirmListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }



                    @Override
                    public void doAction() {
                        confirmListener.dialogRunnable.listener.home.checkPermissionByXX(
                                AppUpdater.getUpdatePermissions(),
                                confirmListener.dialogRunnable.listener.home.getContext(),
                                new DownloadAfterPermissionAction(this));
                    }



                    class DownloadAfterPermissionAction extends Action {
                        final RequestPermissionAction requestAction;



                        DownloadAfterPermissionAction(RequestPermissionAction requestAction) {
                            this.requestAction = requestAction;
                        }



                        @Override
                        public void doAction() {
                            requestAction.confirmListener.dialogRunnable.listener.home.updateChecker.downloadAppFile();
                        }
                    }
                }
            }



            /**
             * Beyond the dialog's own dismissal the click does nothing, so declining keeps the
             * current version running.
             */
            class CancelClickListener implements DialogInterface.OnClickListener {
                final UpdateDialogRunnable dialogRunnable;



                CancelClickListener(UpdateDialogRunnable dialogRunnable) {
                    this.dialogRunnable = dialogRunnable;
                }



                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }
        }



        /**
         * Shows the default loading HUD with the update-check text before the download begins.
         */
        @Override
        public void onBeforeDownloadAppFile(boolean resumeDownload, AppUpdateVersion version) {
            home.showLoading();
        }



        /**
         * Only the first four values are carried to the UI thread; apkFile, resumeDownload and
         * version are not passed on, and install() is called without them.
         */
        @Override
        public void onDownloadingAppFile(boolean completed, boolean success, String loadStr, String errorStr, File apkFile, boolean resumeDownload, AppUpdateVersion version) {
            home.getBaseActivity().runOnUiThread(new DownloadProgressRunnable(this, completed, success, loadStr, errorStr));
        }



        /**
         * Carries one progress report to the UI thread, where the HUD text is changed and the
         * install is started.
         */
        class DownloadProgressRunnable implements Runnable {
            final UpdateListener listener;
            final boolean        completed;
            final boolean        success;
            final String         loadingText;
            final String         errorText;



            DownloadProgressRunnable(UpdateListener listener, boolean completed, boolean success, String loadStr, String errorStr) {
                this.listener = listener;
                this.completed = completed;
                this.success = success;
                this.loadingText = loadStr;
                this.errorText = errorStr;
            }



            @Override
            public void run() {
                // A report that is not completed is progress: only the HUD text changes. A completed
                // success installs the package, and a completed failure closes the HUD with errorText.
                if (completed) {
                    if (success) {
                        listener.home.hideLoading();
                        listener.home.updateChecker.install();
                    }
                    else {
                        listener.home.hideLoading(errorText);
                    }
                }
                else {
                    listener.home.getBaseActivity().progressHud.setText(loadingText);
                }

            }
        }
    }



    /**
     * Opened from accountFlowLayout through the static starter, with request code 0 like the other
     * screens.
     */
    private void navToAcFlow() {
        BaseActivity.actionStartForResult(getContext(), AcFlowActivity.class, 0);
    }



    /**
     * Shared by pull-to-refresh, the first automatic refresh and bus event 10001; the result comes
     * back through fetchJxsAmtInfoSuccess.
     */
    private void fetchAmtInfo() {
        accountPresenter.fetchJxsAmtInfo();
    }



    /**
     * Fallback after the update permissions are refused: explains why and, on confirm, opens
     * version.Url in the browser with no further action.
     */
    private void showUpdateDialog(Context context, AppUpdateVersion version) {
        showConfirmDialog(
                context,
                getString(R.string.perm_app_update_title),
                getString(R.string.perm_app_update_message),
                getString(R.string.update_dlg_conf),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndroidUtils.openBrowser(context, version.Url, getString(R.string.error_browser), null);
                    }
                },
                null, false
        );
    }



    /**
     * Sets the final figure first and then starts the view's number animation.
     */
    private void showDancingAmount(DancingNumberView amountView, String amountText) {
        amountView.setText(amountText);
        amountView.dance();
    }



    /**
     * Gives each amount view a duration of 1000 and two-decimal display, matching the %.2f text
     * that bindAccountInfo passes in, so 12.5 shows as 12.50.
     */
    private void setupDancingView(DancingNumberView dancingNumberView) {
        dancingNumberView.setDuration(1000);
        dancingNumberView.setFormat("%.2f");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        leftAmtView         = view.findViewById(R.id.left_amt);
        userNameView        = view.findViewById(R.id.user_name);
        addAmtView          = view.findViewById(R.id.add_amt);
        frAmtView           = view.findViewById(R.id.fr_amt);
        preFrAmtView        = view.findViewById(R.id.pre_fr_amt);
        refreshLayout       = view.findViewById(R.id.refresh_layout);
        transferButton      = view.findViewById(R.id.btnTransfer);
        scrollView          = view.findViewById(R.id.scrollView);
        addScoreView        = view.findViewById(R.id.add_score);
        giveScoreView       = view.findViewById(R.id.give_score);
        subScoreView        = view.findViewById(R.id.sub_score);
        leftScoreView       = view.findViewById(R.id.left_score);
        ycsyAddScoreView    = view.findViewById(R.id.ycsy_add_score);
        ycsyGiveScoreView   = view.findViewById(R.id.ycsy_give_score);
        ycsySubScoreView    = view.findViewById(R.id.ycsy_sub_score);
        ycsyLeftScoreView   = view.findViewById(R.id.ycsy_left_score);
        accountFlowLayout   = view.findViewById(R.id.accountFlowLayout);

        // Each button opens a screen through one of the methods at the end of the class;
        // account_flow_label and flow both lead to navToFlow.
        view.findViewById(R.id.btnMerchantsPayInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMerchantsPayInfo();
            }
        });

        view.findViewById(R.id.btnRegisterSvzj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regSyzj();
            }
        });

        view.findViewById(R.id.btnQuerySvzj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                querySyzj();
            }
        });

        view.findViewById(R.id.btnRegisterZzzj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regMszj();
            }
        });

        view.findViewById(R.id.btnQueryZzzj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryMszj();
            }
        });

        view.findViewById(R.id.rebate_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToFaq();
            }
        });

        view.findViewById(R.id.account_flow_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToFlow();
            }
        });

        view.findViewById(R.id.flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToFlow();
            }
        });

        view.findViewById(R.id.btnTransfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferLeftAmt();
            }
        });

        // ready presenter
        accountPresenter = new AccountPresenterImpl(this);
        updatePresenter = new AppUpdatePresenter(this);

        // setup top bar
        getBaseActivity().setupToolbar(R.id.action_home);
        // Registered once per view; onDestroyView unregisters, so the next onCreateView does not
        // register the same subscriber twice, which EventBus rejects.
        EventBus.getDefault().register(this);

        // setup account amount view
        setupDancingView(addAmtView);
        setupDancingView(frAmtView);
        setupDancingView(preFrAmtView);

        // setup listener
        accountFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navToAcFlow();
            }
        });

        // setup refresh
        RefreshHeader refreshHeader = new RefreshHeader(getContext());
        // The header is both drawn and told about pull state changes, so its look follows the
        // pull.
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // check whether scroll view can scroll up or not
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Here the refresh only starts; it ends in fetchJxsAmtInfoSuccess, which calls
                // refreshComplete.
                fetchAmtInfo();
            }
        });
        // The first refresh is posted 100 ms later instead of running inside onCreateView;
        // autoRefresh goes through the same handler as a pull and loads the amounts on first
        // display.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);

        // version update
        checkAppUpdate();

        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The bus is unregistered before accountPresenter.onDestroy, so a late event 10001 cannot
        // start a fetch on a destroyed presenter; the pending update request is cancelled last.
        EventBus.getDefault().unregister(this);

        updatePresenter.onDestroy();
        accountPresenter.onDestroy();
        updateChecker.cancelRequest();
    }



    @Subscribe
    public void onEventMainThread(BusEvent event) {
        // reload the amounts when this event code is posted
        switch (event.getEventCode()) {
            // Other event codes are ignored.
            case 10001:
                fetchAmtInfo();
                break;
        }
    }



    @Override
    public void showLoading() {
        // This variant always shows the update-check text; showLoading(int) accepts any text
        // resource.
        getBaseActivity().showDftLoading(R.string.app_check_update);
    }

    @Override public void showLoading(int resId) {getBaseActivity().showDftLoading(resId);}

    @Override
    public void hideLoading() {
        getBaseActivity().hideDftLoading();
    }



    @Override
    public void hideLoading(String errorStr) {
        getBaseActivity().hideDftLoading(errorStr);
    }



    /**
     * AppUpdatePresenter's download report, handled like DownloadProgressRunnable except that a
     * success installs the file directly through ApkInstaller.
     */
    @Override
    public void updateProcess(boolean completed, boolean success, String loadStr, String errorStr, File apkFile) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (completed) {
                    if (success) {
                        hideLoading();
                        // The FileProvider authority is the package name in lower case plus
                        // .fileprovider, e.g. a.B becomes a.b.fileprovider; it must match the
                        // provider the app declares or the file cannot be shared with the
                        // installer.
                        ApkInstaller.install(getContext(),
                                apkFile,
                                getContext().getApplicationInfo().packageName.toLowerCase() +
                                        ".fileprovider");
                    }
                    else {
                        hideLoading(errorStr);
                    }
                }
                else {
                    getBaseActivity().progressHud.setText(loadStr);
                }
            }
        });
    }



    /**
     * The jxsAccInfo argument is not read; bindAccountInfo takes its values from JxsApplication's
     * login user info.
     */
    @Override
    public void fetchJxsAmtInfoSuccess(JxsAccInfo jxsAccInfo) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
                bindAccountInfo();
            }
        });
    }



    /**
     * needUpdate decides using the context and the logged-in user id; only when it returns true is
     * the HUD shown and updateApp started.
     */
    @Override
    public void checkNewVersionSuccess(UpdateInfo updateInfo) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateInfo.needUpdate(getContext(), JxsApplication.getInstance().getLoginUserId())) {
                    showLoading();
                    updatePresenter.updateApp(updateInfo);
                }
            }
        });
    }



    @Override
    public void checkAliAccountExistResult(boolean result) {
    }



    /**
     * Amounts use two decimals and scores none, all with Locale.CHINA so the decimal separator is
     * a period; e.g. LeftAmt 12.5 shows 12.50 and a score of 3.6 shows 4.
     */
    private void bindAccountInfo() {
        JxsAccInfo jxsAccInfo = JxsApplication.getInstance().getLoginUserInfo();
        showDancingAmount(addAmtView, String.format(Locale.CHINA, "%.2f", jxsAccInfo.AddAmt));
        showDancingAmount(frAmtView, String.format(Locale.CHINA,"%.2f", jxsAccInfo.FrAmt));
        showDancingAmount(preFrAmtView, String.format(Locale.CHINA, "%.2f",jxsAccInfo.PreFrAmt));
        leftAmtView.setText(String.format(Locale.CHINA, "%.2f", jxsAccInfo.LeftAmt));
        userNameView.setText(jxsAccInfo.UserName);

        addScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.AddScore));
        giveScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.GiveScore));
        subScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.SubScore));
        leftScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.LeftScore));

        ycsyAddScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.YCSYAddScore));
        ycsyGiveScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.YCSYGiveScore));
        ycsySubScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.YCSYSubScore));
        ycsyLeftScoreView.setText(String.format(Locale.CHINA,"%.0f", jxsAccInfo.YCSYLeftScore));
    }

    public void navToFaq(){
        getBaseActivity().actionStartForResult(getContext(), FanyongActivity.class, 0);
    }

    public void transferLeftAmt() {
        getBaseActivity().actionStartForResult(getContext(), AliFundTransActivity.class, 0);
    }

    /**
     * 提商户付款码
     */
    public void getMerchantsPayInfo(){
        getBaseActivity().actionStartForResult(getContext(), MerchantsPayInfoActivity.class, 0);
    }

    /**
     * 消费总积分
     */
    public void regSyzj(){
        // regSyzj and regMszj open the same ScoreAddActivity and differ only in the cache flag set
        // just before the start: false here, true in regMszj.
        JxsApplication.getInstance().getAppCache().setAddMszj(false);
        getBaseActivity().actionStartForResult(getContext(), ScoreAddActivity.class, 0);
    }

    public void querySyzj(){
        // querySyzj and queryMszj open the same ScoreFlowActivity and differ only in the query
        // flag: false here, true in queryMszj.
        JxsApplication.getInstance().getAppCache().setQueryMszj(false);
        getBaseActivity().actionStartForResult(getContext(), ScoreFlowActivity.class, 0);
    }

    public void regMszj(){
        JxsApplication.getInstance().getAppCache().setAddMszj(true);
        getBaseActivity().actionStartForResult(getContext(), ScoreAddActivity.class, 0);
    }


    public void queryMszj(){
        JxsApplication.getInstance().getAppCache().setQueryMszj(true);
        getBaseActivity().actionStartForResult(getContext(), ScoreFlowActivity.class, 0);
    }

    /**
     * Reached from both account_flow_label and flow.
     */
    public void navToFlow(){
        getBaseActivity().actionStartForResult(getContext(), AmtFlowActivity.class, 0);
    }
}
