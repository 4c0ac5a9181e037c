/*
 * Plain public-field record with no logic: identifying strings, a set of double amount fields
 * ending with FlowAmt, and an int Index.
 */
package com.telvebex.jxs.model.entity;

public class AmtFlow {
    public String DogNo;
    public String Acmonth;
    public String HintStr;
    public String StoreName;
	public double TfrAmt;
	public double AlifrAmt;
	public double WxfrAmt;
	public double LeshuafrAmt;
	public double SaobeifrAmt;
	public double DuolabaofrAmt;
	public double SuixingfufrAmt;
	public double FlowAmt;
	public int    Index;
}
