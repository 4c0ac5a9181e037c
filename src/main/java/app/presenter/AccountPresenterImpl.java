/*
 * Reports to an account view whether an Ali account value is stored, and refreshes the logged-in
 * user's balances and scores from the server. The refresh copies the returned fields into the user
 * info object that the application holds, so later reads of that object see the new values. It
 * then hands the parsed result to the view. Each request is tagged with this presenter, and
 * onDestroy cancels by the same tag.
 */
package app.presenter;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.model.entity.JxsAccInfo;
import com.telvebex.jxs.model.http.ApiService;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.AccountPresenter;
import contract.AccountView;

public class AccountPresenterImpl implements AccountPresenter {
    private AccountView view;

    public AccountPresenterImpl(AccountView view) {
        this.view = view;
    }

    @Override
    public void checkAliAccountExist() {
        // A null value and an empty string both count as no account. Any other value counts as
        // present, even one made only of spaces, since only the length is checked.
        if (JxsApplication.getInstance().getAliAccount() == null || JxsApplication.getInstance().getAliAccount().length() == 0) {
            view.checkAliAccountExistResult(false);
        } else {
            view.checkAliAccountExistResult(true);
        }
    }

    @Override
    public void fetchJxsAmtInfo() {
        // Failure and a rejected result both reach the view through hideLoading, with the error
        // text or the server message. Only an accepted result reaches fetchJxsAmtInfoSuccess.
        ApiService.refreshAmtInfo(this, JxsApplication.getInstance().getLoginUserId(),
                JxsApplication.getInstance().getUserToken(), new ApiCallback() {
                    @Override
                    public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                        view.hideLoading(errorMsg);
                    }

                    @Override
                    public boolean onSuccess(String resp, ApiCall apiCall) {
                        Rslt<JxsAccInfo> objectRslt = JsonHelper.defaultInstance().fromJsonRsltObject(resp, JxsAccInfo.class);
                        if (!objectRslt.isDefaultBizSuccess()) {
                            view.hideLoading(objectRslt.getMessage());
                            return false;
                        }
                        // Updates the stored user info in place rather than replacing it, so
                        // anything not copied below keeps its earlier value. This needs a login to
                        // have stored user info first, since the object is written to directly.
                        JxsAccInfo accInfo = JxsApplication.getInstance().getLoginUserInfo();
                        accInfo.AddAmt = objectRslt.getData().AddAmt;
                        accInfo.FrAmt = objectRslt.getData().FrAmt;
                        accInfo.LeftAmt = objectRslt.getData().LeftAmt;
                        accInfo.PreFrAmt = objectRslt.getData().PreFrAmt;
                        accInfo.UserName = objectRslt.getData().UserName;
                        accInfo.AliPayAccount = objectRslt.getData().AliPayAccount;
                        accInfo.UserAddr = objectRslt.getData().UserAddr;
                        accInfo.UserMan = objectRslt.getData().UserMan;
                        accInfo.UserTel = objectRslt.getData().UserTel;
                        accInfo.UserMobile = objectRslt.getData().UserMobile;
                        accInfo.LastLogDate = objectRslt.getData().LastLogDate;
                        accInfo.AddScore = objectRslt.getData().AddScore;
                        accInfo.GiveScore = objectRslt.getData().GiveScore;
                        accInfo.SubScore = objectRslt.getData().SubScore;
                        accInfo.LeftScore = objectRslt.getData().LeftScore;
                        accInfo.YCSYAddScore = objectRslt.getData().YCSYAddScore;
                        accInfo.YCSYGiveScore = objectRslt.getData().YCSYGiveScore;
                        accInfo.YCSYSubScore = objectRslt.getData().YCSYSubScore;
                        accInfo.YCSYLeftScore = objectRslt.getData().YCSYLeftScore;

                        // The view gets the freshly parsed object, not the updated stored one.
                        view.fetchJxsAmtInfoSuccess(objectRslt.getData());
                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Passes the same presenter object that every request here was started with.
        ApiService.cancelRequest(this);
    }
}
