// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface MutableLongState extends LongState, g1.i1_2<Long> {
    void setLongValue(long value);

    @Override
    default Long getValue() { return getLongValue(); }

    @Override
    default void setValue(Long value) { setLongValue(value); }
}
