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
}
