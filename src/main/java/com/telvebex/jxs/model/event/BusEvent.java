package com.telvebex.jxs.model.event;

/**
 * An EventBus message; receivers tell events apart by their code (10001 reloads the home figures).
 */
public class BusEvent {
    private int eventCode;

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
