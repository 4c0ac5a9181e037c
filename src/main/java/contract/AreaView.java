/*
 * Gets the province-city list, with a success flag and a message.
 */
package contract;

import com.telvebex.jxs.model.entity.AreaProvinceCity;

import java.util.List;

public interface AreaView {
    void getProvinceCityFinish(boolean succ, String msg, List<AreaProvinceCity> cities);
}
