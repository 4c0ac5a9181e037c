/*
 * Sends a name and password to the server. On an accepted result it stores the returned account
 * info application-wide, then sends the view to the main screen.
 */
package app.presenter;

import android.content.Context;

import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.model.entity.JxsAccInfo;
import com.telvebex.jxs.model.http.ApiService;

import telvebex.model.system.Rslt;

import app.util.JsonHelper;
import app.util.StringUtils;
import net.ApiCall;
import net.ApiCallback;
import contract.LoginPresenter;
import contract.LoginView;

public class LoginPresenterImpl implements LoginPresenter {
    /**
     * Used only to read the fallback login-failure string.
     */
    private Context context;
    private LoginView view;

    public LoginPresenterImpl(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void login(String name, String pwd) {
        view.showLoading();
        // A network failure shows the error text as it is.
        ApiService.login(this, name, pwd, new ApiCallback() {
            @Override
            public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                view.hideLoading(errorMsg);
            }

            @Override
            public boolean onSuccess(String resp, ApiCall apiCall) {
                Rslt<JxsAccInfo> objectRslt = JsonHelper.defaultInstance().fromJsonRsltObject(resp, JxsAccInfo.class);
                if (objectRslt.isDefaultBizSuccess()) {
                    // Stored before navToMain, so the next screen can read the logged-in user's
                    // info.
                    JxsApplication.getInstance().setLoginUserInfo(objectRslt.getData());
                    view.hideLoading();
                    view.navToMain();
                } else {
                    // The server message is given to StringUtils.notNullString, with the
                    // login-failure resource as the alternative.
                    view.hideLoading(StringUtils.notNullString(objectRslt.getMessage(), context.getString(R.string.msg_common_login_fail)));
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiService.cancelRequest(this);
    }
}
