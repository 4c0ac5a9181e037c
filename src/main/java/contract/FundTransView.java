/*
 * Transfer screen callbacks: HUD shown, HUD hidden with a message, and success.
 */
package contract;

public interface FundTransView {
    void showLoading();

    void hideLoading(String msg);

    void fundTransSuccess();
}
