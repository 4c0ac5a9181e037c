/*
 * Amount-flow loads, either by refresh flag or for a given year and 1-based month.
 */
package contract;

import app.presenter.Destroyable;

public interface AmtFlowPresenter extends Destroyable {
    void fetchFlowList(boolean refresh);

    void fetchFlowList(int year, int month);
}
