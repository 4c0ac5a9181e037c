/*
 * Loading HUD control, plus AccountPresenter's answers: the fetched JxsAccInfo and whether an
 * Alipay account exists.
 */
package contract;

import com.telvebex.jxs.model.entity.JxsAccInfo;

public interface AccountView {
    void showLoading();

    void showLoading(int msgResId);

    void hideLoading();

    void hideLoading(String msg);

    void fetchJxsAmtInfoSuccess(JxsAccInfo jxsAccInfo);

    void checkAliAccountExistResult(boolean result);
}
