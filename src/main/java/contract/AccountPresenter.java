/*
 * Account screen requests: whether an Alipay account is bound, and the amount info.
 */
package contract;

import app.presenter.Destroyable;

public interface AccountPresenter extends Destroyable {
    void checkAliAccountExist();

    void fetchJxsAmtInfo();
}
