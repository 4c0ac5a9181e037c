/*
 * Account-flow requests over a creation-time range: a first page, then later pages.
 */
package contract;

import app.presenter.Destroyable;

public interface AcFlowPresenter extends Destroyable {
    void fetchAcFlow(String createTimeStart, String createTimeEnd);

    void fetchMoreAcFlow(String createTimeStart, String createTimeEnd);
}
