/*
 * Receives amount-flow rows with their refresh flag, and tip messages.
 */
package contract;

import com.telvebex.jxs.model.entity.AmtFlow;

import java.util.List;

public interface AmtFlowView {
    void showTip(String tip);

    void fetchFlowListSuccess(List<AmtFlow> flows, boolean refresh);
}
