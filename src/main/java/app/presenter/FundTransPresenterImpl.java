/*
 * Starts a fund transfer for the logged-in user and shows a loading state while it runs. On
 * success it lowers the locally held balance before telling the view.
 */
package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.http.ApiService;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.FundTransPresenter;
import contract.FundTransView;

public class FundTransPresenterImpl implements FundTransPresenter {
    private FundTransView view;

    public FundTransPresenterImpl(FundTransView view) {
        this.view = view;
    }

    @Override
    public void startFundTrans(String amount, final double fee, final double commission) {
        view.showLoading();
        ApiService.startFundTrans(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(), amount, new ApiCallback() {
            @Override
            public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                view.hideLoading(errorMsg);
            }

            @Override
            public boolean onSuccess(String resp, ApiCall apiCall) {
                Rslt<String> strRslt = JsonHelper.defaultInstance().fromJsonRsltObject(resp, String.class);
                if (!strRslt.isDefaultBizSuccess()) {
                    view.hideLoading(strRslt.getMessage());
                    return false;
                }

                // The server message closes the loading state on success as well as on rejection.
                view.hideLoading(strRslt.getMessage());

                // Only the caller's fee and commission come off the held balance; amount goes to
                // the server but is not deducted here. Example: a LeftAmt of 100 with fee 2.5 and
                // commission 0.5 becomes 97.
                JxsApplication.getInstance().getLoginUserInfo().LeftAmt =
                        JxsApplication.getInstance().getLoginUserInfo().LeftAmt - fee - commission;

                view.fundTransSuccess();

                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiService.cancelRequest(this);
    }
}
