/*
 * Starts a transfer; AliFundTransActivity passes the typed text, the parsed amount and the
 * commission.
 */
package contract;

import app.presenter.Destroyable;

public interface FundTransPresenter extends Destroyable {
    void startFundTrans(String amount, double fee, double commission);
}
