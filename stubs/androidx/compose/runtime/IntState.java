// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime;

public interface IntState extends State<Integer> {
    int getIntValue();

    @Override
    default Integer getValue() { return getIntValue(); }
}
