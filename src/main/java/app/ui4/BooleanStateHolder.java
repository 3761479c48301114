/*
 * Holds a boolean state that starts as false and exposes its current value through isEnabled.
 */
package app.ui4;

public final class BooleanStateHolder
{

    public final g1.s1_2 state;

    public BooleanStateHolder()
    {
        state = g1.h_2.s(Boolean.FALSE);
    }

    public final boolean isEnabled()
    {
        return ((Boolean)state.getValue()).booleanValue();
    }
}
