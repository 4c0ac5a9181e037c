/*
 * Plain public-field record of one registration entry: customer details, operator, time, system
 * type and codes, with an int ID and a double count.
 */
package com.telvebex.jxs.model.entity;

public class JxsRegFlow {
	public String    AddType;
	public String    RegCode;
    public String 	 CustProExt;
	public int       ID;
	public double    RealCount;
    public String    CustName;
    public String    CustAddr;
    public String    CustMan;
    public String    CustPro;
    public String    CustTel;
	public String    OperName;
	public String    RegTime;
	public String    SysType;
	public String    Remark;
	public String    MarkNo;

	public JxsRegFlow() {

	}
}
