/*
 * Runs the Alipay account steps for the logged-in user and reports each result to an
 * AliAccountView. Every action shows loading, then calls ApiService with the user id and token,
 * passing this presenter as the first argument so that onDestroy can cancel those requests. It
 * then parses the reply into a Rslt and updates the view. submitAliAccount branches on the
 * business code: code 1 stores the account and moves on to transfer, while code 2 hands a tag to
 * the view for verification. verifyAliAccount stores the verified account and also moves on to
 * transfer. updateAliAccount and verifyUserMobile report through view callbacks.
 */
package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.http.ApiService;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.AliAccountContract;
import contract.AliAccountView;

public class AliAccountPresenter implements AliAccountContract {

    private AliAccountView view;

    public AliAccountPresenter(AliAccountView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Cancels requests by this presenter, since each ApiService call here passes this as its
        // first argument.
        ApiService.cancelRequest(this);
    }

    @Override
    public void submitAliAccount(String aliAccount) {
        view.showLoading();
        ApiService.submitAliAccount(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(), aliAccount, new ApiCallback() {
            @Override
            public void onFailure(String err, Exception ex, ApiCall call) {
                // A transport failure only hides loading with the error; the view gets no other
                // call.
                view.hideLoading(err);
            }

            @Override
            public boolean onSuccess(String json, ApiCall call) {
                Rslt<String> rslt = JsonHelper.defaultInstance().fromJsonRsltObject(json, String.class);
                // A reply that is not a default business success ends the flow with the server
                // message shown.
                if (!rslt.isDefaultBizSuccess()) {
                    view.hideLoading(rslt.getMessage());
                    return false;
                }
                // Business code 0 is treated as a stop: the message is shown and nothing is saved.
                if (rslt.getBizCode() == 0) {
                    view.hideLoading(rslt.getMessage());
                    return false;
                }
                if (rslt.getBizCode() == 1) {
                    view.hideLoading(rslt.getMessage());
                    String aliPayAccount = rslt.getData();
                    // 如果正常保存支付宝信息，则直接跳转到转账
                    JxsApplication.getInstance().getLoginUserInfo().AliPayAccount = aliPayAccount;
                    view.navToTransfer();
                } else if (rslt.getBizCode() == 2) {
                    // For code 2 the data field carries a tag instead of an account, and that tag
                    // is passed to needVerify.
                    view.hideLoading(rslt.getMessage());
                    // 转向支付宝验证环节
                    String aliPayAccountTag = rslt.getData();
                    view.needVerify(aliPayAccountTag);
                }
                return false;
            }
        });
    }

    @Override
    public void updateAliAccount(String aliPayAccount, String verifyCode) {
        view.showLoading();
        ApiService.updateAliAccount(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(), aliPayAccount, verifyCode, new ApiCallback() {
            @Override
            public void onFailure(String err, Exception ex, ApiCall call) {
                view.hideLoading(err);
                // The callback gets false with the error so the view can handle a failed update.
                view.updateAliAccountCallback(false, err);
            }

            @Override
            public boolean onSuccess(String json, ApiCall call) {
                // Loading is hidden before parsing, so every path below reports only through
                // updateAliAccountCallback.
                view.hideLoading();
                Rslt<String> rslt = JsonHelper.defaultInstance().fromJsonRsltObject(json, String.class);
                if (!rslt.isDefaultBizSuccess()) {
                    view.updateAliAccountCallback(false, rslt.getMessage());
                    return false;
                }
                // The cache takes the account argument, not reply data, and is set only after the
                // server accepted it.
                JxsApplication.getInstance().getLoginUserInfo().AliPayAccount = aliPayAccount;
                view.updateAliAccountCallback(true, rslt.getMessage());
                return true;
            }
        });
    }

    @Override
    public void verifyAliAccount(String aliAccount, String aliFullName, String tag) {
        view.showLoading();
        ApiService.verifyAliAccount(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(), aliAccount, aliFullName, tag, new ApiCallback() {
            @Override
            public void onFailure(String err, Exception ex, ApiCall call) {
                view.hideLoading(err);
            }

            @Override
            public boolean onSuccess(String json, ApiCall call) {
                Rslt<String> rslt = JsonHelper.defaultInstance().fromJsonRsltObject(json, String.class);
                if (!rslt.isDefaultBizSuccess()) {
                    view.hideLoading(rslt.getMessage());
                    return false;
                }
                // Loading is hidden with the server message even on success.
                view.hideLoading(rslt.getMessage());
                // Resets the application's tag after a successful verification.
                JxsApplication.getInstance().setTag(null);
                // 如果正常保存支付宝信息，则直接跳转到转账
                JxsApplication.getInstance().getLoginUserInfo().AliPayAccount = rslt.getData();
                view.navToTransfer();
                return false;
            }
        });
    }

    @Override
    public void verifyUserMobile() {
        view.showLoading();
        ApiService.verifyUserMobile(this, JxsApplication.getInstance().getLoginUserId(), JxsApplication.getInstance().getUserToken(), new ApiCallback() {
            @Override
            public void onFailure(String err, Exception ex, ApiCall call) {
                view.hideLoading(err);
                // The view learns of a failed mobile check through both the loading message and
                // this callback.
                view.verifyUserMobileCallback(false, err);
            }

            @Override
            public boolean onSuccess(String json, ApiCall call) {
                // Loading is hidden first; the callback then carries success or the server's
                // message.
                view.hideLoading();
                Rslt<String> rslt = JsonHelper.defaultInstance().fromJsonRsltObject(json, String.class);
                if (!rslt.isDefaultBizSuccess()) {
                    view.verifyUserMobileCallback(false, rslt.getMessage());
                    return false;
                }
                view.verifyUserMobileCallback(true, rslt.getMessage());
                return true;
            }
        });
    }
}
