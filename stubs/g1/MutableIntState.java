// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** MutableIntState under another name: a link above androidx.compose.runtime.MutableIntState (which extends it),
 *  so every MutableIntState is one and callers may pass any where this name is asked. */
public interface MutableIntState extends androidx.compose.runtime.IntState, g1.i1_2<Integer> {
    void setIntValue(int value);

    @Override
    default Integer getValue() { return getIntValue(); }

    @Override
    default void setValue(Integer value) { setIntValue(value); }

    /** Reads the value (shortened name). */
    default int h() { return getIntValue(); }

    /** Writes the value (shortened name). */
    default void i(int value) { setIntValue(value); }
}
