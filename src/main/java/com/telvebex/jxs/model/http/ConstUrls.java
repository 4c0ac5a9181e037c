package com.telvebex.jxs.model.http;

/**
 * Fixed page addresses. FanYongAboutUrl ends in "id=" and MerchantsPayInfoUrl in a route prefix,
 * so a value is appended to them.
 */
public class ConstUrls {

    public static final String AppAboutUrl = "https://www.service.example/common/jxsapp/About.aspx#";

    public static final String FanYongAboutUrl = "https://www.service.example/common/jxsapp/Fanyong.aspx?id=";

    public static final String MerchantsPayInfoUrl="https://www.service.example/Jxs/#/home/";

}
