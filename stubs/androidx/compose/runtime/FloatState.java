// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface FloatState extends g1.d3_2<Float> {
    float getFloatValue();

    @Override
    default Float getValue() { return getFloatValue(); }
}
