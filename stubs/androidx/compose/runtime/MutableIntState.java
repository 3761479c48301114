// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface MutableIntState extends IntState, g1.i1_2<Integer> {
    void setIntValue(int value);

    @Override
    default Integer getValue() { return getIntValue(); }

    @Override
    default void setValue(Integer value) { setIntValue(value); }
}
