// Stand-in for Guava's com.google.common.collect.CollectPreconditions (shortened name), written for this project.
package n7;

public final class z_2 {
    private z_2() {
    }

    /** checkNonnegative(value, name). */
    public static int d(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** Hashing.smearedHash(o) (merged here by the shrinker): the hash code (0 for null) spread over the bits. */
    public static int q(Object o) {
        return 0x1b873593 * Integer.rotateLeft((o == null ? 0 : o.hashCode()) * 0xcc9e2d51, 15);
    }
}
