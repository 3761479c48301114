/*
 * Pair of mutable int states marking the start and end of a range.
 */
package app.lazylayout;

import app.runtime.MutableIntState;

public final class MeasureRange {
    public MutableIntState start;
    public MutableIntState end;
}
