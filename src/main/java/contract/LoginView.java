/*
 * Loading HUD control and the move to the main screen after login.
 */
package contract;

public interface LoginView {
    void showLoading();

    void showLoading(int msgResId);

    void hideLoading();

    void hideLoading(String msg);

    void navToMain();
}
