package contract;

import app.presenter.Destroyable;

public interface FundTransPresenter extends Destroyable {
    void startFundTrans(String ucode, double fee, double commission);
}
