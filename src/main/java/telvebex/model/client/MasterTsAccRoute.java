/*
 * Plain mutable holder for a set of route values: two int ids, a node identity, web, pay and data
 * URLs with a data port, a database name, user and password, and two timestamps. Each field has
 * one getter and one setter that store and return it unchanged, with no validation. The
 * no-argument constructor leaves the ints at 0 and every reference field null.
 */
package telvebex.model.client;

import java.util.Date;

public class MasterTsAccRoute
{
    private int tId;
    private int tAccount;
    private String nodeIdentity;
    private String urlWeb;
    private String urlPay;
    private String urlData;
    /**
     * The data port is kept as a String, not a number, so its format is whatever the setter was
     * given.
     */
    private String urlDataPort;
    private String dbName;
    private String dbUser;
    private String dbPass;
    /**
     * Dates are held by reference, so a caller that changes a returned Date changes the stored
     * one.
     */
    private Date createTime;
    private Date lastRtTime;

    public MasterTsAccRoute()
    {

    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public String getDbName()
    {
        return dbName;
    }

    public String getDbPass()
    {
        return dbPass;
    }

    public String getDbUser()
    {
        return dbUser;
    }

    public Date getLastRtTime()
    {
        return lastRtTime;
    }

    public String getNodeIdentity()
    {
        return nodeIdentity;
    }

    public String getUrlData()
    {
        return urlData;
    }

    public String getUrlDataPort()
    {
        return urlDataPort;
    }

    public String getUrlPay()
    {
        return urlPay;
    }

    public String getUrlWeb()
    {
        return urlWeb;
    }

    /**
     * Accessor names put the field name after get or set unchanged, giving gettAccount and gettId
     * rather than getTAccount and getTId.
     */
    public int gettAccount()
    {
        return tAccount;
    }

    public int gettId()
    {
        return tId;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public void setDbPass(String dbPass)
    {
        this.dbPass = dbPass;
    }

    public void setDbUser(String dbUser)
    {
        this.dbUser = dbUser;
    }

    public void setLastRtTime(Date lastRtTime)
    {
        this.lastRtTime = lastRtTime;
    }

    public void setNodeIdentity(String nodeIdentity)
    {
        this.nodeIdentity = nodeIdentity;
    }

    public void setUrlData(String urlData)
    {
        this.urlData = urlData;
    }

    public void setUrlDataPort(String urlDataPort)
    {
        this.urlDataPort = urlDataPort;
    }

    public void setUrlPay(String urlPay)
    {
        this.urlPay = urlPay;
    }

    public void setUrlWeb(String urlWeb)
    {
        this.urlWeb = urlWeb;
    }

    public void settAccount(int tAccount)
    {
        this.tAccount = tAccount;
    }

    public void settId(int tId)
    {
        this.tId = tId;
    }
}
