/*
 * Loads the province and city list on each call and reports the outcome to an area view through a
 * single method.
 */
package app.presenter;

import com.telvebex.jxs.model.entity.AreaProvinceCity;
import com.telvebex.jxs.model.http.ApiService;

import java.util.List;

import app.util.JsonHelper;
import net.ApiCall;
import net.ApiCallback;
import contract.AreaPresenter;
import contract.AreaView;

public class AreaPresenterImpl implements AreaPresenter {
    private AreaView view;

    public AreaPresenterImpl(AreaView view) {
        this.view = view;
    }

    @Override
    public void getProvinceCity() {
        ApiService.getProvinceCity(this, new ApiCallback() {
            @Override
            public void onFailure(String errorMsg, Exception e, ApiCall apiCall) {
                // Failure passes the error text with a null list.
                view.getProvinceCityFinish(false, errorMsg, null);
            }

            @Override
            public boolean onSuccess(String resp, ApiCall apiCall) {
                // Parsed as a plain array, not a Rslt wrapper, so no server status is checked.
                // Success means only that parsing gave a non-null list.
                List<AreaProvinceCity> proCitys
                        = JsonHelper.defaultInstance().fromJsonArray(resp, AreaProvinceCity.class);

                view.getProvinceCityFinish(proCitys != null, null, proCitys);
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiService.cancelRequest(this);
    }
}
