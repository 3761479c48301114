// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime;

/** MutableIntState under another name. */
public interface MutableIntState extends androidx.compose.runtime.MutableIntState {
    /** Reads the value (shortened name). */
    default int h() { return getIntValue(); }

    /** Writes the value (shortened name). */
    default void i(int value) { setIntValue(value); }
}
