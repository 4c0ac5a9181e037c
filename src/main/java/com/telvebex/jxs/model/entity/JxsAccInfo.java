/*
 * Plain public-field account record with no logic. It holds user identity, contact and token
 * strings and four amount fields. Two parallel groups of four score counters follow, the second
 * prefixed YCSY.
 */
package com.telvebex.jxs.model.entity;

public class JxsAccInfo {
    public String UserId;
    public String UserName;
    public String UserMan;
    public String UserAddr;
    public String UserTel;
    public String UserMobile;
    public String Token;
    public String LastLogDate;
	public String AliPayAccount;
	
	public double FrAmt;
	public double LeftAmt;
	public double PreFrAmt;
	public double AddAmt;

	public double LeftScore;
	public double AddScore;
	public double GiveScore;
	public double SubScore;
	
	public double YCSYLeftScore;
	public double YCSYAddScore;
	public double YCSYGiveScore;
	public double YCSYSubScore;
}
