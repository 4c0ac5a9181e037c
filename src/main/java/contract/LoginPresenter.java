/*
 * Logs in with the given name and password; the answers go to LoginView.
 */
package contract;

import app.presenter.Destroyable;

public interface LoginPresenter extends Destroyable {
    void login(String name, String pwd);
}
