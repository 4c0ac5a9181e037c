/*
 * Adds a user count to a store by snCode, or registers a new store with customer and software
 * details.
 */
package contract;

import app.presenter.Destroyable;

public interface StorePresenter extends Destroyable {
    void addStoreScore(String userCount, String snCode);

    void regNewStore(String custName, String custProv, String custArea, String custAddr, String custTel,
                     String custMan, String softType, String userCount, String snCode, String remark);
}
