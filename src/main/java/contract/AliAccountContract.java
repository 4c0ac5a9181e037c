package contract;

import app.presenter.Destroyable;

public interface AliAccountContract extends Destroyable {
    void submitAliAccount(String aliAccount);

    void updateAliAccount(String aliFullName, String aliPayAccount);

    void verifyAliAccount(String aliFullName, String aliAccount, String tag);

    void verifyUserMobile();
}
