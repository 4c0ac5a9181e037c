/*
 * Result codes with fixed ints: Error is 0 and Success is 1, read through getValue.
 */
package telvebex.model.system;

public enum RsltAccessCode
{
    Error(0), Success(1);

    private final int value;

    RsltAccessCode(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
