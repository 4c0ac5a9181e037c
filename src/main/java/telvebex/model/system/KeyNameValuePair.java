/*
 * Holds an immutable pair of strings with value-based equality, hashing and a name=value text
 * form. name must be non-null because equals, hashCode and toString call methods on it, while
 * value may be null; the private static helpers handle a null value.
 */
package telvebex.model.system;

import java.io.Serializable;

///Pairs a name and a value
 
//The value can be null by design
public class KeyNameValuePair implements Cloneable, Serializable
{
    ///The name is 'final'
    private final String         name;
 
    ///The value is 'final', too
    private final String value;
 
    public KeyNameValuePair(final String name, final String value)
    {
        this.name = name;
        this.value= value;
    }
 
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies the two field references, and both are final Strings, so the clone
        // shares them.
        return super.clone();
    }
 
    @Override public boolean equals( final Object object )
    {
        boolean result = true;
 
        if ( this  ==  object )
            return true;
 
        if ( object instanceof KeyNameValuePair )
        {
            final KeyNameValuePair other = (KeyNameValuePair)object;
 
            // Two pairs are equal only when their names are equal and their values are equal or
            // both null.
            result = name.equals( other.name );
 
            result = result && ( equals(value, other.value) );
 
            return result;
        }
 
        return false;
    }
 
    public String getName()
    {
        return name;
    }
 
    public String getValue()
    {
        return value;
    }
 
    public String toString()
    {
        // With a null value only the name is printed, with no '='.
        if (value == null)
            return name;
 
        final int len = name.length() + 1 + value.length();
        return new StringBuilder(len).append(name).append("=").append(value).toString();
    }
 
    public int hashCode()
    {
        // Example: the result is 17*37 + name.hashCode(), then that times 37 plus
        // value.hashCode(), or plus 0 for a null value.
        int result = HASH_SEED;
 
        // as name is always non-null
        result = hashCode( result,  name );
 
        result = hashCode( result, value );
 
        return result;
    }
 
    private static final int HASH_SEED = 17;
 
    private static final int HASH_OFFSET = 37;
 
    private static int hashCode( int seed, int hash )
    {
        return HASH_OFFSET * seed + hash;
    }
 
    private static int hashCode( int seed, Object aValue )
    {
        return hashCode( seed, aValue != null ? aValue.hashCode() : 0 );
    }
 
    private static boolean equals(Object aThis, Object aThat)
    {
        return aThis == null ? aThat == null : aThis.equals( aThat );
    }
 
    private static final long serialVersionUID = -6437800749411518984L;
}
