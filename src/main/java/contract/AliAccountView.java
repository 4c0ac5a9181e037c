/*
 * Alipay-account screen answers: loading HUD, moving on to the transfer, verification by tag, and
 * update and mobile-check outcomes.
 */
package contract;

public interface AliAccountView {
    void showLoading();

    void showLoading(int msgResId);

    void hideLoading();

    void hideLoading(String msg);

    void navToTransfer();

    void needVerify(String tag);

    void updateAliAccountCallback(boolean success, String msg);

    void verifyUserMobileCallback(boolean success, String msg);
}
