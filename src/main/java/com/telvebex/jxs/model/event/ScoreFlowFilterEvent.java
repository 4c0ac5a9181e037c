/*
 * Bus event carrying five query filters, begin, end, sysType, dogNo and type, which match the
 * filter parameters of ApiService.fetchRegFlowList. Fields start null and are set through plain
 * setters, with no validation.
 */
package com.telvebex.jxs.model.event;

public class ScoreFlowFilterEvent extends BusEvent {
    private String begin;
    private String end;
    private String sysType;
    private String dogNo;
    private String type;

    public ScoreFlowFilterEvent() {
        // Every instance carries the fixed event code 10003.
        setEventCode(10003);
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getDogNo() {
        return dogNo;
    }

    public void setDogNo(String dogNo) {
        this.dogNo = dogNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
