/*
 * Requests the province and city list; AreaView gets the result.
 */
package contract;

import app.presenter.Destroyable;

public interface AreaPresenter extends Destroyable {
    void getProvinceCity();
}
