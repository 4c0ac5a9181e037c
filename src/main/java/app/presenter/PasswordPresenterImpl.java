/*
 * Sends a new password for the logged-in user and reports the outcome to a change-password view,
 * showing loading before the request.
 */
package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.http.ApiService;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.ChangePasswordPresenter;
import contract.ChangePasswordView;

public class PasswordPresenterImpl implements ChangePasswordPresenter {
    private ChangePasswordView view;

    public PasswordPresenterImpl(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void changePassword(String password) {
        view.showLoading();
        // The user id and token are read from the application when the call is made, not when the
        // presenter is built.
        ApiService.changeUserPassword(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(),
                password, new ApiCallback() {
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

                        // Success and rejection both close loading with the server message. Only
                        // success adds changePasswordSuccess, and no stored user data changes.
                        view.hideLoading(strRslt.getMessage());
                        view.changePasswordSuccess();

                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels by this presenter, the tag the request was started with.
        ApiService.cancelRequest(this);
    }
}
