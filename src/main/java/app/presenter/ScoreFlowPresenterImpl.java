package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.JxsRegFlow;
import com.telvebex.jxs.model.http.ApiService;

import java.util.List;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.ScoreFlowPresenter;
import contract.ScoreFlowView;

/**
 * Pages through the score flow list. pageIndex is 0-based, refresh travels with the result, and
 * loading drops calls while a request is pending.
 */
public class ScoreFlowPresenterImpl implements ScoreFlowPresenter {
    private ScoreFlowView view;
    private int pageIndex = 0;
    private boolean refresh;
    private boolean loading;

    public ScoreFlowPresenterImpl(ScoreFlowView view) {
        this.view = view;
    }

    @Override
    public void fetchScoreFlow(String begin, String end, String sysType, String dogNo, String type) {
        // A call dropped while a request is pending must not touch the page or refresh state.
        if (loading) {
            return;
        }
        pageIndex = 0;
        refresh = true;
        requestScoreFlow(begin, end, sysType, dogNo, type);
    }

    @Override
    public void fetchMoreScoreFlow(String begin, String end, String sysType, String dogNo, String type) {
        // A call dropped while a request is pending must not touch the page or refresh state.
        if (loading) {
            return;
        }
        pageIndex++;
        refresh = false;
        // The tip shows a 1-based page number: after the first call here pageIndex is 1 and the
        // tip says page 2.
        view.showTip(JxsApplication.getInstance().getString(R.string.flow_loading_page) + (pageIndex + 1) + JxsApplication.getInstance().getString(R.string.flow_loading_page_end));
        requestScoreFlow(begin, end, sysType, dogNo, type);
    }

    private void requestScoreFlow(String begin, String end, String sysType, String dogNo, String type) {
        // Returns at once while a request is pending. loading is cleared on failure, on a rejected
        // result, and before the list goes to the view. A failed later page is asked for again next
        // time.
        if (loading) {
            return;
        }

        loading = true;
        ApiService.fetchRegFlowList(this,
                JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(),
                begin, end, sysType, dogNo, type, pageIndex, new ApiCallback() {
                    @Override
                    public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                        if (!refresh) pageIndex--;
                        loading = false;
                        view.showTip(errorMsg);
                    }

                    @Override
                    public boolean onSuccess(String resp, ApiCall apiCall) {
                        Rslt<List<JxsRegFlow>> listRslt = JsonHelper.defaultInstance().fromJsonRsltArray(resp, JxsRegFlow.class);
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
                        view.fetchScoreFlowListSuccess(listRslt.getData(), refresh);
                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        ApiService.cancelRequest(this);
    }
}
