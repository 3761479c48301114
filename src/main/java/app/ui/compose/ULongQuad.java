/*
 * Immutable holder of four longs with value equality. Two instances are equal only when all four
 * fields match in order. The hash combines the same four fields, so equal instances always hash
 * alike.
 */
package app.ui.compose;

import kotlin.ULong;

import d2.a0_2;

import app.util.p_2;

public final class ULongQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public ULongQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (other instanceof ULongQuad) {
            long otherFirst = ((ULongQuad) other).first;
            int m = a0_2.m;
            if (!(this.first == otherFirst)) {
                return false;
            }
            if (!(this.second == ((ULongQuad) other).second)) {
                return false;
            }
            if (!(this.third == ((ULongQuad) other).third)) {
                return false;
            }
            if (!(this.fourth == ((ULongQuad) other).fourth)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the first field times 31. p_2.B then folds in the second and third
        // fields, and the fourth field's hash is added last. It reads only the fields equals
        // compares.
        int m = a0_2.m;
        int firstHash = Long.hashCode(this.first) * 31;
        firstHash = p_2.B(firstHash, 31, this.second);
        firstHash = p_2.B(firstHash, 31, this.third);
        return firstHash + Long.hashCode(this.fourth);
    }
}
