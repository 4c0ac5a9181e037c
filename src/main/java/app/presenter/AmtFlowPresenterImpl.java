/*
 * Drives a month-by-month amount flow list for a view. A refresh starts at the current month, each
 * further call steps one month older, and fetchFlowList(year, month) jumps to a chosen month. A
 * single loading flag drops any call made while a request is pending. The month cursor is shared
 * by both overloads, so a jump changes where the next older load starts.
 */
package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.AmtFlow;
import com.telvebex.jxs.model.http.ApiService;

import java.util.Calendar;
import java.util.List;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import app.util.StringUtils;
import net.ApiCall;
import net.ApiCallback;
import contract.AmtFlowPresenter;
import contract.AmtFlowView;

/**
 * Loads amount flow one calendar month per request. year and month hold the last month requested
 * (a failed older month is given back), and every key comes from previousMonthKey, which moves
 * them back one month.
 */
public class AmtFlowPresenterImpl implements AmtFlowPresenter {
    private AmtFlowView view;
    private boolean loading;
    /**
     * Both start at 0. A refresh or the year-and-month overload sets them before any step.
     */
    private int year;
    private int month;

    public AmtFlowPresenterImpl(AmtFlowView view) {
        this.view = view;
    }

    @Override
    public void fetchFlowList(final boolean refresh) {
        if (loading) {
            return;
        }

        loading = true;

        String yearMonth = StringUtils.emptyString();
        // The month before this request's step, so a failed older month is asked for again.
        final int lastYear = year, lastMonth = month;

        if (refresh) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // One ahead of the 1-based month, so stepping back yields the current month
            month = calendar.get(Calendar.MONTH) + 2;

            // Example: in December Calendar.MONTH is 11, so month becomes 13 and stepping back
            // gives 12 of the same year. In January it is 0, so month becomes 2 and the key ends
            // in 01.
            yearMonth = previousMonthKey();
        } else {
            // Steps back from the last month requested, so the tip names the month being loaded.
            // From month 1 of year Y the key becomes month 12 of year Y-1.
            yearMonth = previousMonthKey();
            view.showTip(JxsApplication.getInstance().getString(R.string.flow_loading_month) + " " + yearMonth + " "
                    + JxsApplication.getInstance().getString(R.string.flow_loading_month_end));
        }

        ApiService.fetchAmtFlowList(this, JxsApplication.getInstance().getLoginUserId(),
                JxsApplication.getInstance().getUserToken(), yearMonth, new ApiCallback() {
                    @Override
                    public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                        // A failed refresh is not undone, so year and month stay at the current
                        // month and a later older load asks for the month before it.
                        if (!refresh) {
                            year = lastYear;
                            month = lastMonth;
                        }
                        loading = false;
                        view.showTip(errorMsg);
                    }

                    @Override
                    public boolean onSuccess(String resp, ApiCall apiCall) {
                        Rslt<List<AmtFlow>> listRslt = JsonHelper.defaultInstance().fromJsonRsltArray(resp, AmtFlow.class);
                        if (!listRslt.isDefaultBizSuccess()) {
                            if (!refresh) {
                                year = lastYear;
                                month = lastMonth;
                            }
                            loading = false;
                            view.showTip(listRslt.getMessage());
                            return false;
                        }

                        // An empty month still goes to the view after the tip.
                        if (listRslt.getData().size() == 0) {
                            view.showTip(JxsApplication.getInstance().getString(R.string.no_data));
                        }

                        loading = false;
                        view.fetchFlowListSuccess(listRslt.getData(), refresh);
                        return false;
                    }
                });
    }

    @Override
    public void fetchFlowList(int year, int month) {
        if (loading) {
            return;
        }

        loading = true;
        this.year = year;
        // One ahead, so the step in previousMonthKey lands on the given month: month 3 becomes 4,
        // then 3, giving key Y03. A month of 0 rolls back to 12 of the year before.
        this.month = month + 1;

        ApiService.fetchAmtFlowList(this, JxsApplication.getInstance().getLoginUserId(),
                JxsApplication.getInstance().getUserToken(), this.previousMonthKey(), new ApiCallback() {
                    // Nothing is restored here, so year and month stay at the chosen month and the
                    // next older load continues from it.
                    @Override
                    public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                        loading = false;
                        view.showTip(errorMsg);
                    }

                    @Override
                    public boolean onSuccess(String resp, ApiCall apiCall) {
                        Rslt<List<AmtFlow>> listRslt = JsonHelper.defaultInstance().fromJsonRsltArray(resp, AmtFlow.class);
                        if (!listRslt.isDefaultBizSuccess()) {
                            loading = false;
                            view.showTip(listRslt.getMessage());
                            return false;
                        }

                        loading = false;
                        // Always flagged true, the same flag a refresh passes.
                        view.fetchFlowListSuccess(listRslt.getData(), true);
                        return false;
                    }
                });
    }

    /**
     * Steps back one month and returns the new year and month as yyyyMM.
     */
    private String previousMonthKey() {
        String key = "";
        // Rolls over only when month is 1 or less.
        if ((month - 1) <= 0) {
            month = 12;
            year = year - 1;
        } else {
            month = month - 1;
        }
        // Single-digit months get a leading zero: 5 gives Y05 and 11 gives Y11.
        if (month < 10) {
            key = "" + year + "0" + month;
        } else {
            key = "" + year + month;
        }
        return key;
    }

    @Override
    public void onDestroy() {
        ApiService.cancelRequest(this);
    }
}
