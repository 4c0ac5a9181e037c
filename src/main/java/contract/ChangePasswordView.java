/*
 * Loading HUD control and the success answer for a password change.
 */
package contract;

public interface ChangePasswordView {
    void showLoading();

    void showLoading(int strId);

    void hideLoading();

    void hideLoading(String msg);

    void changePasswordSuccess();
}
