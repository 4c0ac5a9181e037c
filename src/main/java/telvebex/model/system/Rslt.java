/*
 * Mutable generic result with an access code, a business code, a message and a payload. BizCode 1
 * marks success, as checked by isDefaultBizSuccess. The biz* builders set both codes and the
 * message together and return this for chaining.
 */
package telvebex.model.system;

public class Rslt<T>
{
    public int getAccessCode()
    {
        return AccessCode;
    }

    public int getBizCode()
    {
        return BizCode;
    }

    public T getData()
    {
        return Data;
    }

    public String getMessage()
    {
        return Message;
    }

    public boolean isDefaultBizSuccess()
    {
        return BizCode == 1;
    }

    public void setAccessCode(RsltAccessCode accessCode)
    {
        // Stores the enum's int value, not the enum itself.
        this.AccessCode = accessCode.getValue();
    }

    public void setBizCode(int bizCode)
    {
        this.BizCode = bizCode;
    }

    public void setData(T data)
    {
        this.Data = data;
    }

    public void setMessage(String message)
    {
        this.Message = message;
    }


    private int    AccessCode;
    private int    BizCode;
    private T      Data;
    private String Message;

    public Rslt<T> bizErrorRslt(String message)
    {
        AccessCode = RsltAccessCode.Error.getValue();
        BizCode = 0;
        // Unlike bizSuccessRslt(message), this leaves any earlier Data in place.
        Message = message;
        return this;
    }

    public Rslt<T> bizErrorRslt(String message, T data)
    {
        AccessCode = RsltAccessCode.Error.getValue();
        BizCode = 0;
        Message = message;
        Data = data;
        return this;
    }

    public Rslt<T> bizSuccessRslt(String message)
    {
        AccessCode = RsltAccessCode.Success.getValue();
        BizCode = 1;
        Message = message;
        // Clears any earlier payload.
        Data = null;
        return this;
    }

    public Rslt<T> bizSuccessRslt(String message, T data)
    {
        AccessCode = RsltAccessCode.Success.getValue();
        BizCode = 1;
        Message = message;
        Data = data;
        return this;
    }
}
