/*
 * Loading HUD control, and title-and-content answers for store registration and score adding.
 */
package contract;

public interface StoreView {
    void showLoading();

    void showLoading(int msgResId);

    void hideLoading();

    void hideLoading(String msg);

    void regNewStoreSuccess(String title, String content);

    void addStoreScoreSuccess(String title, String content);
}
