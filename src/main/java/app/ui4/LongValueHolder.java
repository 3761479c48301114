/*
 * Wraps a fixed long and returns it from the d2.b0 method a.
 */
package app.ui4;

public final class LongValueHolder
    implements d2.b0
{

    public final long value;

    public LongValueHolder(long l)
    {
        value = l;
    }

    @Override
    public final long a()
    {
        return value;
    }
}
