package com.telvebex.jxs;

import com.telvebex.jxs.model.entity.AreaProvinceCity;
import com.telvebex.jxs.model.event.ScoreFlowFilterEvent;

import java.util.List;

/**
 * What the screens share while the app runs: the area list, which score system the store screens
 * work on (MSZJ or SYZJ), and the last registration filter.
 */
public class AppCache {
    private List<AreaProvinceCity> provinceCities;
    private boolean addMszj;
    private boolean queryMszj;
    private ScoreFlowFilterEvent scoreFlowFilterEvent;

    public List<AreaProvinceCity> getProvinceCities() {
        return provinceCities;
    }

    public void setProvinceCities(List<AreaProvinceCity> provinceCities) {
        this.provinceCities = provinceCities;
    }

    public boolean isAddMszj() {
        return addMszj;
    }

    public void setAddMszj(boolean addMszj) {
        this.addMszj = addMszj;
    }

    public boolean isQueryMszj() {
        return queryMszj;
    }

    public void setQueryMszj(boolean queryMszj) {
        this.queryMszj = queryMszj;
    }

    public ScoreFlowFilterEvent getScoreFlowFilterEvent() {
        return scoreFlowFilterEvent;
    }

    public void setScoreFlowFilterEvent(ScoreFlowFilterEvent scoreFlowFilterEvent) {
        this.scoreFlowFilterEvent = scoreFlowFilterEvent;
    }
}
