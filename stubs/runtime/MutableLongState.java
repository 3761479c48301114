// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** MutableLongState under another name. */
public interface MutableLongState extends androidx.compose.runtime.MutableLongState {
    /** Reads the value (shortened name). */
    default long h() { return getLongValue(); }

    /** Writes the value (shortened name). */
    default void i(long value) { setLongValue(value); }
}
