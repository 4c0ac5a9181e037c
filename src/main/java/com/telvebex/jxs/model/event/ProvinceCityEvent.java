/*
 * Carries the chosen province and city over EventBus. Its constructor fixes the code at 10002, so
 * receivers can tell it apart from other BusEvents.
 */
package com.telvebex.jxs.model.event;

/**
 * The province and city picked in AreaChooseActivity.
 */
public class ProvinceCityEvent extends BusEvent {
    private String province;
    private String city;

    public ProvinceCityEvent() {
        setEventCode(10002);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
