package com.telvebex.jxs.model.entity;

/**
 * Plain public-field record: type strings, a date, a remark and two double amounts.
 */
public class JxsAcFlow {
	public String AddType;
	public String AddTypeCn;
	public String OperDate;
	public String Remark;
	public double AddAmt;
	public double RemainAmt;
}
