/*
 * Requests to bind, change or verify an Alipay account, and to verify the user's mobile.
 */
package contract;

import app.presenter.Destroyable;

public interface AliAccountContract extends Destroyable {
    void submitAliAccount(String aliAccount);

    void updateAliAccount(String aliPayAccount, String verifyCode);

    void verifyAliAccount(String aliAccount, String aliFullName, String tag);

    void verifyUserMobile();
}
