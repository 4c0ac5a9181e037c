package contract;

import app.presenter.Destroyable;

public interface ScoreFlowPresenter extends Destroyable {
    void fetchScoreFlow(String flowNo, String userId, String userAddr, String createTimeStart, String createTimeEnd);

    void fetchMoreScoreFlow(String flowNo, String userId, String userAddr, String createTimeStart, String createTimeEnd);
}
