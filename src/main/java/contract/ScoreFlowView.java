/*
 * Receives registration rows, flagged as a first page or appended, and tips.
 */
package contract;

import com.telvebex.jxs.model.entity.JxsRegFlow;

import java.util.List;

public interface ScoreFlowView {
    void showTip(String msg);

    void fetchScoreFlowListSuccess(List<JxsRegFlow> data, boolean refresh);
}
