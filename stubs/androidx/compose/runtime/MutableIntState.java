// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

/** MutableIntState; runtime.MutableIntState and g1.MutableIntState (the names compiled callers declare) are
 *  links above it, so every MutableIntState is one of them too. */
public interface MutableIntState extends IntState, g1.i1_2<Integer>, runtime.MutableIntState, g1.MutableIntState {
    void setIntValue(int value);

    @Override
    default Integer getValue() { return getIntValue(); }

    @Override
    default void setValue(Integer value) { setIntValue(value); }

    @Override
    default int h() { return getIntValue(); }

    @Override
    default void i(int value) { setIntValue(value); }
}
