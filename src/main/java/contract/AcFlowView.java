/*
 * Receives account-flow rows, flagged as a fresh first page or appended, plus tips.
 */
package contract;

import com.telvebex.jxs.model.entity.JxsAcFlow;

import java.util.List;

public interface AcFlowView {
    void showTip(String tip);

    void fetchAcFlowListSuccess(List<JxsAcFlow> flows, boolean refresh);
}
