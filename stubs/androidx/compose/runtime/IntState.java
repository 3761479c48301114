// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface IntState extends g1.d3_2<Integer> {
    int getIntValue();

    @Override
    default Integer getValue() { return getIntValue(); }
}
