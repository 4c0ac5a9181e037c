/*
 * Handles two store actions for the logged-in user: adding score to a store by user count and
 * snCode, and registering a new store with its customer details. Both show loading and send the
 * user's id and token with the form values. Both close loading with the server message whether the
 * result is accepted or rejected. Only an accepted result also reaches the matching success
 * method, which gets the message and the returned data string.
 */
package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.http.ApiService;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.StorePresenter;
import contract.StoreView;

public class StorePresenterImpl implements StorePresenter {
    private StoreView view;

    public StorePresenterImpl(StoreView view) {
        this.view = view;
    }

    @Override
    public void addStoreScore(String userCount, String snCode) {
        view.showLoading();
        ApiService.addStoreScore(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(),
                userCount, snCode, new ApiCallback() {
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

                        view.hideLoading(strRslt.getMessage());
                        // The message is passed twice, once to close loading and again with the
                        // returned data.
                        view.addStoreScoreSuccess(strRslt.getMessage(), strRslt.getData());
                        return false;
                    }
                });
    }

    @Override
    public void regNewStore(String custName, String custProv, String custArea, String custAddr, String custTel, String custMan, String softType, String userCount, String snCode, String remark) {
        view.showLoading();
        // All ten form strings are sent in the order given, after the user's id and token, and
        // none are checked here.
        ApiService.regNewStore(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(), custName, custProv, custArea, custAddr, custTel, custMan, softType, userCount, snCode, remark, new ApiCallback() {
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

                view.hideLoading(strRslt.getMessage());
                // Same shape as addStoreScore: the view gets the server message and the data
                // string.
                view.regNewStoreSuccess(strRslt.getMessage(), strRslt.getData());
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels by this presenter, which tags both kinds of request.
        ApiService.cancelRequest(this);
    }
}
