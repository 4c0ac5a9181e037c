/*
 * Registration query over dates, system type, dogNo and type: a first page, then later pages.
 */
package contract;

import app.presenter.Destroyable;

public interface ScoreFlowPresenter extends Destroyable {
    void fetchScoreFlow(String begin, String end, String sysType, String dogNo, String type);

    void fetchMoreScoreFlow(String begin, String end, String sysType, String dogNo, String type);
}
