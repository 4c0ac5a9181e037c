/*
 * Public-field model of an app update entry; UpdateBiz picks the mode, with forceUpdate true for 1
 * and openBrowser true for 3.
 */
package telvebex.model.update;

public class AppUpdateVersion {
    public String AppName;
    public int VerCode;
    public String Title;
    public String Content;
    public String Url;
    public int CurrVerCode;
    public String Md5;
    public String UpdateList;

    public int UpdateBiz;//forceUpdate_1,openBrowser_3

    public boolean forceUpdate()
    {
        return UpdateBiz==1;
    }
    /**
     * Any other UpdateBiz value makes both checks false.
     */
    public boolean openBrowser()
    {
        return UpdateBiz==3;
    }
}
