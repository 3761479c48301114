/*
 * Provides one shared e_2 instance whose a() returns null and whose text is "Empty".
 */
package i6;

public final class d_2 implements e_2 {
    public static final d_2 a = new d_2();

    @Override
    public final i2.a_2 a() {
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        // Any d_2 equals any other, which fits the fixed hash value below.
        if (this == o) {
            return true;
        }
        if (!(o instanceof d_2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1625786264;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
