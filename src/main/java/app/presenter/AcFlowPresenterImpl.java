package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.JxsAcFlow;
import com.telvebex.jxs.model.http.ApiService;

import java.util.List;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.AcFlowPresenter;
import contract.AcFlowView;

/**
 * Pages through the account flow list. pageIndex is 0-based, refresh travels with the result so
 * the view can tell a first page from a later one, and loading drops calls while a request is
 * pending.
 */
public class AcFlowPresenterImpl implements AcFlowPresenter {
    private AcFlowView view;
    private int pageIndex = 0;
    private boolean refresh;
    private boolean loading;

    public AcFlowPresenterImpl(AcFlowView view) {
        this.view = view;
    }

    @Override
    public void fetchAcFlow(String createTimeStart, String createTimeEnd) {
        // A call dropped while a request is pending must not touch the page or refresh state.
        if (loading) {
            return;
        }
        pageIndex = 0;
        refresh = true;
        requestAcFlow(createTimeStart, createTimeEnd);
    }

    @Override
    public void fetchMoreAcFlow(String createTimeStart, String createTimeEnd) {
        // A call dropped while a request is pending must not touch the page or refresh state.
        if (loading) {
            return;
        }
        pageIndex++;
        refresh = false;
        // The tip shows a 1-based page number: the first call here moves pageIndex to 1 and the
        // tip says page 2.
        view.showTip(JxsApplication.getInstance().getString(R.string.flow_loading_page) + (pageIndex + 1) + JxsApplication.getInstance().getString(R.string.flow_loading_page_end));
        requestAcFlow(createTimeStart, createTimeEnd);
    }

    private void requestAcFlow(String createTimeStart, String createTimeEnd) {
        // Returns at once while a request is pending. loading is cleared on failure, on a rejected
        // result, and before the list goes to the view. A failed later page is asked for again next
        // time.
        if (loading) {
            return;
        }

        loading = true;
        ApiService.fetchAcFlowList(this,
                JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(),
                createTimeStart, createTimeEnd, pageIndex, new ApiCallback() {
                    @Override
                    public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                        if (!refresh) pageIndex--;
                        loading = false;
                        view.showTip(errorMsg);
                    }

                    @Override
                    public boolean onSuccess(String resp, ApiCall apiCall) {
                        Rslt<List<JxsAcFlow>> listRslt = JsonHelper.defaultInstance().fromJsonRsltArray(resp, JxsAcFlow.class);
                        if (!listRslt.isDefaultBizSuccess()) {
                            if (!refresh) pageIndex--;
                            loading = false;
                            view.showTip(listRslt.getMessage());
                            return false;
                        }

                        // An empty page still goes to the view after the no-data tip.
                        if (listRslt.getData().size() == 0) {
                            view.showTip(JxsApplication.getInstance().getString(R.string.no_data));
                        }

                        // Cleared first: the view shows the rows on the UI thread, whose next-page request
                        // must not find this one still pending.
                        loading = false;
                        view.fetchAcFlowListSuccess(listRslt.getData(), refresh);
                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        ApiService.cancelRequest(this);
    }
}
