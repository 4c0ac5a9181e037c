/*
 * Fixed host names for several services, with separate test hosts for some, exposed through static
 * getters. Each getter returns its constant unchanged, with no protocol or path added.
 */
package telvebex.model.host;

public class Hosts
{
    /**
     * All hosts are compile-time constants, so changing one means changing this class; nothing
     * here selects between live and test hosts.
     */
    private final static String Host_Posbar = "www.vendor.example";
    private final static String Host_Posbar_Test = "test.vendor.example";
    private final static String Host_51Pos = "www.second-vendor.example";
    private final static String Host_Pay51Pos = "pay.second-vendor.example";
    private final static String Host_PayTest51Pos = "paytest.second-vendor.example";
    private final static String Host_TaxPos = "www.third-vendor.example";
    /**
     * The master host and its test host each have their own getter, so the caller decides which
     * environment to use.
     */
    private final static String Host_Master_Svr_51POS = "master.second-vendor.example";
    private final static String Host_Master_Svr_51POS_Test = "mastertest.second-vendor.example";
    private final static String Host_WaiMai_Posbar = "waimai.vendor.example";

    public static String getHost_51Pos()
    {
        return Host_51Pos;
    }

    public static String getHost_Master_Svr_51POS()
    {
        return Host_Master_Svr_51POS;
    }

    public static String getHost_Master_Svr_51POS_Test()
    {
        return Host_Master_Svr_51POS_Test;
    }

    public static String getHost_Posbar()
    {
        return Host_Posbar;
    }

    // 测试机域名
    public static String getHost_Posbar_Test()
    {
        return Host_Posbar_Test;
    }

    public static String getHost_Pay51Pos()
    {
        return Host_Pay51Pos;
    }

    // 支付测试机
    public static String getHost_PayTest51Pos()
    {
        return Host_PayTest51Pos;
    }

    public static String getHost_TaxPos()
    {
        return Host_TaxPos;
    }

    public static String getHost_WaiMai_Posbar()
    {
        return Host_WaiMai_Posbar;
    }
}
