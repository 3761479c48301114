// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface LongState extends g1.d3_2<Long> {
    long getLongValue();

    @Override
    default Long getValue() { return getLongValue(); }
}
