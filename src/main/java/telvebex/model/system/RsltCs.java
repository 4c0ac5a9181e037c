/*
 * Generic result holder with a numeric code, a message and a value; success means the code equals
 * CodeSuccess, which is 1.
 */
package telvebex.model.system;

public class RsltCs<T>
{

    private int    code;
    private String msg;
    private T      val;

    private static final int CodeError            = 2;
    private static final int CodeNotLogin         = 6;
    private static final int CodeSqlError         = 5;
    private static final int CodeSuccess          = 1;
    private static final int CodeSuccessAndTransfer = 3;
    private static final int CodeSuccessEmpty     = 4;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public T getVal()
    {
        return val;
    }

    public void setVal(T val)
    {
        this.val = val;
    }

    public boolean isDefaultBizSuccess()
    {
        // Any other code, including the default 0 of a new instance, counts as not successful.
        return code == CodeSuccess;
    }
}
