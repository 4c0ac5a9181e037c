/*
 * Asks for the account's password to become the given one.
 */
package contract;

import app.presenter.Destroyable;

public interface ChangePasswordPresenter extends Destroyable {
    void changePassword(String password);
}
