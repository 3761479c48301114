// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface FloatState extends State<Float> {
    float getFloatValue();

    @Override
    default Float getValue() { return getFloatValue(); }
}
