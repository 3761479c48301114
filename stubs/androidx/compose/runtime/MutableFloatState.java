// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface MutableFloatState extends FloatState, g1.i1_2<Float> {
    void setFloatValue(float value);

    @Override
    default Float getValue() { return getFloatValue(); }

    @Override
    default void setValue(Float value) { setFloatValue(value); }
}
